/*
 * Notice strip that shows a list of strings in a marquee view and animates it. setData either
 * shows the card, hands the strings to the marquee and starts flipping, or hides the card for an
 * empty list. When registered as a Lifecycle observer, it restarts flipping on resume and stops it
 * on pause.
 */
package com.ak.app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.aikesaisi.lx.R;
import com.hs.suite.ui.layout.HsFrameLayout;
import com.hs.suite.ui.widget.textview.HsMarqueeTextView;
import com.hs.suite.utils.common.CollectionUtils;

import java.util.List;

public class TopNoticeCard extends HsFrameLayout implements LifecycleObserver {
    private HsMarqueeTextView marqueeView;


    public TopNoticeCard(Context context) {
        this(context, null);
    }

    public TopNoticeCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopNoticeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_top_notice_card, this);

        marqueeView = findViewById(R.id.tv_marquee);
    }

    public void setData(List<String> stringList) {
        if (CollectionUtils.isNotEmpty(stringList)) {
            setVisibility(VISIBLE);
            marqueeView.setStringList(stringList);
            startFlipping();
        } else {
            setVisibility(GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startFlipping() {
        // Flipping starts only when the marquee holds more than one child view; with one child or
        // none it stays still.
        if (marqueeView.getChildCount() > 1) {
            marqueeView.startFlipping();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopFlipping() {
        // Stopping has no such check, so it runs even when flipping never started.
        marqueeView.stopFlipping();
    }
}
