/*
 * Auto-scrolling banner pager. setData builds the adapter and starts auto-play: an RxJava interval
 * ticks every 3 seconds on the main thread, and HomeBannerAutoPlayConsumer calls scrollToNext
 * while autoPlaying is set and no page was selected in the last 1.5 seconds.
 * HomeBannerPageListener records currentPosition and lastTouchTime on each selection. When
 * registered as a Lifecycle observer, the card starts auto-play on resume and stops it on pause.
 */
package com.ak.app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.ResponseHome;
import com.bumptech.glide.Glide;
import com.hs.suite.ui.widget.pager.HsPagerAdapter;
import com.hs.suite.log.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeBannerCard extends FrameLayout implements LifecycleObserver {
    PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener = new HomeBannerPageListener(this);
    /**
     * Last selected page. The page listener keeps it below the page count, and scrollToNext
     * advances it.
     */
    int currentPosition;
    /**
     * Milliseconds of the last page selection, whether manual or automatic. After an auto advance,
     * the next tick comes 3 seconds later, well past the 1.5 second gap.
     */
    long lastTouchTime;
    private Disposable autoPlayDisposable;
    boolean autoPlaying ;

    public HomeBannerCard(Context context) {
        this(context, null);
    }

    public HomeBannerCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.layout_card_home_banner, this);
        initViewPager(root);
    }

    /**
     * Pre-increments currentPosition and wraps it to the first page after the last one.
     */
    final void scrollToNext() {
        // Skipping a zero count avoids a division by zero in the modulo below.
        if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
            // With 3 pages and currentPosition 2, the increment gives 3, and 3 % 3 selects page 0;
            // onPageSelected then stores 0 back.
            viewPager.setCurrentItem(++currentPosition % pagerAdapter.getCount(), true);
        }
    }

    private void initViewPager(View root) {
        viewPager = root.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        replaceScroller();
    }

    // Swaps the ViewPager's private scroller so page changes run at a fixed duration.
    private void replaceScroller() {
        try {
            // Any failure, such as the field not being found, is caught and printed, and the pager
            // keeps its own scroller with default timing.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), interpolator);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(List<ResponseHome.BannerInfo> bannerList) {
        // An empty or null list hides the card and returns without replacing the adapter or
        // touching auto-play.
        if (bannerList == null || bannerList.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        pagerAdapter = new BannerPagerAdapter(getContext(), bannerList);
        viewPager.setAdapter(pagerAdapter);

        startAutoPlay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startAutoPlay() {
        // With a single page, auto-play never starts.
        if (pagerAdapter != null && pagerAdapter.getCount() >= 2) {
            // Jumps without animation to the saved page. currentPosition is not reset by setData,
            // so with 4 saved and 3 pages this shows page 1.
            viewPager.setCurrentItem(currentPosition % pagerAdapter.getCount(), false);
            autoPlaying = true;
            // autoPlayDisposable is created once per resume; later calls only set autoPlaying again.
            if (autoPlayDisposable != null) {
                return;
            }
            // The first tick comes 3 seconds after subscribing, and observeOn delivers ticks on
            // the main thread, where the pager may be changed.
            autoPlayDisposable = Flowable.interval(3L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeBannerAutoPlayConsumer(this));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopAutoPlay() {
        Logger.debug("stopAutoPlay");
        if (pagerAdapter != null && pagerAdapter.getCount() >= 2) {
            autoPlaying = false;
        }
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
            // Nulling the field lets the next startAutoPlay pass its null check and subscribe a
            // fresh interval.
            autoPlayDisposable = null;
        }
    }

    static class BannerPagerAdapter extends HsPagerAdapter<ResponseHome.BannerInfo> {

        public BannerPagerAdapter(Context context, List<ResponseHome.BannerInfo> list) {
            super(context, list);
        }

        @Override
        public int getItemLayoutId(ResponseHome.BannerInfo item) {
            return R.layout.layout_card_home_banner_item;
        }

        @Override
        protected void bindItem(View itemView, ResponseHome.BannerInfo data) {
            if (itemView == null || data == null) {
                return;
            }
            ImageView imageView = itemView.findViewById(R.id.img);
            Glide.with(getContext())
                    .load(data.bannerUrl)
                    .into(imageView);
            imageView.setOnClickListener(new BannerClickListener(this, data));
        }
    }

    /**
     * Scroller that ignores the requested duration, so every animated page change the ViewPager
     * starts through startScroll takes 500 ms.
     */
    private static class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 500);
        }
    }
}
