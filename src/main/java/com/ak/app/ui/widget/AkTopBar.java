/*
 * A top bar built on HsTopBar that applies the app's horizontal content spacing as side padding
 * and adds helpers for icons, text labels and a back button. The icon and text helpers each build
 * a view, give it WRAP_CONTENT by MATCH_PARENT RelativeLayout parameters and pass it to addViewAt
 * with the same position argument. They return the view so the caller can attach a click listener.
 * A click on the back button reaches the hosting Activity through TopBarBackClickListener.
 */
package com.ak.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.hs.suite.ui.widget.HsTopBar;
import com.hs.suite.ui.widget.imageview.HsScaleImageView;
import com.hs.suite.util.view.DensityUtils;

public class AkTopBar extends HsTopBar {

    public AkTopBar(Context context) {
        this(context, null);
    }

    public AkTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding(context, attrs);
    }

    /**
     * The attrs argument is not read; the padding comes only from the dimension resource.
     */
    private void initPadding(Context context, AttributeSet attrs) {
        int horizontalSpace = context.getResources().getDimensionPixelSize(R.dimen.ak_content_horizontal_space);
        setPaddingHorizontal(horizontalSpace);
    }

    public ImageView addIconView(int drawableId, int size) {
        HsScaleImageView imageView = new HsScaleImageView(getContext());
        // Top and bottom padding centre the icon within the bar height. Example: with a bar height
        // of 132 px and an icon size that converts to 60 px, the offset is (132 - 60) / 2 = 36.
        int offset = (this.height - DensityUtils.dp2px(size)) / 2;
        imageView.setPadding(0, offset, 0, offset);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // FIT_CENTER scales the drawable into the padded area and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawableId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addViewAt(imageView, params, 2);
        return imageView;
    }

    public TextView addTextView(String title) {
        TextView textView = new TextView(getContext());
        // The text is 14 dp, on a single line, and centred both ways across the full bar height.
        textView.setTextColor(getResources().getColor(R.color.ak_color_txt_black_h2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setText(title);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addViewAt(textView, params, 2);
        return textView;
    }

    public void addBackButton() {
        // A click on the arrow button is forwarded to the hosting Activity's back handling.
        addImageButton(R.drawable.ic_back_arrow_black, 18, 1)
                .setOnClickListener(new TopBarBackClickListener(this));
    }

    /**
     * Resolves the string resource and delegates, so both text helpers produce identical views.
     */
    public TextView addTextViewRes(int resId) {
        String text = getContext().getString(resId);
        return addTextView(text);
    }
}
