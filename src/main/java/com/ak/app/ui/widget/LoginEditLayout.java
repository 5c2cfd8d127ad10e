/*
 * A horizontal input row that wraps an EditText with a clear button and a password-visibility
 * button, switched by an integer edit type. refreshState alone decides button visibility and
 * password masking. It runs after setEditType, on each text change passed through
 * notifyTextChanged, and from the clear and toggle click listeners, which reach editText and
 * passwordVisible directly. After that refresh, notifyTextChanged forwards the text as a String to
 * an optional listener.
 */
package com.ak.app.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.aikesaisi.lx.R;
import com.hs.suite.ui.layout.HsLinearLayout;

public class LoginEditLayout extends HsLinearLayout {

    /**
     * 0 until setEditType is called. 1 is a digit field of at most 11 characters, 2 is plain text
     * and 3 is a password. Any other value applies no filters and leaves both buttons untouched.
     */
    private int inputType;

    private ImageView clearButton;

    private ImageView passwordButton;

    /**
     * Package-private so the clear listener can empty it.
     */
    EditText editText;

    /**
     * Flipped by the password toggle listener; false keeps the text masked.
     */
    boolean passwordVisible = false;

    private OnTextChangedListener listener;

    public LoginEditLayout(Context context) {
        this(context, null);
    }

    public LoginEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initViews(LayoutInflater.from(context).inflate(R.layout.layout_login_edit_view, this));
    }

    final void refreshState() {
        String text = getString();
        // Empty text counts as no input, so the clear button hides once the field is emptied.
        boolean hasInput = text != null && text.length() > 0;

        // For types 1 and 2 the clear button shows only while there is text; the password button
        // is not touched here.
        if (inputType == 1 || inputType == 2) {
            clearButton.setVisibility(hasInput ? VISIBLE : GONE);
        }

        // For passwords the toggle button is always visible, and the masking follows
        // passwordVisible.
        if (inputType == 3) {
            passwordButton.setVisibility(VISIBLE);
            if (passwordVisible) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor after the last character once the transformation has been swapped,
            // for example at 8 for an 8-character password.
            editText.setSelection(text.length());
            int resId = passwordVisible ? R.drawable.ic_edit_passwd_visible : R.drawable.ic_edit_passwd_invisible;
            passwordButton.setImageResource(resId);
        }
    }

    private void initViews(View view) {
        editText = view.findViewById(R.id.edt);
        clearButton = view.findViewById(R.id.img_clear);
        passwordButton = view.findViewById(R.id.img_pass);
        clearButton.setOnClickListener(new LoginClearClickListener(this));
        passwordButton.setOnClickListener(new LoginPasswordToggleListener(this));
        // Text changes are fed through a LoginTextWatcher that is given this layout.
        editText.addTextChangedListener(new LoginTextWatcher(this));
    }

    void notifyTextChanged(CharSequence s) {
        refreshState();
        if (listener != null) {
            // A null sequence is reported as an empty string, so the listener receives a non-null
            // value.
            if (s == null) {
                s = "";
            }
            listener.onTextChanged(s.toString());
        }
    }

    public String getString() {
        // Returns an empty string rather than null when the field has no editable text.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setEditType(int type) {
        this.inputType = type;
        // Stays null for unknown types, so the field keeps whatever filters it already had.
        InputFilter[] filters = null;
        if (this.inputType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Digits only, capped at 11 characters. setFilters replaces the whole array, so
            // switching from type 1 to type 2 or 3 drops the length cap.
            filters = new InputFilter[]{new InputFilter.LengthFilter(11), new NoSpaceInputFilter()};
        } else if (this.inputType == 2) {
            filters = new InputFilter[]{new NoSpaceInputFilter()};
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (this.inputType == 3) {
            filters = new InputFilter[]{new NoSpaceInputFilter()};
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (filters != null) {
            editText.setFilters(filters);
        }
        // Applied at once, so the buttons match the new type without waiting for a text change.
        refreshState();
    }

    public void setHintString(int resId) {
        editText.setHint(resId);
    }

    public void setOnEditListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    /**
     * Drops an insertion whose text is exactly one space by returning the empty string. Returning
     * null keeps any other insertion as typed, including pasted text that contains spaces among
     * other characters.
     */
    private static class NoSpaceInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    }
}
