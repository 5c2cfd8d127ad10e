/*
 * A toggle switch drawn entirely on a canvas: a rounded track filled with the on or off color, and
 * a white round thumb. onSizeChanged fits a track whose height is 0.56 of its width into the
 * padded area and caches its geometry, and onDraw paints from that cache. A tap or toggle flips
 * the checked state and sets animProgress to 1. onDraw lowers that value by 0.1 each frame,
 * sliding the thumb and wiping the old color away over about ten frames. The checked state
 * survives instance-state saving through SavedState.
 */
package com.hs.suite.ui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.hs.suite.R;
import com.hs.suite.util.view.DensityUtils;

public class HsSwitchButton extends View implements Checkable {

    private final RectF trackRect;
    private final Paint paint;
    /**
     * Set by onSizeChanged only when the padded area is non-empty; onDraw paints nothing until
     * then.
     */
    private boolean laidOut = false;

    private float radius;
    private float thumbRadius;
    private float thumbMinX, thumbMaxX, thumbCenterY;

    private int onColor, offColor, thumbColor;
    /**
     * The fraction of the toggle animation still to run: 1 right after a toggle and 0 at rest.
     */
    private float animProgress;
    private boolean checked;
    private StateChangeListener stateListener;

    public HsSwitchButton(Context context) {
        this(context, null);
    }

