/*
 * Applies a text appearance style with setTextAppearance(int) from API 23 and with the older
 * Context-taking overload below it.
 */
package com.hs.suite.util.view;

import android.os.Build;
import android.widget.TextView;

public class TextViewUtils {

    @SuppressWarnings("deprecation")
    public static void setTextAppearance(TextView textView, int styleRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(styleRes);
        } else {
            textView.setTextAppearance(textView.getContext(), styleRes);
        }
    }
}
