/*
 * Page listener for the banner card. On each selection it stores the index modulo the adapter
 * count in currentPosition and the current time in lastTouchTime, which the auto-play tick
 * compares against 1.5 seconds.
 */
package com.ak.app.ui.card;

import androidx.viewpager.widget.ViewPager;

class HomeBannerPageListener implements ViewPager.OnPageChangeListener {
    final HomeBannerCard card;

    HomeBannerPageListener(HomeBannerCard card) {
        this.card = card;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        card.currentPosition = position % card.pagerAdapter.getCount();
        card.lastTouchTime = System.currentTimeMillis();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
