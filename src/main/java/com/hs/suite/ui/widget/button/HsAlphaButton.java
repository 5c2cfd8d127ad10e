/*
 * A button that passes its enabled and pressed state changes to an AlphaTouchEffect, which adjusts
 * the view's alpha for them. Each constructor builds the helper from the same context, attributes
 * and style the superclass received. The two public switches turn the disabled-state alpha and the
 * press-state alpha on or off.
 */
package com.hs.suite.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.hs.suite.ui.effect.AlphaTouchEffect;

public class HsAlphaButton extends AppCompatButton {

    /**
     * Assigned at the end of every constructor; the null checks below cover calls that arrive
     * before it is set.
     */
    private AlphaTouchEffect alphaHelper;

    public HsAlphaButton(Context context) {
        super(context);
        initAlphaHelper(context, null, 0);
    }

    public HsAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlphaHelper(context, attrs, 0);
    }

    public HsAlphaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAlphaHelper(context, attrs, defStyle);
    }

    private void initAlphaHelper(Context context, AttributeSet attrs, int defStyle) {
        alphaHelper = new AlphaTouchEffect(context, attrs, defStyle, this);
    }

    public void setChangeAlphaWhenDisable(boolean changeAlpha) {
        if (null != alphaHelper) {
            alphaHelper.setStateAlphaEnabled(changeAlpha);
        }
    }

    public void setChangeAlphaWhenPress(boolean changeAlpha) {
        if (null != alphaHelper) {
            alphaHelper.setTouchEnabled(changeAlpha);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The view's own state changes first, and the helper then applies the alpha that matches
        // the new enabled value.
        super.setEnabled(enabled);
        if (null != alphaHelper) {
            alphaHelper.applyAlpha(enabled);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (null != alphaHelper) {
            alphaHelper.applyClickableAlpha(pressed);
        }
    }
}
