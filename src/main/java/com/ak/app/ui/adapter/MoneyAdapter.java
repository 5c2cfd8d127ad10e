/*
 * Single-layout list adapter that passes each pull-new project bean to the EarnCard in its row.
 * The layout given to the constructor must contain a view with the id earn_card.
 */
package com.ak.app.ui.adapter;

import androidx.annotation.NonNull;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.ReposeIncome;
import com.ak.app.ui.card.EarnCard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MoneyAdapter extends BaseQuickAdapter<ReposeIncome.PullNewProjectBean, BaseViewHolder> {

    public MoneyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ReposeIncome.PullNewProjectBean pullNewProjectBean) {
        // setDataOfPullNew sets the card's visibilities itself, so a recycled row needs no
        // clearing here.
        EarnCard earnCard = baseViewHolder.getView(R.id.earn_card);
        earnCard.setDataOfPullNew(pullNewProjectBean);
    }
}
