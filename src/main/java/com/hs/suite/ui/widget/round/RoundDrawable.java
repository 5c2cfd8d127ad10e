/*
 * A GradientDrawable whose fill and border colors follow the view state through ColorStateLists,
 * built from styled attributes that give normal, pressed and disabled colors. fromAttributes
 * resolves the colors, border width and corner settings. applyFill and applyStroke hand the lists
 * to the platform on API 21 and later, or pick the color for the current state before that.
 * onStateChange re-resolves both colors on each state change. adjustRadiusToBounds makes the
 * corners half the shorter side whenever the bounds change.
 */
package com.hs.suite.ui.widget.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hs.suite.R;
import com.hs.suite.device.SdkVersion;
import com.hs.suite.util.view.ColorStates;

public class RoundDrawable extends GradientDrawable {

    /**
     * Read by onBoundsChange; fromAttributes leaves it on only when no fixed corner radius was
     * given.
     */
    private boolean adjustRadiusToBounds = false;

    private int strokeWidth;
    /**
     * Kept so that isStateful and onStateChange can re-resolve colors for new states; null until
     * applied.
     */
    private ColorStateList fillColor;
    private ColorStateList strokeColor;

    @Nullable
    public static RoundDrawable fromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.HsUiRoundDrawable, defStyleAttr, 0);

        // get the fill color
        final int fillColor = typedArray.getColor(
                R.styleable.HsUiRoundDrawable_hsui_bg_color, Color.TRANSPARENT);
        // Pressed and disabled colors default to the normal fill color, so a state with no color
        // set leaves the fill unchanged.
        final ColorStateList mFillColor = ColorStates.create(fillColor,
                typedArray.getColor(R.styleable.HsUiRoundDrawable_hsui_bg_color_pressed, fillColor),
                typedArray.getColor(R.styleable.HsUiRoundDrawable_hsui_bg_color_disable, fillColor));


        // get the stroke color
        final int strokeColor = typedArray.getColor(
                R.styleable.HsUiRoundDrawable_hsui_border_color, Color.TRANSPARENT);
        final ColorStateList mStrokeColor = ColorStates.create(strokeColor,
                typedArray.getColor(R.styleable.HsUiRoundDrawable_hsui_border_color_pressed, strokeColor),
                typedArray.getColor(R.styleable.HsUiRoundDrawable_hsui_border_color_disable, strokeColor));

        // get the stroke width
        int strokeWidth = typedArray.getDimensionPixelSize(
                R.styleable.HsUiRoundDrawable_hsui_border_width, 0);

        // get the corner radius settings
        boolean adjustRadiusToBounds = typedArray.getBoolean(R.styleable.HsUiRoundDrawable_hsui_isRadiusAdjustBounds, false);
        int cornerRadius = typedArray.getDimensionPixelSize(R.styleable.HsUiRoundDrawable_hsui_radius, 0);
        int cornerRadiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.HsUiRoundDrawable_hsui_radiusTopLeft, 0);
        int cornerRadiusTopRight = typedArray.getDimensionPixelSize(R.styleable.HsUiRoundDrawable_hsui_radiusTopRight, 0);
        int cornerRadiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.HsUiRoundDrawable_hsui_radiusBottomLeft, 0);
        int cornerRadiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.HsUiRoundDrawable_hsui_radiusBottomRight, 0);

        typedArray.recycle();

        // Only the two normal colors decide this. If both are transparent, no drawable is made,
        // even when pressed or disabled colors are set.
        if (fillColor == Color.TRANSPARENT && strokeColor == Color.TRANSPARENT) {
            return null;
        } else {
            // Creates a round rectangle GradientDrawable
            RoundDrawable drawable = new RoundDrawable();

            // Applies the background and stroke attributes
            drawable.applyFill(mFillColor);
            // A zero border width makes applyStroke do nothing, so no border is drawn.
            drawable.applyStroke(strokeWidth, mStrokeColor);

            // Applies the appropriate background radius
            if (cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0
                    || cornerRadiusBottomLeft > 0 || cornerRadiusBottomRight > 0) {
                // Ensures a fixed specified corner radii for each corner
                float[] radii = new float[]{
                        cornerRadiusTopLeft, cornerRadiusTopLeft,
                        cornerRadiusTopRight, cornerRadiusTopRight,
                        cornerRadiusBottomRight, cornerRadiusBottomRight,
                        cornerRadiusBottomLeft, cornerRadiusBottomLeft
                };
                // Any per-corner radius wins over the single radius, and corners left unset stay
                // square. The array holds an x and a y radius for each corner, clockwise from top
                // left.
                drawable.setCornerRadii(radii);
                adjustRadiusToBounds = false;
            } else if (cornerRadius > 0) {
                // Ensures a fixed specified corner radius for all corners
                drawable.setCornerRadius(cornerRadius);
                adjustRadiusToBounds = false;
            }
            // Either kind of fixed radius turns adjustRadiusToBounds off, so it only applies when
            // no radius was given.
            drawable.setAdjustRadiusToBounds(adjustRadiusToBounds);
            return drawable;
        }
    }

    public void applyStroke(int strokeWidth, ColorStateList strokeColor) {
        // A null color list or a zero width leaves the stroke and the stored fields untouched.
        if (strokeColor != null && strokeWidth != 0) {
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
            // API 21+
            if (SdkVersion.sdkAtLeastApi21) {
                super.setStroke(strokeWidth, strokeColor);
            } else {
                // Before API 21, a single color is taken for the current state, and onStateChange
                // updates it later.
                setStroke(strokeWidth, strokeColor.getColorForState(getState(), 0));
            }
        }
    }

    public void applyFill(ColorStateList fillColor) {
        if (null == fillColor) {
            return;
        }
        this.fillColor = fillColor;
        // API 21+
        if (SdkVersion.sdkAtLeastApi21) {
            super.setColor(fillColor);
        } else {
            setColor(fillColor.getColorForState(getState(), 0));
        }
    }

    public void setAdjustRadiusToBounds(boolean adjustRadiusToBounds) {
        this.adjustRadiusToBounds = adjustRadiusToBounds;
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful whenever either color list is stateful lets the framework pass state
        // changes to onStateChange.
        return (fillColor != null && fillColor.isStateful())
                || (strokeColor != null && strokeColor.isStateful())
                || super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (adjustRadiusToBounds) {
            // Bounds of 120 by 40 give radius 20, a pill shape; the integer division rounds down
            // for odd sizes.
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Colors are re-resolved on every API level. Returning true tells the caller the drawable
        // changed and needs redrawing.
        boolean stateful = super.onStateChange(state);
        if (fillColor != null) {
            setColor(fillColor.getColorForState(state, 0));
            stateful = true;
        }
        // The stroke is only re-applied for a positive width, using the width applyStroke stored.
        if (strokeColor != null && strokeWidth > 0) {
            int color = strokeColor.getColorForState(state, 0);
            setStroke(strokeWidth, color);
            stateful = true;
        }
        return stateful;
    }
}
