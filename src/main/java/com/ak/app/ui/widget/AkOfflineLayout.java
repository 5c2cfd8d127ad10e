/*
 * A FrameLayout that inflates the offline layout resource into itself when it is built. All three
 * constructors chain to the three-argument one, so every creation path inflates it exactly once.
 */
package com.ak.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.aikesaisi.lx.R;

public class AkOfflineLayout extends FrameLayout {

    public AkOfflineLayout(Context context) {
        this(context, null);
    }

    public AkOfflineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AkOfflineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views as children of this frame.
        LayoutInflater.from(context).inflate(R.layout.layout_offline_view, this);
    }
}
