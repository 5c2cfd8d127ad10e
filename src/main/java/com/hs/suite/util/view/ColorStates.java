/*
 * Factory for a three-state ColorStateList.
 */
package com.hs.suite.util.view;

import android.content.res.ColorStateList;

public class ColorStates {

    /**
     * A list giving disabledColor when disabled, pressedColor when pressed and normalColor
     * otherwise; the first matching state wins.
     */
    public static ColorStateList create(int normalColor, int pressedColor, int disabledColor) {
        // Disabled is listed before pressed, so a pressed disabled view still gets disabledColor;
        // the empty set matches every state and must stay last.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] colors = new int[]{disabledColor, pressedColor, normalColor};
        return new ColorStateList(states, colors);
    }
}
