/*
 * Snaps the wheel forward to the next row when the resting position is more than half a row past a
 * boundary, then selects that row and notifies the listener. Example: with rows of 100, a saved
 * scroll of 260 gives remainder 60 and quotient 2, so the wheel scrolls to 300 and selects 2 +
 * offset + 1.
 */
package com.ak.app.ui.widget;

class WheelSnapForwardRunnable implements Runnable {

    final WheelSnapCheckRunnable checker;

    final int remainder;

    final int quotient;

    WheelSnapForwardRunnable(WheelSnapCheckRunnable checker, int remainder, int quotient) {
        this.checker = checker;
        this.remainder = remainder;
        this.quotient = quotient;
    }

    @Override
    public void run() {
        WheelView wheelView = this.checker.wheelView;
        wheelView.smoothScrollTo(0, wheelView.savedScrollY - this.remainder + wheelView.itemHeight);
        wheelView.selectedIndex = this.quotient + wheelView.offset + 1;
        wheelView.notifySelected();
    }
}
