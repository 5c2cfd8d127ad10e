/*
 * A settings row that inflates its own layout, then fills a title, a description and a divider
 * from XML attributes. The three views are looked up once in the constructor and kept in fields.
 * The public setters change those same views later.
 */
package com.ak.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aikesaisi.lx.R;

public class AkSettingPref extends FrameLayout {

    private TextView titleView;

    private TextView descView;

    private View dividerView;

    public AkSettingPref(Context context) {
        this(context, null);
    }

    public AkSettingPref(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AkSettingPref(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_setting_pref, this);
        // Attributes missing from the XML leave the title and description null and the divider
        // shown, because true is the default read below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ak.app.R.styleable.AkSettingPref, 0, 0);
        String title = typedArray.getString(com.ak.app.R.styleable.AkSettingPref_ak_pref_title);
        String desc = typedArray.getString(com.ak.app.R.styleable.AkSettingPref_ak_pref_desc);
        boolean isShow = typedArray.getBoolean(com.ak.app.R.styleable.AkSettingPref_ak_pref_divider_visible, true);
        // The TypedArray is recycled right after the three values are read and must not be touched
        // afterwards.
        typedArray.recycle();
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        descView = findViewById(R.id.tv_desc);
        descView.setText(desc);
        dividerView = findViewById(R.id.divider);
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        dividerView.setVisibility(isShow ? VISIBLE: GONE);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    /**
     * Uses the same VISIBLE/GONE mapping as the constructor, so hiding the divider frees its
     * space.
     */
    public void setDividerVisible(boolean show) {
        dividerView.setVisibility(show ? VISIBLE: GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
