/*
 * Shared helpers for the Robolectric tests, built on static state that outlives each test's
 * application. One HTTP server serves the whole JVM and is announced through the
 * neoautolite.baseUrl system property. Picasso's static singleton is cleared on every backend()
 * call. idleUntil combines Robolectric's looper clock with real sleeps so that work on real
 * threads, such as the server's handlers, can finish.
 */
package pe.zentetro.neoautolite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Test helpers: the backend stand-in the app is pointed at, and waiting on the app's background work. */
public final class TestHost {
    /**
     * Set once and never stopped. All access goes through the synchronized backend().
     */
    private static BackendServer backend;

    /** Starts the backend stand-in once per JVM and points the app's base URL at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            // The property is written only on first start, so a test that changes it must put it
            // back.
            System.setProperty("neoautolite.baseUrl", backend.baseUrl());
        }
        // This runs on every call, not just the first, so each test that calls backend() starts
        // with no cached Picasso instance.
        resetImageLoader();
        return backend;
    }

    /** Each test builds a new application in the same JVM; the image loader is a process-wide singleton. */
    public static void resetImageLoader() {
        try {
            // Reflects on the private static field "singleton". If Picasso has no such field, the
            // failure surfaces as an IllegalStateException.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            // The receiver is null because the field is static. Clearing it makes the next request
            // for the singleton build a new instance.
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock) at least once, then until the condition holds, or fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        // The deadline is wall-clock time, not looper time, so advancing the looper cannot use it
        // up.
        long end = System.currentTimeMillis() + 10_000;
        try {
            do {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                // Each round moves the main looper's clock forward 20 ms and runs what is due,
                // then sleeps 20 ms of real time so background threads can deliver results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            } while (!condition.call());
        } catch (Exception e) {
            // This wraps a condition that throws and an interrupted sleep. The timeout's
            // AssertionError is an Error, not an Exception, so it passes through unwrapped.
            throw new AssertionError(e);
        }
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if no view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
