/*
 * Builds a PopupWindow whose content, size, touch handling and background dimming come from a
 * Builder. The Builder collects settings in a PopupParams. build() creates the window with its own
 * PopupController, applies the params, lets a listener set up an inflated layout, and then
 * measures the content so that getWidth and getHeight return its natural size. dismiss restores
 * the activity window's alpha to 1 in case dimming was applied.
 */
package com.ak.app.ui.dialog.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
    PopupController controller;

    public CustomPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    @Override
    public int getHeight() {
        // Returns the content's measured natural size from build(), not the value given to
        // setHeight, so a fixed setSize height is not reflected here.
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha is reset on every dismiss, even when no dim was set, which requires the context to
        // be an Activity.
        controller.setWindowAlpha(1F);
    }

    private static void measureView(View contentView) {
        // Both specs are UNSPECIFIED, so the content reports its natural size with no parent limit.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }


    public static class Builder {
        private final PopupController.PopupParams params;
        private OnViewInflatedListener listener;

        public Builder(Context context) {
            params = new PopupController.PopupParams(context);
        }

        public Builder setDimAlpha(float alpha) {
            params.alphaEnabled = true;
            params.alpha = alpha;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            // Clearing contentView lets the layout resource win in PopupParams.apply, which checks
            // contentView first.
            params.contentView = null;
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setOnViewInflatedListener(OnViewInflatedListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomPopupWindow build() {
            CustomPopupWindow popupWindow = new CustomPopupWindow(params.context);
            params.apply(popupWindow.controller);
            // The listener fires only for content inflated from a layout id.
            if (listener != null && params.layoutRes != 0) {
                listener.onViewInflated(popupWindow.controller.contentView, params.layoutRes);
            }
            measureView(popupWindow.controller.contentView);
            return popupWindow;
        }

    }

    public interface OnViewInflatedListener {
        void onViewInflated(View contentView, int layoutId);
    }
}
