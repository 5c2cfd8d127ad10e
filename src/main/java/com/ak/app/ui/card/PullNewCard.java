/*
 * Vertical list of pull-new entries. Each row shows a title, an HTML-rendered description and a
 * Glide-loaded icon. setData installs a new PullNewAdapter for a non-empty list, and unlike
 * MinePrefCard it never changes visibility.
 */
package com.ak.app.ui.card;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.ResponseHome;
import com.bumptech.glide.Glide;
import com.hs.suite.ui.widget.list.HsRecyclerView;
import com.hs.suite.ui.widget.list.HsRecyclerViewHolder;
import com.hs.suite.ui.widget.list.adapter.HsSimpleAdapter;

import java.util.List;

public class PullNewCard extends HsRecyclerView {
    public PullNewCard(Context context) {
        this(context, null);
    }

    public PullNewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullNewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
    }

    public void setData(List<ResponseHome.PullNewInfo> dataList) {
        // A null or empty list does nothing, so the earlier adapter and rows stay on screen.
        if (dataList != null && dataList.size() != 0) {
            setAdapter(new PullNewAdapter(getContext(), dataList));
        }
    }

    private static class PullNewAdapter extends HsSimpleAdapter<ResponseHome.PullNewInfo> {

        public PullNewAdapter(Context context, List<ResponseHome.PullNewInfo> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_card_pullnew_item;
        }

        @Override
        public void bindItem(HsRecyclerViewHolder holder, ResponseHome.PullNewInfo pullNewInfo) {
            // A null entry leaves its row unbound.
            if (pullNewInfo == null) {
                return;
            }
            holder.getTextView(R.id.tv_title).setText(pullNewInfo.title);
            // desc is parsed as HTML, so its markup shows as styled text.
            holder.getTextView(R.id.tv_desc).setText(Html.fromHtml(pullNewInfo.desc));
            // The icon id is taken from androidx.loader's R rather than the app's, so the row
            // layout must give its image view the id icon.
            ImageView iv_header = holder.getImageView(androidx.loader.R.id.icon);
            // The placeholder drawable fills the view until the image loads.
            Glide.with(getContext())
                    .load(pullNewInfo.icon)
                    .placeholder(R.drawable.ic_img_place_holder)
                    .into(iv_header);
        }
    }
}
