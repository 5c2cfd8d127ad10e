/*
 * Shows the home page as cards filled from one ResponseHome. On view setup it loads data through
 * HomeLocalSource on an io thread, then asks the server, and both replies reach their callbacks on
 * the main thread. Pull-to-refresh repeats only the server request. bindData marks the page loaded
 * and spreads the fields over the cards, while cacheHome stores a reply for later local loads.
 */
package com.ak.app.ui.fragment.main;

import android.view.View;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.http.AKRequestEmpty;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.response.ResponseHome;
import com.ak.app.ui.card.AccountCard;
import com.ak.app.ui.card.EarnCard;
import com.ak.app.ui.card.HomeBannerCard;
import com.ak.app.ui.card.PullNewCard;
import com.ak.app.ui.card.TopNoticeCard;
import com.ak.app.ui.widget.AkSwipeRefreshLayout;
import com.hs.suite.log.Logger;
import com.hs.suite.util.sp.HsSP;
import com.hs.suite.util.sp.IHsSP;

public class HomeFragment extends BaseFragment {
    AkSwipeRefreshLayout refreshLayout;

    /**
     * Set by bindData once any data, local or from the server, has been shown.
     */
    boolean loaded;

    private TopNoticeCard topNoticeCard;
    private PullNewCard pullNewCard;
    private AccountCard accountCard;
    private EarnCard earnCard;
    private HomeBannerCard bannerCard;

    void cacheHome(ResponseHome cache) {
        // Uses the same preferences store as MineFragment, each page under its own key.
        IHsSP sp = HsSP.get("sp_ak_page_cache");
        sp.put("cache_page_home", cache);
        sp.apply();
    }

    void bindData(ResponseHome data) {
        loaded = true;

        topNoticeCard.setData(data.notice);
        pullNewCard.setData(data.pullNewProject);
        accountCard.setData(data.moneyInfo);
        // The same moneyInfo feeds both the account card and the earn card.
        earnCard.setDataOfMoneyInfo(data.moneyInfo);
        bannerCard.setData(data.banner);
    }

    private void loadData() {
        Single.create(new HomeLocalSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeLocalCallback(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        topNoticeCard = view.findViewById(R.id.top_notice_card);
        pullNewCard = view.findViewById(R.id.pull_new_card);
        accountCard = view.findViewById(R.id.account_card);
        earnCard = view.findViewById(R.id.earn_card);
        bannerCard = view.findViewById(R.id.banner_card);

        // Only the notice and banner cards observe the lifecycle; the other cards just receive
        // data.
        getLifecycle().addObserver(topNoticeCard);
        getLifecycle().addObserver(bannerCard);

        // Both loads run asynchronously, so the server reply may arrive before the local one.
        loadData();
        loadFromServer();

        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
    }

    final void loadFromServer() {
        Logger.debug("loadFromServer");
        AKRequestEmpty requestBody = new AKRequestEmpty();
        RetrofitManager.getInstance().create(AkApiService.class)
                .getHomePageData(requestBody.toEncryptString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeServerCallback(this));
    }
}
