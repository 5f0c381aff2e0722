// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.FirebasePerformance):
// starts a Trace that measures time until its stop().
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {

    private FirebasePerformance() {
    }

    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
