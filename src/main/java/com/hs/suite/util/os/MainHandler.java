/*
 * Lazily created singleton Handler on the main Looper; getInstance is synchronized so racing first
 * calls share one instance.
 */
package com.hs.suite.util.os;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler on the main looper.
 */
public class MainHandler extends Handler {

    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
