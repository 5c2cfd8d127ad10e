/*
 * start cancels any pending step, stores the total and interval, then calls tick directly; tick
 * reports to the listener and reposts the single tickRunnable on MainHandler until nothing is
 * left. A listener must be set before start, because tick calls it without a check.
 */
package com.hs.suite.util.os;

import android.os.Handler;

/**
 * Counts down on the main thread. start ticks at once with the whole time, then once per interval
 * with what is left, down to 0, and stops.
 */
public class CountdownTimer {

    private final Handler handler = MainHandler.getInstance();
    private final Runnable tickRunnable = new CountdownTickRunnable(this);
    private TickListener listener;
    private long millisLeft;
    private long intervalMs;

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the countdown; a running one is cancelled first.
     */
    public void start(long totalMs, long intervalMs) {
        cancel();
        this.millisLeft = totalMs;
        this.intervalMs = intervalMs;
        tick();
    }

    public void cancel() {
        handler.removeCallbacks(tickRunnable);
    }

    final void tick() {
        listener.onTick(millisLeft);
        if (millisLeft <= 0) {
            return;
        }
        // The last step is shortened to what remains: 2500 ms at 1000 ms intervals reports 2500,
        // 1500 and 500, then 0 after a 500 ms wait.
        long delay = Math.min(intervalMs, millisLeft);
        millisLeft -= delay;
        handler.postDelayed(tickRunnable, delay);
    }

    public interface TickListener {
        void onTick(long millisLeft);
    }
}
