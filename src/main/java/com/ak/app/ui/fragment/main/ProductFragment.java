package com.ak.app.ui.fragment.main;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.http.AKRequestEmpty;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.ui.adapter.ProductAdapter;
import com.ak.app.ui.widget.AkSwipeRefreshLayout;
import com.ak.app.ui.widget.AkTopBar;

public class ProductFragment extends BaseFragment {
    private RecyclerView recyclerView;
    AkSwipeRefreshLayout refreshLayout;
    ProductAdapter adapter;

    final void loadProducts() {
        AKRequestEmpty requestBody = new AKRequestEmpty();
        RetrofitManager.getInstance().create(AkApiService.class)
                .getHomePageData(requestBody.toEncryptString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProductServerCallback(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView(View view) {
        AkTopBar topBar = view.findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.main_tab_product_txt));

        recyclerView = view.findViewById(R.id.recycleView);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProductAdapter(R.layout.layout_product_item);
        recyclerView.setAdapter(adapter);

        // Inflating with a null parent means the layout_ attributes on the footer's root element
        // are not applied.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.copyright, null);
        adapter.addFooterView(footerView);

        refreshLayout.attachRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new ProductRefreshListener(this));

        // Products are requested only after the adapter and footer are in place.
        loadProducts();
    }
}
