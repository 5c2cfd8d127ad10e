/*
 * Runnable that calls back into CountdownTimer.tick; the timer keeps one instance so cancel can
 * remove it.
 */
package com.hs.suite.util.os;

/**
 * Posted by CountdownTimer for each step of its countdown.
 */
class CountdownTickRunnable implements Runnable {
    final CountdownTimer timer;

    CountdownTickRunnable(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.tick();
    }
}
