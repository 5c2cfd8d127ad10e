/*
 * Offers a close helper that never throws, for use in cleanup code.
 */
package com.hs.suite.io;

import com.hs.suite.log.Logger;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes quietly: null is skipped and a close error is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Logger.error(e, "close error");
        }
    }
}
