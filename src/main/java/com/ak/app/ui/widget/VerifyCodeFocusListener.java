/*
 * Stores the code view's focus state. On gaining focus it redraws the cells from the current text,
 * so the first empty cell gets the focus background.
 */
package com.ak.app.ui.widget;

import android.view.View;

class VerifyCodeFocusListener implements View.OnFocusChangeListener {

    final VerifyCodeEditText codeEditText;

    VerifyCodeFocusListener(VerifyCodeEditText codeEditText) {
        this.codeEditText = codeEditText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        codeEditText.hasFocus = hasFocus;
        if (hasFocus) {
            codeEditText.setText(codeEditText.editText.getText().toString());
        }
    }
}
