/*
 * Contract for the back end behind Logger. It has level methods taking a format string and
 * optional arguments, setTag for the shared tag, and tag for a one-line prefix that returns the
 * printer so a level call can be chained onto it.
 */
package com.hs.suite.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {

    void setTag(@NonNull String tag);

    void debug(@NonNull String message, @Nullable Object... args);

    void error(@NonNull Throwable throwable);

    void error(@Nullable Throwable throwable, @NonNull String msg, @Nullable Object... args);

    LogPrinter tag(String tag);

    void verbose(@NonNull String message, @Nullable Object... args);

    void warn(@NonNull String message, @Nullable Object... args);

    void info(@NonNull String message, @Nullable Object... args);
}
