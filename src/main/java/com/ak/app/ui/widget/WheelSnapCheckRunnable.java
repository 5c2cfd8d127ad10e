/*
 * Polls the wheel after a short delay to see whether scrolling has stopped, then aligns it to a
 * row.
 */
package com.ak.app.ui.widget;

class WheelSnapCheckRunnable implements Runnable {

    final WheelView wheelView;

    WheelSnapCheckRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int newScrollY = wheelView.getScrollY();
        int oldScrollY = wheelView.savedScrollY;
        // An unchanged position since the last check means the scroll has settled. Otherwise the
        // new position is saved and the same shared checker is reposted after scrollDelay,
        // repeating until two readings match.
        if (oldScrollY - newScrollY == 0) {
            int itemHeight = wheelView.itemHeight;
            int remainder = oldScrollY % itemHeight;
            int quotient = oldScrollY / itemHeight;
            // An exact row boundary selects directly; more than half a row past it snaps forward,
            // and half or less snaps back. With rows of 100, a remainder of 50 snaps back and 51
            // snaps forward.
            if (remainder == 0) {
                wheelView.selectedIndex = quotient + wheelView.offset;
                wheelView.notifySelected();
            } else if (remainder > itemHeight / 2) {
                wheelView.post(new WheelSnapForwardRunnable(this, remainder, quotient));
            } else {
                wheelView.post(new WheelSnapBackRunnable(this, remainder, quotient));
            }
        } else {
            wheelView.savedScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollChecker, wheelView.scrollDelay);
        }
    }
}
