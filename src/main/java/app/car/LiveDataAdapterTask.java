package app.car;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import app.car.bky;
import app.car.bla;
import app.car.bli;

class LiveDataAdapterTask extends LiveData {
    LiveDataCallAdapter adapter;
    final bky call;
    AtomicBoolean started;

    LiveDataAdapterTask(LiveDataCallAdapter adapter, bky call) {
        // started begins false and is switched once by compareAndSet, so the call is enqueued at
        // most once per task, no matter how often a() runs.
        this.started = new AtomicBoolean(false);
        this.adapter = adapter;
        this.call = call;
    }

    @Override
    public void a() {
        super.a();
        // Enqueue the call only once
        if (this.started.compareAndSet(false, true)) {
            this.call.a(new bla() {
                @Override
                public void a(bky call, bli response) {
                    LiveDataAdapterTask.this.a(new Resource(response));
                }

                @Override
                public void a(bky call, Throwable throwable) {
                    // Failures are wrapped in a Resource too, so observers always get Resource
                    // values.
                    LiveDataAdapterTask.this.a(new Resource(throwable));
                }
            });
        }
    }
}
