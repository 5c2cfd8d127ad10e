/*
 * Background helper that saves all four padding values, swaps the drawable through ViewCompat,
 * then restores them.
 */
package com.hs.suite.util.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewAttrs {

    /**
     * Sets the background and keeps the view's own padding, which a drawable with padding would
     * otherwise replace.
     */
    public static void setBackground(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        // ViewCompat picks the platform background call suited to the running API level.
        ViewCompat.setBackground(view, drawable);
        view.setPadding(left, top, right, bottom);
    }
}
