/*
 * Snaps the wheel back to the row at or above a resting position that is at most half a row past
 * it, then records that row as selected and notifies the listener. Example: with rows of 100, a
 * saved scroll of 230 gives remainder 30 and quotient 2, so the wheel scrolls to 200 and selects
 * index 2 + offset.
 */
package com.ak.app.ui.widget;

class WheelSnapBackRunnable implements Runnable {

    final WheelSnapCheckRunnable checker;

    final int remainder;

    final int quotient;

    WheelSnapBackRunnable(WheelSnapCheckRunnable checker, int remainder, int quotient) {
        this.checker = checker;
        this.remainder = remainder;
        this.quotient = quotient;
    }

    @Override
    public void run() {
        WheelView wheelView = this.checker.wheelView;
        wheelView.smoothScrollTo(0, wheelView.savedScrollY - this.remainder);
        wheelView.selectedIndex = this.quotient + wheelView.offset;
        wheelView.notifySelected();
    }
}
