/*
 * Lets the user pick a start date and an end date through a scrolling date dialog, then continue
 * to EmailActivity. Each date field opens the picker, whose callback writes the formatted date
 * into that field and stores the Date in startDate or endDate. The next button needs both fields
 * filled and the start strictly before the end; otherwise it shows the matching prompt toast.
 */
package com.ak.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseActivity;
import com.ak.app.ui.dialog.date.DateScrollerDialog;
import com.ak.app.ui.dialog.date.config.DateType;
import com.ak.app.ui.widget.AkTopBar;
import com.hs.suite.ui.widget.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OutputDetailActivity extends BaseActivity implements View.OnClickListener {
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private AkTopBar topBar;
    private TextView nextButton;
    /**
     * Last picked dates, set only by the picker callback. They also reopen the picker at the
     * previous choice.
     */
    Date startDate;
    Date endDate;

    /**
     * Formats picked dates as year-month-day, with zero-padded month and day. Locale.ENGLISH keeps
     * the digits ASCII whatever the device locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Starts the picker at the stored date for that field, or at the current time when none has
     * been picked yet.
     */
    public void showDatePicker(final TextView targetView, final boolean isStartTime) {
        long timeNow = System.currentTimeMillis();

        if (isStartTime) {
            if (startDate != null) {
                timeNow = startDate.getTime();
            }
        }

        if (!isStartTime) {
            if (endDate != null) {
                timeNow = endDate.getTime();
            }
        }
        DateScrollerDialog.Builder builder = new DateScrollerDialog.Builder();
        builder.setType(DateType.YEAR_MONTH_DAY);
        builder.setTitle("");
        builder.setCyclic(false);
        // The range runs from 100 to 200 years of 365-day years around now. The L suffix keeps the
        // product in long arithmetic: 100 × 365 × 24 × 3600 × 1000 is 3,153,600,000,000, far above
        // the int maximum of 2,147,483,647.
        builder.setMinMilliseconds(System.currentTimeMillis() - 100L * 365 * 24 * 3600 * 1000);//起始
        builder.setMaxMilliseconds(System.currentTimeMillis() + 200L * 365 * 24 * 3600 * 1000);//结束
        builder.setCurMilliseconds(timeNow);
        builder.setItemTextSize(16);
        builder.setCallback(new DateScrollerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String timestamp, Date date) {

                targetView.setText(dateFormat.format(date));
                if (isStartTime) {
                    startDate = date;
                } else {
                    endDate = date;
                }
            }
        });

        final DateScrollerDialog dialog = builder.build();
        // Showing only when the dialog is not already added avoids adding the same fragment twice
        // under the "year_month_day" tag.
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.edt_start_time:
                showDatePicker(startTimeEdit, true);
                break;
            case R.id.edt_end_time:
                showDatePicker(endTimeEdit, false);
                break;
            // Checks run in order: start filled, then end filled, then start before end. before()
            // is strict, so equal start and end values fall through to the output_time_txt toast.
            case R.id.tv_next:
                if (TextUtils.isEmpty(startTimeEdit.getText().toString())) {
                    ToastHelper.showToast(getResources().getString(R.string.output_start_date));
                } else if (TextUtils.isEmpty(endTimeEdit.getText().toString())) {
                    ToastHelper.showToast(getResources().getString(R.string.output_end_date));
                } else if (startDate.before(endDate)) {
                    startActivity(new Intent(this, EmailActivity.class));

                } else {
                    ToastHelper.showToast(getResources().getString(R.string.output_time_txt));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_output_detail);
        initStatusBar(true);

        endTimeEdit = findViewById(R.id.edt_end_time);
        startTimeEdit = findViewById(R.id.edt_start_time);
        topBar = findViewById(R.id.topbar);
        nextButton = findViewById(R.id.tv_next);

        // The date fields open the picker on click, and their focus is cleared so they do not
        // start focused.
        endTimeEdit.setOnClickListener(this);
        startTimeEdit.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        endTimeEdit.clearFocus();
        startTimeEdit.clearFocus();

        topBar.addBackButton();
        topBar.setTitle(R.string.output_detail_title);
    }
}
