/*
 * Multi-type list adapter for ResponseIncome rows: BaseMultiItemQuickAdapter picks a layout for
 * each row from the item's type, and the constructor registers three type-to-layout pairs.
 */
package com.ak.app.ui.adapter;

import androidx.annotation.NonNull;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.common.ResponseIncome;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class IncomeDescAdapter extends BaseMultiItemQuickAdapter<ResponseIncome, BaseViewHolder> {

    public IncomeDescAdapter(List<ResponseIncome> data) {
        super(data);
        // Type 1 uses the same layout as WithdrawAdapter's type 1. Types 2 and 3 each have their
        // own income layout.
        addItemType(1, R.layout.layout_withdraw_list_month_item);
        addItemType(2, R.layout.layout_income_item);
        addItemType(3, R.layout.layout_income_item1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ResponseIncome income) {
    }
}
