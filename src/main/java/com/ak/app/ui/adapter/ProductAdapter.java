/*
 * Binds each pull-new info item to a row. Glide loads the item's icon asynchronously, and its
 * title and HTML description go into text views.
 */
package com.ak.app.ui.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.loader.R;

import com.ak.app.http.response.ResponseHome;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProductAdapter extends BaseQuickAdapter<ResponseHome.PullNewInfo,BaseViewHolder> {

    public ProductAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResponseHome.PullNewInfo extra) {

        // This icon id comes from androidx.loader's R, while the text ids come from the app's R,
        // so the row layout must give its image view the id icon.
        ImageView iv_header = baseViewHolder.getView(R.id.icon);

        // The placeholder drawable fills the view until Glide delivers the image.
        Glide.with(getContext()).load(extra.icon)
                .placeholder(com.aikesaisi.lx.R.drawable.ic_img_place_holder)
                .into(iv_header);

        baseViewHolder.setText(com.aikesaisi.lx.R.id.tv_title, extra.title);
        // desc is parsed as HTML markup, so tags in it become styled text instead of showing
        // literally.
        baseViewHolder.setText(com.aikesaisi.lx.R.id.tv_desc, Html.fromHtml(extra.desc));
    }
}
