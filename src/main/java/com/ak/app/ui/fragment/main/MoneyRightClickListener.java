/*
 * Opens IncomeDescActivity from the money tab's top bar, building the intent from the clicked
 * view's context.
 */
package com.ak.app.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.ak.app.ui.activity.IncomeDescActivity;

/**
 * The money tab's top-bar text opens the income detail screen.
 */
class MoneyRightClickListener implements View.OnClickListener {
    final MoneyFragment fragment;

    MoneyRightClickListener(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), IncomeDescActivity.class));
    }
}
