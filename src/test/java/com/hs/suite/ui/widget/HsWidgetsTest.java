/*
 * Robolectric tests for the com.hs.suite widgets. Each test builds widgets with the app theme,
 * from code, from an attribute set or from an inflated layout, then measures, lays out and draws
 * them into bitmaps so that bounds, colours and single pixels can be checked. Callbacks report
 * into the shared events list, and each test asserts the exact sequence it expects. Animated
 * widgets are advanced either by repeated draws or by idling the paused main looper, and the
 * assertions depend on which one is used.
 */
package com.hs.suite.ui.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hs.suite.R;
import com.hs.suite.ui.layout.HsLinearLayout;
import com.hs.suite.ui.widget.button.HsAlphaButton;
import com.hs.suite.ui.widget.button.HsProgressButton;
import com.hs.suite.ui.widget.button.HsRoundButton;
import com.hs.suite.ui.widget.button.HsSwitchButton;
import com.hs.suite.ui.widget.imageview.HsAlphaImageView;
import com.hs.suite.ui.widget.imageview.HsCheckImageView;
import com.hs.suite.ui.widget.imageview.HsRadiusImageView;
import com.hs.suite.ui.widget.imageview.HsScaleImageView;
import com.hs.suite.util.view.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The com.hs.suite widgets built from their XML attributes and theme styles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HsWidgetsTest {
    /**
     * Wrapping the application in AppTheme lets widgets built from ctx resolve the theme
     * attributes, which supply the default colours asserted below.
     */
    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * JUnit creates a new instance for each test method, so this list is empty at the start of
     * every test.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * A height of 0 selects UNSPECIFIED, so the view picks its own height; the top bar test relies
     * on this to check its 48dp height. The bitmap takes the measured height, so a view that
     * measures zero tall would make createBitmap fail.
     */
    private static Bitmap draw(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, h == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(w, v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is ARGB_8888 and starts fully transparent, so any pixel the view never paints
        // reads as 0, which the circle tests assert.
        v.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * DOWN and UP share one timestamp and the point (5, 5), so the view sees a quick tap rather
     * than a drag or a long press. The point must lie inside the view's bounds.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void topBarStacksLeftAndRightAndCentresTheTitle() {
        HsTopBar bar = new HsTopBar(ctx);
        ImageView left1 = bar.addImageButton(R.drawable.shape_check_normal, 24, 1);
        ImageView left2 = bar.addImageButton(R.drawable.shape_check_normal, 24, 1);
        ImageView right = bar.addImageButton(R.drawable.shape_check_normal, 24, 2);
        // Side value 7 is neither 1 (left) nor 2 (right). The child count asserted below fixes how
        // many views the inner group holds after this call and setTitle.
        bar.addImageButton(R.drawable.shape_check_normal, 24, 7);
        // The title starts as an empty string, not null.
        assertEquals("", bar.getTitle());
        bar.setTitle("Title");
        draw(bar, 600, 0);
        int pad = DensityUtils.dp2px(14);
        // With the UNSPECIFIED height from draw, this checks the height the bar chooses for
        // itself.
        assertEquals(DensityUtils.dp2px(48), bar.getHeight());
        assertEquals(4, ((ViewGroup) bar.getChildAt(0)).getChildCount());
        assertEquals(pad, left1.getLeft());
        // Buttons on the left stack outward from the 14dp edge inset with an 8dp gap between them.
        assertEquals(left1.getRight() + DensityUtils.dp2px(8), left2.getLeft());
        // Right-side buttons are inset from the far edge by the same 14dp that left-side buttons
        // use.
        assertEquals(600 - pad, right.getRight());
        // The top padding centres a 24dp icon in the 48dp bar. At a density of 1 this is (48 − 24)
        // / 2 = 12 px.
        assertEquals((DensityUtils.dp2px(48) - DensityUtils.dp2px(24)) / 2, left1.getPaddingTop());
        TextView title = bar.getTitleTv();
        assertEquals("Title", title.getText().toString());
        // The title is centred on the full 600 px width, midpoint 300 with 1 px allowed for
        // rounding, even though the left side holds two buttons and the right side one.
        assertEquals(300, (title.getLeft() + title.getRight()) / 2, 1);
        assertEquals(0xFF333333, title.getCurrentTextColor());
    }

    @Test
    public void checkImageTogglesOnClickAndTellsTheNewState() {
        // Inflating the real login layout checks that the XML attributes, not code, give
        // check_privacy its drawables.
        View page = LayoutInflater.from(ctx).inflate(R.layout.fragment_login, null);
        HsCheckImageView check = page.findViewById(R.id.check_privacy);
        // A null colour means the unchecked drawable has no solid colour set.
        assertNull(((GradientDrawable) check.getDrawable()).getColor());
        check.setCheckableCallback(events::add);
        check.performClick();
        assertTrue(check.isChecked());
        assertEquals(0xFF2D7BFF, ((GradientDrawable) check.getDrawable()).getColor().getDefaultColor());
        check.performClick();
        // A programmatic setChecked after the clicks adds nothing, so the callback fires only for
        // clicks: two clicks give exactly [true, false].
        check.setChecked(true);
        assertEquals(Arrays.asList(true, false), events);
    }

    @Test
    public void switchTogglesOnTapOnceAnimatedAndKeepsItsState() {
        // The attribute name hsui_swtich_on is used exactly as the library declares it; here it
        // sets the "on" colour to green.
        HsSwitchButton sw = new HsSwitchButton(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hsui_swtich_on, "#00ff00").build());
        sw.setOnStateChangedListener((view, checked) -> events.add(checked));
        // Drawing first gives the switch a 100×56 size, so the tap at (5, 5) lands inside it.
        draw(sw, 100, 56);
        tap(sw);
        // The second tap arrives while the first toggle is still animating, and the switch ignores
        // it: events stays [true].
        tap(sw);
        assertEquals(Arrays.asList(true), events);
        // The animation moves forward with each draw rather than with the clock. These nine extra
        // draws finish it before the pixel check.
        for (int i = 0; i < 9; i++) {
            draw(sw, 100, 56);
        }
        // At mid-height, a point left of centre shows the on colour once the switch is fully on.
        assertEquals(0xFF00FF00, draw(sw, 100, 56).getPixel(30, 28));
        // Setting the state it already has fires no second event.
        sw.setChecked(true);
        assertEquals(Arrays.asList(true), events);

        // Saving and restoring through a Parcel copies what the system does with instance state.
        // readParcelable needs the widget's class loader to find the saved-state class.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(sw.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        Parcelable state = parcel.readParcelable(HsSwitchButton.class.getClassLoader());
        HsSwitchButton restored = new HsSwitchButton(ctx);
        restored.onRestoreInstanceState(state);
        assertTrue(restored.isChecked());

        // Once the animation has ended, a tap is accepted again and reports false.
        tap(sw);
        assertEquals(Arrays.asList(true, false), events);
        try {
            sw.setOnStateChangedListener(null);
            // This line is reached only if null was accepted, and then it fails the test.
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void progressNeverGoesBackAndCompletesAtHundred() {
        HsProgressButton button = new HsProgressButton(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hsui_progress_color, "#ff0000").addAttribute(R.attr.hsui_bg_color, "#0000ff").build());
        button.setOnProgressListener(() -> events.add("done"));
        // The pixel checks sample x = 110 of 200, which is 55% along. Progress 60 fills past it,
        // so it reads the progress colour (red).
        button.setProgress(60);
        assertEquals(Color.RED, draw(button, 200, 40).getPixel(110, 20));
        // A lower value (40) is refused. With 101 the pixel stays red as well, whether that value
        // is clamped or dropped.
        button.setProgress(40);
        button.setProgress(101);
        assertEquals(Color.RED, draw(button, 200, 40).getPixel(110, 20));
        // reset() clears the no-going-back rule, so 40 is accepted next and leaves x = 110 on the
        // blue background.
        button.reset();
        button.setProgress(40);
        assertEquals(Color.BLUE, draw(button, 200, 40).getPixel(110, 20));

        // The main looper is paused under Robolectric, so idleFor moves the clock forward and runs
        // the animation frames. At 500 of 1000 ms, x = 190 (95%) is not yet filled and the
        // listener has not fired.
        button.animateProgress(100, 1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Color.BLUE, draw(button, 200, 40).getPixel(190, 20));
        assertTrue(events.isEmpty());
        // After 1100 ms in total the animation has reached 100, so the end pixel is red and "done"
        // has been reported exactly once.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Color.RED, draw(button, 200, 40).getPixel(190, 20));
        assertEquals(Arrays.asList("done"), events);
    }

    @Test
    public void roundDrawableFollowsStateAndFitsRadiusToBounds() {
        HsRoundButton button = new HsRoundButton(ctx);
        GradientDrawable bg = (GradientDrawable) button.getBackground();
        draw(button, 200, 80);
        // With no radius attributes, the corner radius fits the bounds: half of the 80 px height,
        // so 40.
        assertEquals(40f, bg.getCornerRadius(), 0);
        button.setPressed(true);
        assertEquals(0xFF1F5FCC, bg.getColor().getDefaultColor());
        // Pressing changes only the background colour state; the alpha stays 1.
        assertEquals(1f, button.getAlpha(), 0); // pressed look from the colours, not alpha
        button.setPressed(false);
        assertEquals(0xFF2D7BFF, bg.getColor().getDefaultColor());
        button.setEnabled(false);
        assertEquals(0xFF9AA3AF, bg.getColor().getDefaultColor());

        // This layout gets a red border, an explicit 6px radius and hsui_isRadiusAdjustBounds
        // true.
        HsLinearLayout fixed = new HsLinearLayout(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hsui_border_color, "#ff0000").addAttribute(R.attr.hsui_radius, "6px")
                .addAttribute(R.attr.hsui_isRadiusAdjustBounds, "true").build());
        draw(fixed, 200, 80);
        // The explicit 6px radius is kept on the same 200×80 size where the default round button
        // got 40.
        assertEquals(6f, ((GradientDrawable) fixed.getBackground()).getCornerRadius(), 0);
        // Without these attributes the layout gets no background drawable at all.
        assertNull(new HsLinearLayout(ctx).getBackground());
    }

    @Test
    public void radiusImageClipsToACircleAndMasksWhilePressed() {
        HsRadiusImageView image = new HsRadiusImageView(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hsui_isCircle, "true").addAttribute(R.attr.hsui_mask_pressed_color, "#000000").build());
        image.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap bmp = draw(image, 100, 100);
        // The circle has radius 50 around (50, 50). The centre is painted, while (5, 5) lies about
        // 64 px from the centre and stays transparent.
        assertEquals(Color.RED, bmp.getPixel(50, 50));
        assertEquals(0, bmp.getPixel(5, 5));
        image.setPressed(true);
        // While pressed, the mask colour covers the image, so the centre reads black.
        assertEquals(Color.BLACK, draw(image, 100, 100).getPixel(50, 50));
        // On a wide view the circle and its border stay centred.
        HsRadiusImageView wide = new HsRadiusImageView(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hsui_isCircle, "true").addAttribute(R.attr.hsui_border_width, "4px")
                .addAttribute(R.attr.hsui_border_color, "#0000ff").build());
        wide.setImageDrawable(new ColorDrawable(Color.RED));
        // On 200×100 the circle has diameter 100 centred at (100, 50), spanning x 50 to 150. So x
        // = 30 is outside it, and x = 147, which is 47 from the centre, falls in the 4 px border
        // ring between 46 and 50.
        bmp = draw(wide, 200, 100);
        assertEquals(Color.RED, bmp.getPixel(100, 50));
        assertEquals(0, bmp.getPixel(30, 50));
        assertEquals(Color.BLUE, bmp.getPixel(147, 50));
    }

    @Test
    public void touchEffectsFadeOrScalePressedAndDisabledViews() {
        HsAlphaImageView alpha = new HsAlphaImageView(ctx);
        alpha.setPressed(true);
        // The alpha values are exact: 0.6 while pressed and 0.3 when disabled.
        assertEquals(0.6f, alpha.getAlpha(), 0);
        alpha.setPressed(false);
        alpha.setEnabled(false);
        assertEquals(0.3f, alpha.getAlpha(), 0);
        HsAlphaButton button = new HsAlphaButton(ctx);
        // A view that is not clickable keeps full alpha even when pressed.
        button.setClickable(false);
        button.setPressed(true);
        assertEquals(1f, button.getAlpha(), 0);
        HsScaleImageView scale = new HsScaleImageView(ctx);
        // The scale effect shrinks the view to 0.95 while pressed and leaves alpha alone.
        // Disabling still fades it to 0.3.
        scale.setPressed(true);
        assertEquals(0.95f, scale.getScaleX(), 0);
        assertEquals(1f, scale.getAlpha(), 0);
        scale.setPressed(false);
        assertEquals(1f, scale.getScaleY(), 0);
        scale.setEnabled(false);
        assertEquals(0.3f, scale.getAlpha(), 0);
    }

    @Test
    public void toastShowsOneTextAtATime() {
        ToastHelper.showToast("one");
        Toast first = ShadowToast.getLatestToast();
        // An empty text and resource id 0 are both ignored: no new toast becomes the latest.
        ToastHelper.showToast("");
        ToastHelper.showToastRes(0);
        assertSame(first, ShadowToast.getLatestToast());
        ToastHelper.showToastRes(R.string.app_name);
        // Showing a new text cancels the toast still on screen. Its custom view holds the text in
        // tv_title.
        assertTrue(shadowOf(first).isCancelled());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title);
        assertEquals(ctx.getString(R.string.app_name), text.getText().toString());
    }

    @Test
    public void insetsGoToEveryChildThatNeedsThem() {
        // Each child's listener records that it was called. Only nested returns CONSUMED; fits
        // returns the insets unchanged.
        HsWindowInsetLayout layout = new HsWindowInsetLayout(ctx);
        View fits = new View(ctx);
        fits.setFitsSystemWindows(true);
        View plain = new View(ctx);
        HsWindowInsetLayout nested = new HsWindowInsetLayout(ctx);
        for (View v : new View[]{fits, plain, nested}) {
            layout.addView(v);
            ViewCompat.setOnApplyWindowInsetsListener(v, (view, in) -> {
                events.add(view);
                return view == nested ? WindowInsetsCompat.CONSUMED : in;
            });
        }
        // Empty insets reach no child, and the call returns false.
        assertFalse(layout.applyInsets(new WindowInsetsCompat.Builder().build()));
        assertTrue(events.isEmpty());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 40, 0, 0)).build();
        assertTrue(layout.applyInsets(insets));
        // The insets reach fits and nested in child order, but not plain, whose fitsSystemWindows
        // is false. The call returns true because nested consumed them.
        assertEquals(Arrays.asList(fits, nested), events);
        layout.removeView(nested);
        // With nested removed, fits still receives the insets but does not consume them, so the
        // result is false. The return value reports consumption, not delivery.
        assertFalse(layout.applyInsets(insets));
    }
}
