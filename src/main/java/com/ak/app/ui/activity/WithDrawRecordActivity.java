/*
 * Shows the withdraw record list. onCreate sets up the top bar and an empty list, then loadRecords
 * asks the server. WithDrawRecordCallback fills the adapter on the main thread when the reply
 * arrives.
 */
package com.ak.app.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseActivity;
import com.ak.app.http.AKRequestEmpty;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.ui.adapter.WithdrawAdapter;
import com.ak.app.ui.widget.AkTopBar;

import java.util.ArrayList;

/**
 * The logged-in user's withdraw records.
 */
public class WithDrawRecordActivity extends BaseActivity {
    /**
     * Package-private so that WithDrawRecordCallback can replace its list.
     */
    WithdrawAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        initStatusBar(true);

        AkTopBar topBar = findViewById(R.id.topbar);
        topBar.addBackButton();
        topBar.setTitle(R.string.withdraw_record_title);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty, so the RecyclerView has an adapter before the reply arrives.
        adapter = new WithdrawAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Called after the views and adapter exist, because the callback writes into the adapter.
        loadRecords();
    }

    private void loadRecords() {
        // Built here, so it carries the token and uid current at load time.
        AKRequestEmpty requestBody = new AKRequestEmpty();
        // The request runs on the io scheduler, and the reply is observed on the main thread,
        // where the callback may touch views.
        RetrofitManager.getInstance().create(AkApiService.class)
                .getWithdrawRecords(requestBody.toEncryptString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithDrawRecordCallback(this));
    }
}
