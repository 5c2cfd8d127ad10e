/*
 * Card showing three amounts from its input, each under a title read from string resources, in one
 * of two modes. setDataOfMoneyInfo shows the plain title and sends the detail link to
 * EarnDetailClickListener. setDataOfPullNew shows a project's name and icon instead and sends the
 * link to EarnDetailNavListener. Both setters set every visibility themselves, so one card can
 * switch modes, and a card recycled by MoneyAdapter is fully reset.
 */
package com.ak.app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.ReposeIncome;
import com.ak.app.http.response.common.MoneyInfo;
import com.bumptech.glide.Glide;
import com.hs.suite.ui.layout.HsFrameLayout;

public class EarnCard extends HsFrameLayout {

    private EarnItemLayout yesterdayEstimateItem;
    private EarnItemLayout yesterdayReceiveItem;
    private EarnItemLayout monthReceiveItem;
    private View detailLayout;
    private TextView titleView;
    private TextView appNameView;
    private ImageView appIconView;

    public EarnCard(Context context) {
        this(context, null);
    }

    public EarnCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarnCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_card_earn, this);

        yesterdayEstimateItem = findViewById(R.id.money_item_yet_estimate);
        yesterdayReceiveItem = findViewById(R.id.money_item_yet_receive);
        monthReceiveItem = findViewById(R.id.money_item_month_receive);
        detailLayout = findViewById(R.id.layout_see_detail);
        titleView = findViewById(R.id.tv_title);
        appNameView = findViewById(R.id.tv_app_name);
        appIconView = findViewById(R.id.iv_app_icon);

        // Titles are set once here, and the setters below only change the counts.
        yesterdayEstimateItem.setTitle(getContext().getString(R.string.mine_money_yesterday_estimate));
        yesterdayReceiveItem.setTitle(getContext().getString(R.string.mine_money_yesterday_receive));
        monthReceiveItem.setTitle(getContext().getString(R.string.mine_money_month_receive));
    }

    public void setDataOfMoneyInfo(MoneyInfo moneyInfo) {
        // Null input returns before any view changes, so the card keeps whatever it showed last.
        if (moneyInfo == null) {
            return;
        }

        // Hiding the app name and icon undoes what setDataOfPullNew may have shown on this same
        // card.
        appNameView.setVisibility(GONE);
        appIconView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);

        yesterdayEstimateItem.setCount(moneyInfo.yestodayPredictMoney);
        yesterdayReceiveItem.setCount(moneyInfo.yestodayMoney);
        monthReceiveItem.setCount(moneyInfo.monthMoney);

        // A new listener replaces the one from any earlier call, so only the latest mode's handler
        // runs.
        detailLayout.setOnClickListener(new EarnDetailClickListener(this));
    }

    public void setDataOfPullNew(ReposeIncome.PullNewProjectBean pullNewProjectBean) {
        if (pullNewProjectBean == null) {
            return;
        }
        appNameView.setVisibility(VISIBLE);
        appIconView.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        appNameView.setText(pullNewProjectBean.project);

        yesterdayEstimateItem.setCount(pullNewProjectBean.estYesterdayAmount);
        yesterdayReceiveItem.setCount(pullNewProjectBean.yesterdayAmount);
        monthReceiveItem.setCount(pullNewProjectBean.monthAmount);

        // Glide.with(this) scopes the icon request to this view instead of to a separately passed
        // activity or fragment.
        Glide.with(this).load(pullNewProjectBean.iconurl).into(appIconView);

        detailLayout.setOnClickListener(new EarnDetailNavListener(this));
    }
}
