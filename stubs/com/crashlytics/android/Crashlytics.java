// Stand-in for the crash reporting SDK's Crashlytics (com.crashlytics.android.Crashlytics): sends
// its log lines to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void log(int priority, String tag, String msg) {
        // Only writes to logcat, unlike the real SDK, which also keeps the line for crash reports.
        Log.println(priority, tag, msg);
    }
}
