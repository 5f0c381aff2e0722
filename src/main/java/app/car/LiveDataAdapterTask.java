package app.car;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveDataAdapterTask extends LiveData {
    LiveDataCallAdapter adapter;
    final Call call;
    AtomicBoolean started;

    LiveDataAdapterTask(LiveDataCallAdapter adapter, Call call) {
        // started begins false and is switched once by compareAndSet, so the call is enqueued at
        // most once per task, no matter how often onActive() runs.
        this.started = new AtomicBoolean(false);
        this.adapter = adapter;
        this.call = call;
    }

    @Override
    public void onActive() {
        super.onActive();
        // Enqueue the call only once
        if (this.started.compareAndSet(false, true)) {
            this.call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    LiveDataAdapterTask.this.postValue(new Resource(response));
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    // Failures are wrapped in a Resource too, so observers always get Resource
                    // values.
                    LiveDataAdapterTask.this.postValue(new Resource(throwable));
                }
            });
        }
    }
}
