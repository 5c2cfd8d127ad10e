/*
 * Rotates through strings vertically: each becomes a single-line TextView child of a ViewFlipper,
 * and the flipper swaps the visible child on a timer using the two slide animations the
 * constructor builds with createSlide. setStringList rebuilds the children and leaves flipping
 * stopped, so callers call startFlipping after every list change.
 */
package com.hs.suite.ui.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows one line of text at a time, one TextView per string. While flipping it moves to the
 * next line every three seconds, the new line sliding in from below as the old one leaves upwards.
 */
public class HsMarqueeTextView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public HsMarqueeTextView(Context context) {
        this(context, null);
    }

    public HsMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(createSlide(1f, 0f));
        setOutAnimation(createSlide(0f, -1f));
    }

    /**
     * Offsets are fractions of the animated view's own height, with no horizontal movement, so
     * createSlide(1f, 0f) starts one full height below and ends in place.
     */
    private static Animation createSlide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the lines and shows the first, still; startFlipping sets them moving.
     */
    public void setStringList(List<String> stringList) {
        // Stopping before the children are replaced keeps the timer from advancing over a
        // half-built list; an empty list leaves no children at all.
        stopFlipping();
        removeAllViews();
        for (String text : stringList) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF333333);
            textView.setText(text);
            // Each line fills the flipper, so a slide of one own height moves it exactly out of
            // view.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
