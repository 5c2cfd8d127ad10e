/*
 * Click handler for a preference row. It opens a web fragment on the label's link, passing the
 * label's lable text too, and starts it through FragmentUtils with the list adapter's context.
 */
package com.ak.app.ui.card;

import android.view.View;

import com.ak.app.http.response.ResponseMine;
import com.ak.app.ui.fragment.AkWebFragment;
import com.hs.suite.app.HsFragment;
import com.hs.suite.utils.FragmentUtils;

class LabelClickListener implements View.OnClickListener {
    final MinePrefCard.LabelPrefAdapter adapter;
    final ResponseMine.LabelItem label;

    LabelClickListener(MinePrefCard.LabelPrefAdapter adapter, ResponseMine.LabelItem label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        HsFragment fragment = AkWebFragment.newInstance(label.link, label.lable);
        fragment.addFlags(2);
        FragmentUtils.startFragmentSafely(adapter.getContext(), fragment);
    }
}
