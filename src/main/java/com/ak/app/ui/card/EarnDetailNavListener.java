/*
 * Click handler on EarnCard's detail link in pull-new mode. Like EarnDetailClickListener, it opens
 * IncomeDescActivity from the card's context, but it does not log.
 */
package com.ak.app.ui.card;

import android.content.Intent;
import android.view.View;

import com.ak.app.ui.activity.IncomeDescActivity;

class EarnDetailNavListener implements View.OnClickListener {
    final EarnCard card;

    EarnDetailNavListener(EarnCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.getContext().startActivity(new Intent(card.getContext(), IncomeDescActivity.class));
    }
}
