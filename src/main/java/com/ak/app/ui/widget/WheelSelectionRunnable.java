/*
 * Scrolls a WheelView smoothly so that the row at a given index reaches the selection position.
 */
package com.ak.app.ui.widget;

class WheelSelectionRunnable implements Runnable {

    final WheelView wheelView;

    final int index;

    WheelSelectionRunnable(WheelView wheelView, int index) {
        this.wheelView = wheelView;
        this.index = index;
    }

    /**
     * The scroll target is index times itemHeight; for example, index 3 with itemHeight 40 scrolls
     * to y 120.
     */
    @Override
    public void run() {
        // Unpadded index 2 scrolls two rows down, which puts padded row 3 in the middle when offset
        // is 1.
        wheelView.smoothScrollTo(0, index * wheelView.itemHeight);
    }
}
