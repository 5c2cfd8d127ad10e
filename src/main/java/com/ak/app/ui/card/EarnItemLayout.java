/*
 * Title-and-count pair inflated from layout_mine_money_item into this frame. EarnCard uses three
 * of these and sets their text through setTitle and setCount.
 */
package com.ak.app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aikesaisi.lx.R;

public class EarnItemLayout extends FrameLayout {

    private TextView titleView;
    private TextView countView;

    public EarnItemLayout(Context context) {
        this(context, null);
    }

    public EarnItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarnItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_mine_money_item, this);

        // Both views are found once here, so the inflated layout must contain tv_title and
        // tv_count for setCount and setTitle to work.
        titleView = findViewById(R.id.tv_title);
        countView = findViewById(R.id.tv_count);
    }

    public void setCount(String count) {
        countView.setText(count);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
