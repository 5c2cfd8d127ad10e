/*
 * Vertical list of preference rows built from label items. setData hides the list when there are
 * no labels. Otherwise it shows the list with a new LabelPrefAdapter, whose rows show each label's
 * lable text and open its link through LabelClickListener.
 */
package com.ak.app.ui.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.ResponseMine;
import com.ak.app.ui.widget.AkSettingPref;
import com.hs.suite.ui.widget.list.HsRecyclerView;
import com.hs.suite.ui.widget.list.HsRecyclerViewHolder;
import com.hs.suite.ui.widget.list.adapter.HsSimpleAdapter;
import com.hs.suite.utils.common.CollectionUtils;

import java.util.List;

public class MinePrefCard extends HsRecyclerView {
    public MinePrefCard(Context context) {
        this(context, null);
    }

    public MinePrefCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinePrefCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
    }

    public void setData(List<ResponseMine.LabelItem> labelList) {
        if (CollectionUtils.isEmpty(labelList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each call builds a new adapter, so the previous rows are dropped rather than merged.
        setAdapter(new LabelPrefAdapter(getContext(), labelList));
    }

    static class LabelPrefAdapter extends HsSimpleAdapter<ResponseMine.LabelItem> {

        public LabelPrefAdapter(Context context, List<ResponseMine.LabelItem> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_card_mine_pref_item;
        }

        @Override
        public void bindItem(HsRecyclerViewHolder holder, ResponseMine.LabelItem label) {
            // A null label leaves its row unbound.
            if (label == null) {
                return;
            }
            // The cast requires the root view of layout_card_mine_pref_item to be an
            // AkSettingPref; any other root throws ClassCastException here.
            AkSettingPref setting = (AkSettingPref) holder.itemView;
            setting.setTitle(label.lable);
            setting.setOnClickListener(new LabelClickListener(this, label));
        }
    }
}
