/*
 * Serves as the base for untitled dialogs. onCreate removes the title, inflates the layout from
 * getLayoutId, makes the window background transparent and then passes the inflated root to
 * initViews. Subclasses supply only the layout and the view setup.
 */
package com.hs.suite.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Dialog without a title whose content is inflated from getLayoutId() and handed to initViews.
 * Both run once, when the dialog is first shown, so subclasses may set their fields after super().
 */
public abstract class HsBaseDialog extends Dialog {

    public HsBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, or Android throws because content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with no parent drops the root's layout_* attributes from the XML.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // The layout draws its own background, corners included.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs after setContentView, so the views are already attached to the window when
        // initViews receives them.
        initViews(view);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);
}
