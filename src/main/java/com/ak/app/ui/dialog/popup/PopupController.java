/*
 * Applies popup settings to a PopupWindow: content from a layout resource or a supplied view,
 * size, outside-touch and focus behaviour, animation style, and translucency of the host
 * activity's window. PopupParams holds the values a builder gathers, and apply() pushes them in a
 * fixed order with content first. It throws if neither a view nor a layout id was given.
 * contentView is package-visible so CustomPopupWindow can measure it and hand it to listeners.
 */
package com.ak.app.ui.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupController {

    private Context context;

    private PopupWindow popupWindow;
    private int layoutRes;
    private View customView;
    View contentView;
    private Window window;

    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    private void inflateContent() {
        // A non-zero layout id takes precedence over customView; setLayoutRes and setCustomView
        // each clear the other source before calling this.
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }


    private void applySize(int width, int height) {
        // If either dimension is 0, both fall back to WRAP_CONTENT; for example, setSize(300, 0)
        // gives a wrap-content popup, not one 300 wide.
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            popupWindow.setWidth(width);
        }
        popupWindow.setHeight(height);
    }

    private void applyTouchable(boolean focusable) {
        // With focusable true, as PopupParams defaults, taps outside dismiss the popup and the
        // popup takes key focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setFocusable(focusable);
    }

    private void applyAnimationStyle(int animStyle) {
        popupWindow.setAnimationStyle(animStyle);
    }

    void setWindowAlpha(float alpha) {
        // Requires the context to be an Activity, since the cast fails for any other Context;
        // alpha 1 is opaque, and lower values such as 0.5 make the activity window half
        // translucent.
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void setLayoutRes(int layoutRes) {
        customView = null;
        this.layoutRes = layoutRes;
        inflateContent();
    }

    public void setCustomView(View customView) {
        this.customView = customView;
        layoutRes = 0;
        inflateContent();
    }

    static class PopupParams {
        public Context context;

        public View contentView;
        public int layoutRes;

        public int width;
        public int height;

        /**
         * Defaults to true, and the Builder offers no setter, so popups made by the Builder are
         * always focusable and outside-touchable.
         */
        public boolean focusable = true;

        public boolean alphaEnabled;
        public float alpha;
        public boolean animationStyleEnabled;
        public int animationStyle;

        public PopupParams(Context context) {
            this.context = context;
        }

        public void apply(PopupController controller) {
            if (contentView != null) {
                controller.setCustomView(contentView);
            } else if (layoutRes != 0) {
                controller.setLayoutRes(layoutRes);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            controller.applySize(width, height);
            controller.applyTouchable(focusable);

            if (alphaEnabled) {
                controller.setWindowAlpha(alpha);
            }
            if (animationStyleEnabled) {
                controller.applyAnimationStyle(animationStyle);
            }
        }
    }


}
