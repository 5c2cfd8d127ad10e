/*
 * Shows one custom toast at a time from the application context, keeping the last shown toast in a
 * static field so the next call cancels it first.
 */
package com.hs.suite.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.suite.R;
import com.hs.suite.app.HsApplication;
import com.hs.suite.util.view.DensityUtils;

public class ToastHelper {

    private static Toast currentToast;

    /**
     * 取消当前显示的toast
     */
    private static void cancelCurrent() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void showToastRes(int resId) {
        // Resource ID 0 is ignored rather than resolved.
        if (resId == 0) {
            return;
        }

        showToast(HsApplication.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        // Null or empty text shows nothing and leaves any current toast up.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        cancelCurrent();
        Context context = HsApplication.getInstance();
        View toastView = LayoutInflater.from(context).inflate(R.layout.hsui_toast_view, null);
        TextView toastTitle = toastView.findViewById(R.id.tv_title);
        toastTitle.setText(text);
        Toast toast = new Toast(context);
        toast.setView(toastView);
        toast.show();
        // CENTER gravity with a y offset of a quarter screen height places it below the middle: on
        // a 2000 px tall screen, 500 px down.
        toast.setGravity(Gravity.CENTER, 0, DensityUtils.getScreenHeight() / 4);

        currentToast = toast;
    }
}
