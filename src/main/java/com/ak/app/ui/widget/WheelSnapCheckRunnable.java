package com.ak.app.ui.widget;

class WheelSnapCheckRunnable implements Runnable {

    final WheelView wheelView;

    WheelSnapCheckRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int newScrollY = this.wheelView.getScrollY();
        WheelView wheelView = this.wheelView;
        int oldScrollY = wheelView.savedScrollY;
        // No movement since the last check means scrolling has settled, so snap now. itemHeight
        // must be non-zero.
        if (oldScrollY - newScrollY == 0) {
            int itemHeight = wheelView.itemHeight;
            int division = oldScrollY % itemHeight;
            int quotient = oldScrollY / itemHeight;
            // Already on a row boundary, so there is nothing to scroll. Just report the selection.
            if (division == 0) {
                wheelView.selectedIndex = quotient + wheelView.offset;
                wheelView.notifySelected();
            } else if (division > itemHeight / 2) {
                wheelView.post(new WheelSnapForwardRunnable(this, division, quotient));
            } else {
                wheelView.post(new WheelSnapBackRunnable(this, division, quotient));
            }
        } else {
            // Still moving, so save the new position and check again after scrollDelay ms.
            wheelView.savedScrollY = this.wheelView.getScrollY();
            WheelView wheelView1 = this.wheelView;
            wheelView1.postDelayed(wheelView1.scrollChecker, wheelView1.scrollDelay);
        }
    }
}
