/*
 * Adapter for withdrawal records that mixes type 1 rows and type 2 rows, each registered to its
 * own layout. convert switches on the holder's view type. Type 1 rows show the month and a money
 * line. Type 2 rows show a status text, with a color chosen from payStatus.
 */
package com.ak.app.ui.adapter;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.common.ResponseWithdrawRecord;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WithdrawAdapter extends BaseMultiItemQuickAdapter<ResponseWithdrawRecord, BaseViewHolder> {

    public WithdrawAdapter(List<ResponseWithdrawRecord> data) {
        super(data);
        addItemType(1, R.layout.layout_withdraw_list_month_item);
        addItemType(2, R.layout.layout_withdraw_list_day_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ResponseWithdrawRecord accountWithdrawListItem) {
        // Debug log of each bound row's view type and payStatus.
        Log.d("WithdrawAdapter", baseViewHolder.getItemViewType() + ",," + accountWithdrawListItem.payStatus);
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.tv_month, accountWithdrawListItem.monthDate);
                // The money value is appended after a fixed prefix and the yuan sign, so money
                // "12.50" yields "提现 ￥12.50".
                baseViewHolder.setText(R.id.tv_month_money, "提现 ￥" + accountWithdrawListItem.money);
                break;
            case 2:
                TextView tv_status = baseViewHolder.getView(R.id.tv_status);
                // payStatus 0, 1 and 2 each set both the text and the color. Any other value
                // leaves tv_status's text and color as they were.
                switch (accountWithdrawListItem.payStatus) {
                    case 0:
                        tv_status.setText("已完成");
                        tv_status.setTextColor(getContext().getResources().getColor(R.color.ak_color_green));
                        break;
                    case 1:
                        tv_status.setText("审核中");
                        tv_status.setTextColor(getContext().getResources().getColor(R.color.ak_color_blue));
                        break;
                    case 2:
                        tv_status.setText("转账失败");
                        tv_status.setTextColor(getContext().getResources().getColor(R.color.ak_color_primary));
                        break;
                }
                break;
        }
    }
}
