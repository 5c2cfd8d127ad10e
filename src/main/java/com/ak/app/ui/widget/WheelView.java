/*
 * A ScrollView that shows a list of strings as a picker wheel with one highlighted row in the
 * middle. setItems pads the list with offset blank rows at each end and builds one TextView per
 * entry; the first row built fixes itemHeight and sizes the wheel to visibleCount rows. While
 * scrolling, onScrollChanged recolours the row nearest the middle. When the finger lifts, a
 * WheelSnapCheckRunnable polls until scrolling stops and then snaps to a row through the forward
 * or back runnable, which set selectedIndex and call notifySelected. selectedIndex counts padded
 * rows, so the public getter subtracts offset.
 */
package com.ak.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.suite.util.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public static final String TAG = "WheelView";

    /**
     * Text colours as ARGB ints: grey for the other rows and near-black for the highlighted one.
     */
    private int unChooseColor = 0xFF999999;

    private int chooseColor = 0xFF222222;

    // text size of wheel item
    private int textSize = 16;
    // number of blank items padded before and after the list
    int offset = 1;
    /**
     * Initialised from offset's starting value of 1; setOffset does not move it.
     */
    int selectedIndex = offset;
    /**
     * Delay in milliseconds between snap checks.
     */
    int scrollDelay = 50;
    // item height
    int itemHeight = 0;
    // top and bottom y of the selection area
    int[] drawingRange;
    /**
     * Taken from onSizeChanged, or from the item container's width if it is still 0 when a
     * background is set.
     */
    int viewWidth;
    int visibleCount;
    /**
     * Scroll position read at the last snap check. It is shared with the snap runnables, which
     * compute their target from it rather than from the live position.
     */
    int savedScrollY;
    Paint dividerPaint;
    private Context context;
    // motion direction
    private int scrollDirection = -1;
    private LinearLayout itemContainer;

    /**
     * A single checker instance, so the check loop reposts the same object.
     */
    Runnable scrollChecker;
    private OnWheelViewListener wheelListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int measureItemHeight(View itemView) {
        // The width is unspecified and the height is bounded only by a very large limit, so the
        // row measures at its natural height, including its 15 dp padding.
        itemView.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST)
        );
        return itemView.getMeasuredHeight();
    }

    private TextView createItemView(String item) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        textView.setText(item);
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(15);
        textView.setPadding(padding, padding, padding, padding);
        // Only the first row created measures itself; every later row, and any later text size
        // change, reuses that height.
        if (this.itemHeight == 0) {
            this.itemHeight = measureItemHeight(textView);
            Log.d(TAG, "itemHeight: " + this.itemHeight);
            // The container and the wheel itself are both sized to visibleCount rows; 3 rows of
            // 120 px give 360 px.
            itemContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, this.itemHeight * this.visibleCount, 1));
            itemContainer.setGravity(Gravity.CENTER);
            // The cast requires the wheel to already sit in a LinearLayout with layout params when
            // items are first set; the parent's width is kept.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
            setLayoutParams(new LinearLayout.LayoutParams(params.width, this.itemHeight * this.visibleCount));
        }
        return textView;
    }

    private void highlightItem(int scrollY) {
        int childSize = this.itemHeight;
        // Rounds the scroll position to the nearest row and shifts it into the padded list.
        // Example: with rows of 100 and offset 1, a scroll of 160 has quotient 1 and remainder 60,
        // more than half a row, so child 3 is highlighted; a scroll of 140 highlights child 2.
        int newY = scrollY / childSize + offset;
        int remainder = scrollY % childSize;
        int divided = scrollY / childSize;
        if (remainder == 0) {
            newY = divided + offset;
        } else {
            if (remainder > childSize / 2) {
                newY = divided + offset + 1;
            }
        }
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (itemView == null) {
                return;
            }
            if (newY == i) {
                itemView.setTextColor(this.chooseColor);
            } else {
                itemView.setTextColor(this.unChooseColor);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + this.getParent());
        this.setVerticalScrollBarEnabled(false);
        this.itemContainer = new LinearLayout(context);
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        // The container is the ScrollView's only child, and every row lives inside it.
        this.addView(this.itemContainer);
        this.scrollChecker = new WheelSnapCheckRunnable(this);
        if (this.wheelListener != null) {
            this.wheelListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void rebuildItemViews() {
        // Computed before the rows are created, because createItemView uses it to size the wheel;
        // with offset 1 it is 3.
        visibleCount = offset * 2 + 1;
        itemContainer.removeAllViews();
        for (String item : items) {
            itemContainer.addView(createItemView(item));
        }
        // Highlights as if scrolled to the top, which marks the first real item after the padding.
        this.highlightItem(0);
    }

    public void setChooseColor(int chooseColor) {
        this.chooseColor = chooseColor;
    }

    List<String> items;

    /**
     * The middle row's top and bottom in content coordinates, for example 100 and 200 for rows of
     * 100 with offset 1. The pair is cached on the first call, so later changes to height or
     * offset are not reflected.
     */
    final int[] getDrawingRange() {
        if (this.drawingRange == null) {
            this.drawingRange = new int[2];
            this.drawingRange[0] = this.itemHeight * this.offset;
            this.drawingRange[1] = this.itemHeight * (this.offset + 1);
        }
        return this.drawingRange;
    }

    final void notifySelected() {
        if (wheelListener != null) {
            wheelListener.onSelected(this.selectedIndex, this.items.get(this.selectedIndex));
        }
    }

    /**
     * Example: [A, B, C] with offset 1 becomes ["", A, B, C, ""]. The given entries are added to
     * the view's own list after clearing any previous items.
     */
    public void setItems(List<String> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        rebuildItemViews();
    }

    private List<String> getItems() {
        return items;
    }

    /**
     * Saves the current scroll position and schedules the first check, which treats scrolling as
     * stopped only when a later reading matches this one.
     */
    public void startScrollCheck() {
        this.savedScrollY = this.getScrollY();
        this.postDelayed(this.scrollChecker, this.scrollDelay);
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel with a third of the requested velocity; 3000 becomes 1000.
        super.fling(velocityY / 3);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return wheelListener;
    }

    public int getSeletedIndex() {
        // Index within the caller's list: padded index 3 with offset 1 returns 2.
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        // Reads the padded list directly, so it returns the selected entry itself.
        return items.get(selectedIndex);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        this.highlightItem(y);
        // 1 while the content scrolls down (y growing); 0 otherwise, including when y does not
        // change.
        if (y > oldY) {
            this.scrollDirection = 1;
        } else {
            this.scrollDirection = 0;
        }
    }

    @Override
    protected void onSizeChanged(int viewWidth, int viewHeight, int oldViewWidth, int oldViewHeight) {
        super.onSizeChanged(viewWidth, viewHeight, oldViewWidth, oldViewHeight);
        Log.d(TAG, "w: " + viewWidth + ", h: " +viewHeight + ", oldw: " + oldViewWidth + ", oldh: " +oldViewHeight);
        this.viewWidth = viewWidth;
        // Passing null makes the override below rebuild the divider background for the new width.
        this.setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only a finger lift starts snapping; the polling check waits out any fling that
            // follows.
            this.startScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Falls back to the container width when no size has been reported yet.
        if (this.viewWidth == 0) {
            this.viewWidth = this.itemContainer.getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }
        if (this.dividerPaint == null) {
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(Color.parseColor("#ebebeb"));
            this.dividerPaint.setStrokeWidth(1);
        }
        // Whatever is passed in is replaced, so the wheel always uses a divider drawable built on
        // this view.
        background = new WheelDividerDrawable(this);
        super.setBackgroundDrawable(background);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.wheelListener = onWheelViewListener;
        // The new listener is told the current selection at once, so items must be set before this
        // is called.
        this.wheelListener.onSelected(this.selectedIndex, this.items.get(this.selectedIndex));
    }

    public void setSeletion(int index) {
        // selectedIndex changes at once; the rest is posted to the view's message queue and runs
        // later on the UI thread with the caller's index.
        this.selectedIndex = this.offset + index;
        post(new WheelSelectionRunnable(this, index));
    }

    public void setTextSize(int size) {
        // Affects only rows created afterwards, and the row height stays as first measured.
        this.textSize = size;
    }

    public void setUnChooseColor(int unChooseColor) {
        this.unChooseColor = unChooseColor;
    }

    /**
     * Subclasses must override onSelected; the base version throws NullPointerException.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
            throw new NullPointerException();
        }
    }
}
