/*
 * Static entry point for logging. Each level method returns at once unless the shared LogConfig is
 * enabled; otherwise it forwards to a single AndroidLogPrinter. Logging stays off until
 * getConfig().enable() is called, and no method here turns it off again. LogConfig.tag sets the
 * shared Android tag on that same printer.
 */
package com.hs.suite.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Logger {

    private final static LogConfig config = new LogConfig();

    private final static LogPrinter printer = new AndroidLogPrinter();

    public static void debug(@NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) return;
        printer.debug(message, args);
    }

    /**
     * A null throwable is passed through, and the printer then writes only the location line.
     */
    public static void error(@Nullable Throwable t) {
        if (!isEnabled()) return;
        printer.error(t);
    }

    public static void error(@Nullable Throwable t, @NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) return;
        printer.error(t, message, args);
    }

    public static LogConfig getConfig() {
        return config;
    }

    public static void info(@NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) return;
        printer.info(message, args);
    }

    public static boolean isEnabled() {
        return config.isEnabled();
    }

    public static void verbose(@NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) return;
        printer.verbose(message, args);
    }

    public static void warn(@NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) return;
        printer.warn(message, args);
    }

    /**
     * Logs at error level without a throwable.
     */
    public static void errorMessage(@NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) return;
        printer.error(null, message, args);
    }

    /**
     * Sets a one-shot prefix for the calling thread's next line. The returned printer writes
     * nothing while logging is disabled. If the following call returns early because logging is
     * disabled, the prefix stays pending for that thread.
     */
    public static LogPrinter tag(String tag) {
        printer.tag(tag);
        return printer;
    }

    public static class LogConfig {
        /**
         * Defaults to false, so nothing is written until enable() is called.
         */
        private boolean enabled;

        /**
         * A null or empty tag is ignored by the printer's setTag.
         */
        public LogConfig tag(String tag) {
            printer.setTag(tag);
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public LogConfig enable() {
            enabled = true;
            return this;
        }
    }
}
