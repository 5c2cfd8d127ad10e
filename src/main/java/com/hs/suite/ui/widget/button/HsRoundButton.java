/*
 * A button whose background is a RoundDrawable built from its styled attributes, using the round
 * button style attribute when no other style is given.
 */
package com.hs.suite.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import com.hs.suite.R;
import com.hs.suite.ui.widget.round.RoundDrawable;
import com.hs.suite.util.view.ViewAttrs;

public class HsRoundButton extends HsAlphaButton {

    public HsRoundButton(Context context) {
        this(context, null);
    }

    public HsRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.HsUiRoundButtonStyle);
    }

    public HsRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundBackground(context, attrs, defStyleAttr);
    }

    private void initRoundBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        // fromAttributes returns null when both the normal fill color and the normal border color
        // are transparent.
        ViewAttrs.setBackground(this, RoundDrawable.fromAttributes(context, attrs, defStyleAttr));
        // 状态变化 已经含有背景色的变化逻辑
        setChangeAlphaWhenPress(false);
    }
}