    public HsSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.HsUiSwitchButtonStyle);
    }

    public HsSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initAttributes touches only the color fields, so it can run before paint and trackRect
        // are created.
        initAttributes(context, attrs, defStyle);

        paint = new Paint();
        trackRect = new RectF();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.HsUiSwitchButton, defStyle, 0);

        onColor = array.getColor(R.styleable.HsUiSwitchButton_hsui_swtich_on, Color.TRANSPARENT);
        offColor = array.getColor(R.styleable.HsUiSwitchButton_hsui_swtich_off, Color.TRANSPARENT);
        // The thumb is always white; only the track colors come from attributes.
        thumbColor = Color.WHITE;
        array.recycle();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!laidOut) {
            return;
        }
        paint.setAntiAlias(true);

        // Each frame removes 0.1 and never goes below 0, so one toggle animates over about ten
        // frames.
        animProgress = Math.max(animProgress - 0.1f, 0);
        int color = checked ? onColor : offColor;

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // While animating, the previous color is redrawn over part of the track. For a switch just
        // turned on it covers the right animProgress fraction, and for one just turned off it
        // covers the left fraction, so the new color grows in from the side the thumb is leaving.
        if (animProgress > 0) {
            color = checked ? offColor : onColor;
            paint.setColor(color);

            RectF clipRect = new RectF(trackRect);
            if (checked) {
                clipRect.left += (trackRect.right - trackRect.left) * (1 - animProgress);
            } else {
                clipRect.right = clipRect.left + (trackRect.right - trackRect.left) * animProgress;
            }
            canvas.save();
            canvas.clipRect(clipRect);
            canvas.drawRoundRect(trackRect, radius, radius, paint);
            canvas.restore();
        }

        paint.setColor(thumbColor);

        // t is the thumb position, 0 at the left end.
        float t = checked ? (1 - animProgress) : animProgress;
        // For example, just after turning on, the first frame has animProgress 0.9, so t is 0.1
        // and the thumb sits a tenth of the way from thumbMinX to thumbMaxX.
        float midX = thumbMinX + t * (thumbMaxX - thumbMinX);

        canvas.drawCircle(midX, thumbCenterY, thumbRadius, paint);
        // Reset so that no paint setting carries into the next frame; onDraw sets anti-aliasing
        // again each time.
        paint.reset();

        // Keeps requesting frames until the animation has run out.
        if (animProgress > 0) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            // Without an exact width, the switch asks for 48 dp plus horizontal padding, capped by
            // any AT_MOST limit.
            int desiredWidth = DensityUtils.dp2px(48) + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(desiredWidth, widthSize);
            } else {
                widthSize = desiredWidth;
            }
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height follows the 0.56 ratio of the measured width, which here still includes
            // padding. If 48 dp is 144 px and there is no padding, the result is 144 by 80.
            int desiredHeight = (int) (widthSize * 0.56f) + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(desiredHeight, heightSize);
            } else {
                heightSize = desiredHeight;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the object produced by onSaveInstanceState; the checked state is restored
        // without animation and without a listener call.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        checked = savedState.checked;
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState ss = new SavedState(parcelable);
        ss.checked = checked;
        return ss;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int widthSize = w - getPaddingLeft() - getPaddingRight();
        int heightSize = h - getPaddingTop() - getPaddingBottom();

        laidOut = widthSize > 0 && heightSize > 0;
        if (!laidOut) {
            return;
        }
        int trackLeft, trackTop, trackRight, trackBottom;

        // If the area is taller than the ratio allows, the track uses the full width and is
        // centred vertically; otherwise it uses the full height and is centred horizontally. For a
        // 200 by 80 area, 200 * 0.56 is 112, which is not below 80. So offsetX is (int)(200 - 80 /
        // 0.56) / 2 = 28 and the track is 144 wide.
        if (widthSize * 0.56f < heightSize) {
            trackLeft = getPaddingLeft();
            trackRight = w - getPaddingRight();
            int offsetY = (int) (heightSize - (widthSize * 0.56f)) / 2;
            trackTop = getPaddingTop() + offsetY;
            trackBottom = getHeight() - getPaddingBottom() - offsetY;
        } else {
            int offsetX = (int) (widthSize - (heightSize / 0.56f)) / 2;
            trackLeft = getPaddingLeft() + offsetX;
            trackRight = getWidth() - getPaddingRight() - offsetX;
            trackTop = getPaddingTop();
            trackBottom = getHeight() - getPaddingBottom();
        }
        int trackHeight = trackBottom - trackTop;
        trackRect.set(trackLeft, trackTop, trackRight, trackBottom);
        radius = trackHeight / 2;

        // The thumb fills 84% of the track height. For a track 80 high, radius 40 gives a
        // thumbRadius of 33.6 and a 6.4 px inset, and the thumb travels between the two insets.
        thumbRadius = 0.84f * trackHeight / 2;
        float inset = (1 - 0.84f) * trackHeight / 2;

        thumbMinX = trackLeft + inset + thumbRadius;
        thumbMaxX = trackRight - inset - thumbRadius;
        thumbCenterY = trackTop + inset + thumbRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Consuming the down event is what makes the view receive the matching up event.
            case MotionEvent.ACTION_DOWN:
                return true;
            // Toggles on release, then falls through so View's own handling of the event also
            // runs.
            case MotionEvent.ACTION_UP:
                toggle();
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, so the listener only hears real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // postInvalidate can be called from any thread; the redraw comes later.
        postInvalidate();
        if (stateListener != null) {
            stateListener.onStateChanged(this, checked);
        }
    }

    public void setOnStateChangedListener(StateChangeListener listener) {
        if (listener == null) {
            // A null listener is rejected, so an existing listener cannot be cleared through this
            // method.
            throw new IllegalArgumentException("empty listener");
        }
        this.stateListener = listener;
    }

    @Override
    public void toggle() {
        // Toggles are ignored while an animation is running.
        if (animProgress > 0) {
            return;
        }
        setChecked(!checked);
        // Set after setChecked; because that call only posts a redraw, the next frame already sees
        // the full animation value.
        animProgress = 1;
    }

    public interface StateChangeListener {
        /**
         * state change
         *
         * @param view switch view
         * @param checked next checked
         */
        void onStateChanged(HsSwitchButton view, boolean checked);
    }

    final static class SavedState extends BaseSavedState {

        private boolean checked;

        SavedState(Parcel in) {
            super(in);
            // The checked flag is stored as an int, 1 for checked.
            checked = 1 == in.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            destination.writeInt(checked ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
