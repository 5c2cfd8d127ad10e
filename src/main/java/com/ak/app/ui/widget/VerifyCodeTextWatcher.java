/*
 * Feeds every edit of the hidden field back to a VerifyCodeEditText, which receives the whole
 * current text once each change is complete.
 */
package com.ak.app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the code cells from the hidden edit text after every change.
 */
class VerifyCodeTextWatcher implements TextWatcher {

    final VerifyCodeEditText codeEditText;

    VerifyCodeTextWatcher(VerifyCodeEditText codeEditText) {
        this.codeEditText = codeEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is the only callback that acts, so the edit text always gets the complete text
        // after a change and never a partial range.
        codeEditText.setText(s.toString());
    }
}
