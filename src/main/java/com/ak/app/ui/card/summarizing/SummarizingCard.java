/*
 * Builds a card of six labelled figures from an inflated layout and fills them from a
 * ReposeIncome. The constructor inflates the layout into itself, looks up the six
 * SummarizingLayout rows and the record link, and sets each row's title from string resources.
 * setData later writes the six amounts and connects the link to RecordClickListener. Titles are
 * fixed at construction; amounts change only when setData receives a non-null income.
 */
package com.ak.app.ui.card.summarizing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.ReposeIncome;
import com.hs.suite.ui.layout.HsFrameLayout;

public class SummarizingCard extends HsFrameLayout {
    private SummarizingLayout yesterdayEarnLayout;
    private SummarizingLayout monthEarnLayout;
    private SummarizingLayout lastMonthEarnLayout;
    private SummarizingLayout yesterdayGetLayout;
    private SummarizingLayout monthGetLayout;
    private SummarizingLayout lastMonthGetLayout;
    private TextView checkRecordView;

    public SummarizingCard(Context context) {
        this(context, null);
    }

    public SummarizingCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummarizingCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's views directly to the card, so the
        // findViewById calls below can only succeed after this line has run.
        LayoutInflater.from(context).inflate(R.layout.layout_summarizing_card, this);

        checkRecordView = findViewById(R.id.tv_check_record);
        yesterdayEarnLayout = findViewById(R.id.summarizingLayout1);
        monthEarnLayout = findViewById(R.id.summarizingLayout2);
        lastMonthEarnLayout = findViewById(R.id.summarizingLayout3);
        yesterdayGetLayout = findViewById(R.id.summarizingLayout4);
        monthGetLayout = findViewById(R.id.summarizingLayout5);
        lastMonthGetLayout = findViewById(R.id.summarizingLayout6);

        yesterdayEarnLayout.setTitle(getContext().getString(R.string.money_yestoday_earn));
        monthEarnLayout.setTitle(getContext().getString(R.string.money_current_month_earn));
        lastMonthEarnLayout.setTitle(getContext().getString(R.string.money_last_month_earn));
        yesterdayGetLayout.setTitle(getContext().getString(R.string.money_yesterday_get_money));
        monthGetLayout.setTitle(getContext().getString(R.string.money_current_month_get_money));
        lastMonthGetLayout.setTitle(getContext().getString(R.string.money_last_month_get_money));
    }

    public void setData(ReposeIncome income) {
        // A null income leaves the previous counts and click handler unchanged, so the record link
        // does nothing until the first non-null call.
        if (income == null) {
            return;
        }

        yesterdayEarnLayout.setCount(income.estLastDayAmount);
        monthEarnLayout.setCount(income.estMonAmount);
        lastMonthEarnLayout.setCount(income.estLastMonAmount);
        yesterdayGetLayout.setCount(income.lastDayAmount);
        monthGetLayout.setCount(income.monAmount);
        lastMonthGetLayout.setCount(income.lastMonAmount);
        // A fresh listener replaces the old one on every call, so repeated setData calls do not
        // stack handlers.
        checkRecordView.setOnClickListener(new RecordClickListener(this));
    }
}
