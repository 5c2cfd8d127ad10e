/*
 * A button that paints a left-to-right progress fill from 0 to 100 behind its text, with an
 * optional rounded border, and can animate toward a target level. animateProgress and setProgress
 * only record a start level, a target level and a time window. onDraw works out the current level
 * from the clock, then draws the fill, the border and the two-tone text in that order. It stores
 * the level it drew and keeps invalidating until the target is reached. Colors, border width,
 * radius and the initial level come from styled attributes read once in the constructor.
 */
package com.hs.suite.ui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.hs.suite.R;

public class HsProgressButton extends HsAlphaButton {

    private GradientDrawable background;
    private int radius = 0;
    private int borderWidth = 0;

    private int baseTextColor;

    private Paint borderPaint;
    private Paint progressPaint;
    private Paint textPaint;

    /**
     * Reused on every text draw to measure the label without allocating.
     */
    private Rect textBounds = new Rect();

    /**
     * When this is set and no fixed radius was given, onMeasure makes the corners half the shorter
     * side.
     */
    private boolean adjustRadiusToBounds = false;
    private RectF contentRect = new RectF();
    private ProgressListener progressListener;
    /**
     * animStartTime and animEndTime bound the animation in elapsedRealtime milliseconds; equal
     * values mean there is no animation and the target is shown at once.
     */
    private long animStartTime;
    private long animEndTime;
    private int animStartProgress;
    private int targetProgress;
    /**
     * The last level onDraw actually drew; animations start from it and cannot target a level
     * below it.
     */
    private int displayedProgress;

    public HsProgressButton(Context context) {
        this(context, null);
    }

