/*
 * RecyclerView subclass that adds no behaviour; the one- and two-argument constructors chain to
 * the three-argument one with a default style attribute of 0.
 */
package com.hs.suite.ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HsRecyclerView extends RecyclerView {

    public HsRecyclerView(Context context) {
        this(context, null);
    }

    public HsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
