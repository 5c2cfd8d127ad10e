/*
 * Starts WithDrawRecordActivity from the owning card's context on each click; SummarizingCard
 * attaches it to its record link in setData.
 */
package com.ak.app.ui.card.summarizing;

import android.content.Intent;
import android.view.View;

import com.ak.app.ui.activity.WithDrawRecordActivity;

class RecordClickListener implements View.OnClickListener {
    final SummarizingCard card;

    RecordClickListener(SummarizingCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(card.getContext(), WithDrawRecordActivity.class);
        card.getContext().startActivity(intent);
    }
}
