/*
 * Click handler on EarnCard's detail link in MoneyInfo mode. It logs a debug message and then
 * opens IncomeDescActivity from the card's context.
 */
package com.ak.app.ui.card;

import android.content.Intent;
import android.view.View;

import com.ak.app.ui.activity.IncomeDescActivity;
import com.hs.suite.log.Logger;

class EarnDetailClickListener implements View.OnClickListener {
    final EarnCard card;

    EarnDetailClickListener(EarnCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("查看明细");
        card.getContext().startActivity(new Intent(card.getContext(), IncomeDescActivity.class));
    }
}
