/*
 * A verification-code input that shows one cell per character over a single EditText limited to
 * the code length, six by default. Text changes reach setText through VerifyCodeTextWatcher, and
 * focus changes come through VerifyCodeFocusListener, which also stores hasFocus. setText spreads
 * the characters over the cells and highlights the first empty cell while the view is focused. It
 * calls the listener once the last cell holds a character. Cell sizes are computed once from the
 * screen width when the views are built.
 */
package com.ak.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.hs.suite.ui.layout.HsFrameLayout;
import com.hs.suite.util.view.DensityUtils;
import com.hs.suite.util.view.TextViewUtils;

public class VerifyCodeEditText extends HsFrameLayout {

    /**
     * Sets both the number of cells and the EditText length cap, and both are fixed in initViews.
     */
    private int codeLength = 6;

    private LinearLayout codeContainer;

    private OnCodeInputListener listener;

    private TextView[] codeViews;

    private Drawable normalBackground;

    private Drawable focusBackground;

    /**
     * Package-private so the focus listener can read the current text.
     */
    EditText editText;

    /**
     * Written by the focus listener; setText highlights an empty cell only while this is true.
     */
    boolean hasFocus;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, LayoutInflater.from(context).inflate(R.layout.layout_verify_code_edit, this));
    }

    /**
     * Returns the first index at or after from whose entry is neither null nor blank, or -1. It
     * also returns -1 when from is outside the array, so feeding a -1 back in keeps every later
     * cell empty.
     */
    private int findNextNonEmpty(int from, String[] codes) {
        if (codes == null || from < 0 || from >= codes.length) {
            return -1;
        }
        int max = codes.length;
        for (int index = from; index < max; index++) {
            String code = codes[index];
            if (code != null && code.trim().length() > 0) {
                return index;
            }
        }
        return -1;
    }

    private void initViews(Context context, View view) {
        codeContainer = view.findViewById(R.id.ll_container);
        normalBackground = context.getResources().getDrawable(R.drawable.shape_tv_verify_code_normal);
        focusBackground = context.getResources().getDrawable(R.drawable.shape_tv_verify_code_focus);
        codeViews = new TextView[codeLength];
        for (int i = 0; i < codeLength; i++) {
            TextView tv = new TextView(context);
            TextViewUtils.setTextAppearance(tv, R.style.AkVerifyCodeTextView);
            codeViews[i] = tv;
            // All cells share one normal Drawable instance.
            tv.setBackground(normalBackground);
        }
        // Reserves 30 dp plus 8 dp per cell, which matches the 4 dp margin on each side of every
        // cell; six cells give 78 dp.
        int reservedSpace = DensityUtils.dp2px(30 + 8 * codeLength);
        int cellWidthMax = DensityUtils.dp2px(43);
        // Example: on a 1080 px screen with 234 px reserved and a 129 px cap, (1080 - 234) / 6 =
        // 141, so the cap wins at 129 px and the height below becomes 129 * 10 / 9 = 143 px.
        int cellWidth = Math.min(cellWidthMax, (DensityUtils.getScreenWidth() - reservedSpace) / codeLength);
        int margin = DensityUtils.dp2px(4);
        int cellHeight = cellWidth * 10 / 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                cellWidth, cellHeight);
        params.leftMargin = margin;
        params.rightMargin = margin;
        // One LayoutParams object is shared by every cell, so all cells have the same size and
        // margins.
        for (TextView tv : codeViews) {
            codeContainer.addView(tv, params);
        }
        editText = view.findViewById(R.id.edt);
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(codeLength)
        };
        // The length filter stops input beyond the cell count, so every accepted character has a
        // cell.
        editText.setFilters(filters);
        editText.addTextChangedListener(new VerifyCodeTextWatcher(this));
        editText.setOnFocusChangeListener(new VerifyCodeFocusListener(this));
    }

    final void setText(String inputText) {
        int next = 0, focusLine = 0, max = codeViews.length;
        // Splitting on an empty pattern yields one entry per character. Empty or blank entries,
        // including the single empty entry of an empty input, are skipped by findNextNonEmpty.
        String[] codes = inputText.split("");
        for (int index = 0; index < max; index++) {
            TextView tv = codeViews[index];
            next = findNextNonEmpty(next, codes);
            String text = next == -1 ? null : codes[next];
            if (text == null) {
                tv.setText("");
                // Example: with "12", six cells and focus, cells 0 and 1 show 1 and 2, cell 2 gets
                // the focus background and cells 3 to 5 stay normal. Without focus, every empty
                // cell stays normal.
                if (focusLine == 0 && hasFocus) {
                    focusLine = 1;
                    tv.setBackground(focusBackground);
                } else {
                    tv.setBackground(normalBackground);
                }
            } else {
                next++;
                tv.setText(text);
                tv.setBackground(normalBackground);
                // Fires only when the last cell receives a character, so shorter input never
                // triggers it. A blank character takes no cell, so six characters that include one
                // space leave the last cell empty and report nothing.
                if (index == max - 1 && listener != null) {
                    listener.onCodeInput(inputText);
                }
            }
        }
    }

    public void setOnInputListener(OnCodeInputListener listener) {
        this.listener = listener;
    }

    public interface OnCodeInputListener {
        void onCodeInput(String code);
    }
}
