// Stand-in for Firebase Performance's Trace (com.google.firebase.perf.metrics.Trace): records when
// it was started and stopped and logs the duration.
package com.google.firebase.perf.metrics;

import android.util.Log;

public final class Trace {

    private final String name;
    private long startNanos = -1;
    private long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
        stopNanos = -1;
    }

    public void stop() {
        if (startNanos < 0 || stopNanos >= 0) {
            return;
        }
        stopNanos = System.nanoTime();
        // The duration only goes to logcat, whereas the real Trace is sent to Firebase.
        Log.d("Trace", name + " took " + getDurationMillis() + " ms");
    }

    /**
     * Milliseconds between start and stop, or -1 while the trace has not been started and stopped.
     */
    public long getDurationMillis() {
        return stopNanos < 0 ? -1 : (stopNanos - startNanos) / 1000000L;
    }
}
