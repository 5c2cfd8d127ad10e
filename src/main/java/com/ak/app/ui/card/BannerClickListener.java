/*
 * Click handler for a banner image. It opens a web fragment on the banner's link URL and starts it
 * through FragmentUtils with the pager adapter's context.
 */
package com.ak.app.ui.card;

import android.view.View;

import com.ak.app.http.response.ResponseHome;
import com.ak.app.ui.fragment.AkWebFragment;
import com.hs.suite.app.HsFragment;
import com.hs.suite.utils.FragmentUtils;

class BannerClickListener implements View.OnClickListener {
    /**
     * The adapter is used here only to supply a context when the click happens.
     */
    final HomeBannerCard.BannerPagerAdapter adapter;
    final ResponseHome.BannerInfo banner;

    BannerClickListener(HomeBannerCard.BannerPagerAdapter adapter, ResponseHome.BannerInfo banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        HsFragment fragment = AkWebFragment.newInstance(banner.bannerLinkUrl);
        fragment.addFlags(2);
        FragmentUtils.startFragmentSafely(adapter.getContext(), fragment);
    }
}
