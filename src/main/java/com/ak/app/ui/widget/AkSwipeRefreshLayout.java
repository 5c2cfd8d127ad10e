/*
 * A pull-to-refresh container with a fixed spinner size, offsets, colour and trigger distance that
 * steps aside for mostly horizontal drags. onInterceptTouchEvent records the down point. Once a
 * move goes further sideways than both the touch slop and the vertical distance, it stops
 * intercepting for the rest of that gesture and leaves horizontal scrolling to the children.
 * attachRecyclerView adds a scroll listener that enables the refresh gesture only while the list
 * sits at its top.
 */
package com.ak.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aikesaisi.lx.R;
import com.hs.suite.util.view.DensityUtils;

public class AkSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * System touch slop in pixels, read once; sideways movement must exceed it before a drag
     * counts as horizontal.
     */
    private final int touchSlop;

    private float touchStartX;

    private float touchStartY;

    /**
     * Set once a gesture is judged horizontal; reset on every down, up and cancel.
     */
    private boolean isDragging;

    public AkSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public AkSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SwipeRefreshLayout.DEFAULT);
        // The spinner scales as it moves and travels from 0 to 60 dp below the top.
        setProgressViewOffset(true, DensityUtils.dp2px(0), DensityUtils.dp2px(60));
        setColorSchemeColors(getResources().getColor(R.color.ak_color_primary));
        // The user must pull 200 dp before a refresh is triggered.
        setDistanceToTriggerSync(DensityUtils.dp2px(200));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void cancelRefresh() {
        // Guarded, so a call while idle does nothing.
        if (this.isRefreshing()) {
            setRefreshing(false);
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Each call adds another listener, so attaching the same list twice registers two.
        recyclerView.addOnScrollListener(new SwipeRefreshScrollListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartY = ev.getY();
                this.touchStartX = ev.getX();
                this.isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal, every later move returns false without reaching
                // the parent class, so that gesture never starts a refresh.
                if (this.isDragging) {
                    return false;
                }
                final float y = ev.getY();
                final float x = ev.getX();
                float dy = Math.abs(y - this.touchStartY);
                float dx = Math.abs(x - this.touchStartX);
                // Example: with a slop of 8, a move of dx 20 and dy 5 counts as horizontal; dx 6
                // with dy 2 stays under the slop and falls through to the normal pull handling.
                if (dx > this.touchSlop && dx > dy) {
                    this.isDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
