/*
 * Draws two horizontal divider lines that frame the selection row of a WheelView, using the
 * wheel's current drawing range, width and divider paint on every draw.
 */
package com.ak.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background of a WheelView: two divider lines around the selection row, over the middle two thirds
 * of the width.
 */
class WheelDividerDrawable extends Drawable {

    final WheelView wheelView;

    WheelDividerDrawable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void draw(Canvas canvas) {
        // range[0] is the y of the upper line and range[1] the y of the lower one.
        int[] range = wheelView.getDrawingRange();
        int width = wheelView.viewWidth;
        // For a width of 600, each line runs from x 100 to x 500.
        canvas.drawLine(width / 6f, range[0], width * 5 / 6f, range[0], wheelView.dividerPaint);
        canvas.drawLine(width / 6f, range[1], width * 5 / 6f, range[1], wheelView.dividerPaint);
    }

    /**
     * Alpha and colour filter are ignored, so the lines always use dividerPaint as it is.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
