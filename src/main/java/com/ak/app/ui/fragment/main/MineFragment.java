/*
 * Shows the user page: a welcome line, account and earnings cards and a preference list, all from
 * one ResponseMine. initView first binds any reply stored in preferences, then asks the server;
 * MineServerCallback receives the reply, and pull-to-refresh repeats only that request. bindMine
 * writes each non-cached reply back, so the next start shows the last server data at once. Taps on
 * the about-us and account rows open their pages.
 */
package com.ak.app.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.http.AKRequestEmpty;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.response.ResponseMine;
import com.ak.app.ui.card.AccountCard;
import com.ak.app.ui.card.EarnCard;
import com.ak.app.ui.card.MinePrefCard;
import com.ak.app.ui.fragment.mine.AboutUsFragment;
import com.ak.app.ui.fragment.mine.AccountSecureFragment;
import com.ak.app.ui.widget.AkSwipeRefreshLayout;
import com.hs.suite.app.HsFragment;
import com.hs.suite.log.Logger;
import com.hs.suite.util.sp.HsSP;
import com.hs.suite.util.sp.IHsSP;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    AkSwipeRefreshLayout refreshLayout;

    private TextView welcomeText;
    private AccountCard accountCard;
    private EarnCard earnCard;
    private MinePrefCard prefCard;

    public MineFragment() {
        // Clears flag 1 as soon as the fragment is built.
        clearFlags(1);
    }

    private void cacheMine(ResponseMine cache) {
        IHsSP sp = HsSP.get("sp_ak_page_cache");
        sp.put("cache_page_mine", cache);
        sp.apply();
    }

    void bindMine(ResponseMine data, boolean cache) {
        // A null reply leaves every view untouched and writes nothing to the cache.
        if (data == null) return;

        // cache is true only for data just read from the store, which keeps it from being written
        // straight back.
        if (!cache) {
            cacheMine(data);
        }

        // The welcome text updates only when userInfo is present; the cards are set regardless.
        if (data.userInfo != null) {
            welcomeText.setText(welcomeText.getContext().getString(R.string.mine_top_user_wel_txt, data.userInfo.mobile));
        }

        accountCard.setData(data.moneyInfo);
        earnCard.setDataOfMoneyInfo(data.moneyInfo);
        prefCard.setData(data.labelData);
    }

    private void loadCachedData() {
        IHsSP sp = HsSP.get("sp_ak_page_cache");
        bindMine(sp.get("cache_page_mine", ResponseMine.class), true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        welcomeText = view.findViewById(R.id.tv_user_wel);
        accountCard = view.findViewById(R.id.account_card);
        earnCard = view.findViewById(R.id.earn_card);
        prefCard = view.findViewById(R.id.pref_card);

        view.findViewById(R.id.pref_about_us).setOnClickListener(this);
        view.findViewById(R.id.pref_account).setOnClickListener(this);

        loadCachedData();
        loadFromServer();

        refreshLayout.setOnRefreshListener(new MineRefreshListener(this));
    }

    final void loadFromServer() {
        Logger.debug("loadFromServer");
        AKRequestEmpty requestBody = new AKRequestEmpty();
        RetrofitManager.getInstance().create(AkApiService.class)
                .getMinePageData(requestBody.toEncryptString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MineServerCallback(this));
    }

    @Override
    public void onClick(View v) {
        HsFragment fragment = null;
        // Only the two rows given this listener in initView are matched; any other id opens
        // nothing.
        switch (v.getId()) {
            case R.id.pref_account:
                fragment = new AccountSecureFragment();
                break;
            case R.id.pref_about_us:
                fragment = new AboutUsFragment();
                break;
        }
        if (fragment != null) {
            // Pages opened from here get flag 2 before they start.
            fragment.addFlags(2);
            startFragment(fragment);
        }
    }
}
