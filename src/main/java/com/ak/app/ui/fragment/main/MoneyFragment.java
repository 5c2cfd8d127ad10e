/*
 * Shows the income page: a summary card, history and total amounts, and a list backed by
 * MoneyAdapter. initView wires the top bar, refresh layout and list, then calls loadIncome.
 * loadIncome sends an empty encrypted request on an io thread and delivers the reply on the main
 * thread to MoneyIncomeCallback. The views and adapter stay package-visible, where that callback
 * and the listeners can reach them.
 */
package com.ak.app.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.http.AKRequestEmpty;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.ui.adapter.MoneyAdapter;
import com.ak.app.ui.card.summarizing.SummarizingCard;
import com.ak.app.ui.widget.AkSwipeRefreshLayout;
import com.ak.app.ui.widget.AkTopBar;

public class MoneyFragment extends BaseFragment {
    SummarizingCard summaryCard;
    AkSwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView historyMoneyText;
    TextView allMoneyText;
    MoneyAdapter adapter;

    final void loadIncome() {
        AKRequestEmpty requestBody = new AKRequestEmpty();
        RetrofitManager.getInstance().create(AkApiService.class)
                .getIncomeData(requestBody.toEncryptString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MoneyIncomeCallback(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profit;
    }

    @Override
    protected void initView(View view) {
        AkTopBar topBar = view.findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.main_tab_money_txt));

        summaryCard = view.findViewById(R.id.summarizingCard);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        historyMoneyText = view.findViewById(R.id.tv_history_money);
        allMoneyText = view.findViewById(R.id.tv_all_money);
        recyclerView = view.findViewById(R.id.recycleView);

        // addTextViewRes returns the added text view, so the click listener attaches to that text
        // rather than to the bar.
        topBar.addTextViewRes(R.string.money_right_txt)
                .setOnClickListener(new MoneyRightClickListener(this));

        refreshLayout.setOnRefreshListener(new MoneyRefreshListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoneyAdapter(R.layout.layout_money_list_item);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Data is requested only after the adapter is attached, so the callback finds one in
        // place.
        loadIncome();
    }
}
