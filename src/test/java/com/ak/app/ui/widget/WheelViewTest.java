/*
 * Builds a WheelView of three items in a 300-pixel-wide row and records each onSelected call as
 * index plus item. It then checks the padded items list and the selection index. It also checks
 * how a released scroll, checked by startScrollCheck over 200 ms of looper time, snaps to a row.
 */
package com.ak.app.ui.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wheel's padded list and index, and how a released scroll snaps to a row. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private final List<String> picked = new ArrayList<>();
    private WheelView wheel;

    private WheelView wheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        wheel = new WheelView(activity);
        // The width is fixed and the height is wrap_content, so the wheel sizes its own height
        // from its rows.
        root.addView(wheel, new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        wheel.setItems(Arrays.asList("a", "b", "c"));
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                picked.add(selectedIndex + item);
            }
        });
        shadowOf(getMainLooper()).idle();
        return wheel;
    }

    /**
     * The offset is set first and the check started after it. The 200 ms idle lets the posted
     * checks and the snap run, and the latest pick is returned.
     */
    private String release(int scrollY) {
        wheel.scrollTo(0, scrollY);
        wheel.startScrollCheck();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return picked.get(picked.size() - 1);
    }

    @Test
    public void paddedListAndIndex() {
        wheel();
        // One blank entry pads each end, so the listener's index is one above getSeletedIndex: the
        // initial pick is "1a" while the index is 0.
        assertEquals(Arrays.asList("", "a", "b", "c", ""), wheel.items);
        assertEquals(Arrays.asList("1a"), picked);
        assertEquals(0, wheel.getSeletedIndex());
        wheel.setSeletion(2);
        assertEquals(2, wheel.getSeletedIndex());
        assertEquals("c", wheel.getSeletedItem());
        // The wheel's measured height is three rows, one selected row plus one padded neighbour
        // each side.
        assertEquals(3, wheel.getHeight() / wheel.itemHeight);
    }

    @Test
    public void releasedScrollSnapsToTheNearestRow() {
        int h = wheel().itemHeight;
        // An offset of exactly two rows lands on "c", index 3 in the padded list. That row's text
        // in the container then takes the selected colour.
        assertEquals("3c", release(2 * h));
        assertEquals(0xFF222222, ((TextView) ((LinearLayout) wheel.getChildAt(0)).getChildAt(3)).getCurrentTextColor());
        // The midpoint between rows decides the snap. With h = 40, offset 61 goes to "c", 59 to
        // "b", and 13 to "a".
        assertEquals("3c", release(h + h / 2 + 1));
        assertEquals("2b", release(h + h / 2 - 1));
        assertEquals("1a", release(h / 3));
        // Still moving at the first check: the wheel looks again and snaps where it stops.
        wheel.startScrollCheck();
        wheel.scrollTo(0, 2 * h - 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("3c", picked.get(picked.size() - 1));
        assertEquals(2, wheel.getSeletedIndex());
    }
}
