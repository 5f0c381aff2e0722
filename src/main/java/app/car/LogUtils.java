package app.car;

public final class LogUtils {
    /**
     * The constructor is private, so this is the only Logger instance.
     */
    public static final Logger logger;

    public static final class Logger {
        public final void log(String tag, String message) {
            Intrinsics.checkParameter(tag, "tag");
            Intrinsics.checkParameter(message, "message");
        }

        private Logger() {
        }

    }

    static {
        logger = new Logger();
    }

}
