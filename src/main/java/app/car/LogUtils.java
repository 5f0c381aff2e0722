/*
 * Holds one shared Logger created in the static initializer; its log method rejects a null tag or
 * message with the Kotlin null check.
 */
package app.car;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
    public static final Logger logger;

    public static final class Logger {
        public final void log(String tag, String message) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(message, "message");
        }

        private Logger() {
        }

    }

    static {
        logger = new Logger();
    }

}