    public HsProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.HsUiProgressButtonStyle);
    }

    public HsProgressButton(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        // Turns off the helper's press alpha for this button; the superclass constructor has
        // already created the helper.
        setChangeAlphaWhenPress(false);
    }

    private void drawProgressText(Canvas canvas, int progress) {
        String text = getText() == null ? "" : getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        int textW = textBounds.width();
        int textH = textBounds.height();

        // The text is centred horizontally, and the integer halving rounds down before the value
        // becomes a float. The baseline is placed half the measured text height below the middle.
        float x = (getMeasuredWidth() - textW) / 2;
        float y = (getMeasuredHeight() + textH) / 2;

        // The whole label is first drawn in the progress color, so it stands out over the unfilled
        // part.
        textPaint.setColor(baseTextColor);
        canvas.drawText(text, x, y, textPaint);

        textPaint.setColor(getCurrentTextColor());
        // Right edge of the fill in pixels; for example, progress 50 on a 200 px wide view gives
        // 100.
        float fillX = progress * 1f / 100 * getMeasuredWidth();

        if (fillX > x) {
            int saveCount = canvas.save();
            // Only the part of the label that the fill covers is redrawn in the view's text color.
            // With the label at x 70 and 60 px wide, a fillX of 100 clips to 70 through 100. The
            // 1.1 factor leaves a little slack past the measured width.
            float right = Math.min(fillX, x + textW * 1.1f);
            canvas.clipRect(x, 0, right, getMeasuredHeight());
            canvas.drawText(text, x, y, textPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    private void drawBorder(Canvas canvas, RectF rect) {
        if (borderWidth > 0) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }

    private void drawProgressFill(Canvas canvas, RectF rect, int progress) {
        int contentW = getMeasuredWidth();
        int contentH = getMeasuredHeight();

        // Nothing is drawn at 0. Otherwise the rounded rectangle is clipped to the filled width,
        // so the left end keeps its rounded corners.
        if (progress != 0) {
            int saveCount = canvas.save();
            float width = progress * 1f / 100 * contentW;
            canvas.clipRect(0, 0, width, contentH);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    private void notifyProgressFinished() {
        if (progressListener != null) {
            progressListener.onProgressComplete();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HsUiProgressButton,
                defStyleAttr, 0);
        int borderWidth = array.getDimensionPixelSize(R.styleable.HsUiProgressButton_hsui_border_width, 0);

        boolean adjustRadiusToBounds = array.getBoolean(R.styleable.HsUiProgressButton_hsui_isRadiusAdjustBounds, false);
        int cornerRadius = array.getDimensionPixelSize(R.styleable.HsUiProgressButton_hsui_radius, 0);
        int bgColor = array.getColor(R.styleable.HsUiProgressButton_hsui_bg_color, Color.TRANSPARENT);

        int progressColor = array.getColor(R.styleable.HsUiProgressButton_hsui_progress_color, Color.TRANSPARENT);
        int progress = array.getInt(R.styleable.HsUiProgressButton_hsui_progress_level, 0);

        array.recycle();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);

        // An explicit radius wins over adjustRadiusToBounds, which is then forced off.
        if (cornerRadius > 0) {
            drawable.setCornerRadius(cornerRadius);
            adjustRadiusToBounds = false;
        }
        this.adjustRadiusToBounds = adjustRadiusToBounds;
        setBackgroundDrawable(drawable);

        this.borderWidth = borderWidth;
        this.background = drawable;
        // The label's unfilled color, the border and the fill all share the progress color.
        this.baseTextColor = progressColor;
        this.radius = cornerRadius;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setColor(progressColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());

        // Starts at the styled level without animation; a value outside 0 to 100 is ignored and
        // progress stays at 0.
        setProgress(progress);
    }

    /**
     * 还原控件到初始状态
     */
    public void reset() {
        // Clearing both times ends any animation. Zeroing the displayed level is the only way to
        // go back, since animateProgress refuses lower targets.
        animStartTime = 0;
        animEndTime = 0;

        animStartProgress = 0;
        targetProgress = 0;
        displayedProgress = 0;
        invalidate();
    }

    /**
     * 以动画方式增长到目标进度
     *
     * @param targetProgress 目标进度
     * @param duration 动画持续时间
     */
    public void animateProgress(final int targetProgress, int duration) {
        // An out-of-range target is ignored without an error.
        if (targetProgress < 0 || targetProgress > 100) {
            return;
        }

        // Progress only moves forward. displayedProgress is the last level onDraw drew, so this
        // compares against what is on screen.
        if (targetProgress < displayedProgress) {
            return;
        }

        animStartTime = SystemClock.elapsedRealtime();
        // A zero or negative duration leaves the window empty, so the next draw jumps straight to
        // the target.
        animEndTime = animStartTime + duration;

        animStartProgress = displayedProgress;
        this.targetProgress = targetProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int curProgress;
        // Linear interpolation over the window: going from 20 to 80 over 1000 ms, 500 ms in gives
        // 20 + 60 * 500 / 1000 = 50. Once the window has passed, the result is capped at the
        // target.
        if (animEndTime - animStartTime > 0) {
            float factor = 1f * (targetProgress - animStartProgress);
            factor = factor * (SystemClock.elapsedRealtime() - animStartTime) / (animEndTime - animStartTime);
            curProgress = Math.min(targetProgress, animStartProgress + (int) factor);
        } else {
            curProgress = targetProgress;
        }
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        RectF rect = contentRect;
        // Insetting by half the border width keeps the stroke, which is centred on the rectangle's
        // edge, inside the view; a 4 px border gives a 2 px inset.
        float space = 0.5f * borderWidth;
        rect.set(space, space, viewWidth - space, viewHeight - space);

        int saveCount = canvas.save();
        // Undoes the scroll offset the framework applies before onDraw, so the fill and text stay
        // fixed to the view's bounds.
        canvas.translate(getScrollX(), getScrollY());

        drawProgressFill(canvas, rect, curProgress);
        drawBorder(canvas, rect);
        drawProgressText(canvas, curProgress);

        canvas.restoreToCount(saveCount);

        // Recorded after drawing so that animateProgress starts from, and compares with, what was
        // last shown.
        displayedProgress = curProgress;

        // Below the target, another frame is requested. At 100 the listener is called, and this
        // happens on every later draw while the level stays at 100.
        if (displayedProgress < targetProgress) {
            invalidate();
        } else if (displayedProgress == 100) {
            notifyProgressFinished();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentH = getMeasuredHeight();
        int contentW = getMeasuredWidth();

        if (contentH > 0 && contentW > 0 && adjustRadiusToBounds) {
            // A 300 by 60 view gets radius 30, which gives round ends; the background and the
            // radius used for painting are kept in step.
            int radius = Math.min(contentW, contentH) / 2;
            background.setCornerRadius(radius);
            this.radius = radius;
        }
    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setProgress(int progress) {
        // Follows the same rules as animateProgress with zero duration: the change is immediate,
        // must be within 0 to 100 and cannot go below the displayed level.
        animateProgress(progress, 0);
    }

    public interface ProgressListener {
        /**
         * progress 100 触发
         */
        void onProgressComplete();
    }
}
