/*
 * Formats log lines and writes them to android.util.Log under a shared tag. Each line can start
 * with a one-shot per-thread prefix, followed by the caller's file, line and method taken from the
 * current stack. Logger holds the single instance and forwards to it: LogConfig.tag changes the
 * shared tag, and Logger.tag sets a thread prefix that the next log call on that thread consumes
 * and clears. Messages go through StringUtils.format, and a throwable's trace is appended via
 * DebugUtils.getStackTraceString.
 */
package com.hs.suite.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.suite.utils.StringUtils;

public class AndroidLogPrinter implements LogPrinter {

    /**
     * Holds the calling thread's pending prefix until takeThreadTag consumes it.
     */
    private final ThreadLocal<String> threadTag = new ThreadLocal<>();
    /**
     * Shared by all threads; setTag replaces it only with a non-empty value.
     */
    private String tagName = "HsLogger";

    AndroidLogPrinter() {
    }

    @Nullable
    private String takeThreadTag() {
        String tag = threadTag.get();
        if (tag != null) {
            // Removing the prefix after reading it limits it to a single line.
            threadTag.remove();
        }
        return tag;
    }

    private void log(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        // Checked again here because calls chained from Logger.tag(...) reach the printer
        // directly, without Logger's own enabled check.
        if (!Logger.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            // error(Throwable) passes a null message, which becomes empty here, so that line shows
            // only the location and the trace.
            message = "";
        }
        String tag = tagName;
        String threadTag = takeThreadTag();
        StringBuilder sb = new StringBuilder();
        // Frames: log, the printer method, then Logger's static method or, for a call on the
        // printer itself (Logger.tag(...).debug), the caller.
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        StackTraceElement stackTraceElement = trace[2].getClassName().equals(Logger.class.getName()) ? trace[3] : trace[2];
        if (!TextUtils.isEmpty(threadTag)) {
            sb.append(threadTag);
        }
        // Produces a prefix such as "[MainActivity.java,42,onCreate]", with the message appended
        // directly after the bracket.
        sb.append(String.format("[%s,%d,%s]", stackTraceElement.getFileName(),
                stackTraceElement.getLineNumber(), stackTraceElement.getMethodName()));

        // With no args, the message is used as it is, so a literal % in it does not break
        // formatting.
        sb.append(StringUtils.format(message, args));
        if (throwable != null) {
            sb.append("\n").append(DebugUtils.getStackTraceString(throwable));
        }
        Log.println(priority, tag, sb.toString());
    }

    @Override
    public void setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            tagName = tag;
        }
    }

    @Override
    public void debug(@NonNull String message, @Nullable Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void error(@NonNull Throwable t) {
        log(Log.ERROR, t, null);
    }

    @Override
    public void error(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public LogPrinter tag(String tag) {
        // A null tag is ignored and leaves any earlier pending prefix in place.
        if (tag != null) {
            threadTag.set(tag);
        }
        return this;
    }

    @Override
    public void verbose(@NonNull String message, @Nullable Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void warn(@NonNull String message, @Nullable Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void info(@NonNull String message, @Nullable Object... args) {
        log(Log.INFO, null, message, args);
    }


}
