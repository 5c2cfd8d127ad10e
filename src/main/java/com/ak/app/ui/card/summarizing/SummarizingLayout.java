/*
 * Shows one title and one count as a reusable row: the constructor inflates the item layout into
 * this frame and caches its two TextViews, which setTitle and setCount then write to directly.
 */
package com.ak.app.ui.card.summarizing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aikesaisi.lx.R;

public class SummarizingLayout extends FrameLayout {
    private TextView countView;
    private TextView titleView;

    public SummarizingLayout(@NonNull Context context) {
        this(context, null);
    }

    public SummarizingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummarizingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_summarizing_card_item, this);

        titleView = findViewById(R.id.tv_title);
        countView = findViewById(R.id.tv_count);
    }

    /**
     * The string is shown exactly as given, with no formatting, and a null count displays as empty
     * text.
     */
    public void setCount(String count) {
        countView.setText(count);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
