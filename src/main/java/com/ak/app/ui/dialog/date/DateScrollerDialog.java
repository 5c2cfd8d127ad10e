/*
 * A date picker dialog built by its Builder. onCreateView fills three wheels from the minimum,
 * maximum and current times. Year and month changes resize the day wheel through updateDays, and
 * confirm turns the wheel positions back into milliseconds for the callback. Wheel positions are
 * indices, so each value is its index plus the wheel's first number, and minYear links the year
 * wheel's indices to years.
 */
package com.ak.app.ui.dialog.date;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aikesaisi.lx.R;
import com.ak.app.ui.dialog.date.config.DateType;
import com.ak.app.ui.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date picker with year, month and day wheels. Years run from the minimum to the maximum year and the
 * wheels start at the current value; the picked day is clamped to the minimum and maximum.
 */
public class DateScrollerDialog extends DialogFragment {
    private DateType type;
    private String title;
    private boolean cyclic;
    /**
     * Epoch milliseconds. The minimum fixes the year wheel's first year, and both bounds clamp the
     * confirmed result.
     */
    private long minMilliseconds;
    private long maxMilliseconds;
    private long curMilliseconds;
    private int itemTextSize = 16;
    private OnDateSelectedListener callback;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * The year shown at index 0 of the year wheel; selectedDay adds the year wheel's index to it.
     */
    private int minYear;
    /**
     * How many days the day wheel lists right now; updateDays compares against it to skip needless
     * rebuilds.
     */
    private int dayCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_scroller, container, false);
        ((TextView) view.findViewById(R.id.tv_date_title)).setText(title);
        DateClickListener clickListener = new DateClickListener(this);
        view.findViewById(R.id.tv_date_cancel).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_date_sure).setOnClickListener(clickListener);

        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(curMilliseconds);
        // One Calendar is reused: it first holds the minimum to read minYear, then the maximum for
        // the year wheel's last entry.
        Calendar bound = Calendar.getInstance();
        bound.setTimeInMillis(minMilliseconds);
        minYear = bound.get(Calendar.YEAR);
        bound.setTimeInMillis(maxMilliseconds);
        // The first day count comes from the current month, so it matches the day wheel as it is
        // first filled.
        dayCount = cur.getActualMaximum(Calendar.DAY_OF_MONTH);

        yearWheel = setupWheel(view, R.id.wv_year, minYear, bound.get(Calendar.YEAR), cur.get(Calendar.YEAR));
        // Months show as 1 to 12 while Calendar counts from 0, hence the +1, so the month wheel's
        // index equals Calendar's month.
        monthWheel = setupWheel(view, R.id.wv_month, 1, 12, cur.get(Calendar.MONTH) + 1);
        dayWheel = setupWheel(view, R.id.wv_day, 1, dayCount, cur.get(Calendar.DAY_OF_MONTH));

        // Set last: setting a listener reports the selection at once, which needs all three wheels.
        DateWheelListener listener = new DateWheelListener(this);
        yearWheel.setOnWheelViewListener(listener);
        monthWheel.setOnWheelViewListener(listener);
        return view;
    }

    /**
     * Fills the wheel with from..to and selects value as an index. For example, from 1, to 12 and
     * value 3 gives twelve items with index 2 selected.
     */
    private WheelView setupWheel(View view, int id, int from, int to, int value) {
        WheelView wheel = view.findViewById(id);
        wheel.setTextSize(itemTextSize);
        wheel.setItems(numbers(from, to));
        wheel.setSeletion(value - from);
        return wheel;
    }

    /**
     * Inclusive at both ends; from greater than to gives an empty list.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * clear() drops the time fields, so the result is local midnight of that day. The month
     * wheel's index goes straight in as Calendar's 0-based month.
     */
    private Calendar selectedDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(minYear + yearWheel.getSeletedIndex(), monthWheel.getSeletedIndex(), day);
        return calendar;
    }

    /**
     * Gives the day wheel as many days as the selected month has, moving a day past the end back to
     * the last one.
     */
    final void updateDays() {
        // Day 1 exists in every month, so asking its month's maximum is always valid. For example,
        // moving from a 31-day month to a 30-day one gives 30.
        int days = selectedDay(1).getActualMaximum(Calendar.DAY_OF_MONTH);
        // When the length is unchanged, the items are kept, so the selected day stays as it was.
        if (days == dayCount) return;
        dayCount = days;
        int dayIndex = dayWheel.getSeletedIndex();
        dayWheel.setItems(numbers(1, days));
        // Only a day past the new end is reselected. For example, day 31 (index 30) in a 30-day
        // month becomes index 29, which is day 30.
        if (dayIndex >= days) {
            dayWheel.setSeletion(days - 1);
        }
    }

    /**
     * Confirm reports the picked day, within min and max; either button closes the dialog.
     */
    final void onButtonClicked(View v) {
        if (v.getId() == R.id.tv_date_sure && callback != null) {
            // The index plus 1 is the day number; the time is local midnight of that day.
            long millis = selectedDay(dayWheel.getSeletedIndex() + 1).getTimeInMillis();
            // The wheels list whole years and all twelve months, so a date before the minimum or
            // after the maximum inside the first or last year is pulled back to the bound here.
            millis = Math.max(minMilliseconds, Math.min(maxMilliseconds, millis));
            callback.onDateSelected(String.valueOf(millis), new Date(millis));
        }
        // Runs for cancel too, and for confirm when no callback is set.
        dismiss();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String timestamp, Date date);
    }

    public static class Builder {
        /**
         * Every setter writes straight into this one dialog, so build returns the same instance
         * each time it is called.
         */
        private final DateScrollerDialog dialog = new DateScrollerDialog();

        public Builder setType(DateType type) {
            dialog.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMilliseconds(long millis) {
            dialog.minMilliseconds = millis;
            return this;
        }

        public Builder setMaxMilliseconds(long millis) {
            dialog.maxMilliseconds = millis;
            return this;
        }

        public Builder setCurMilliseconds(long millis) {
            dialog.curMilliseconds = millis;
            return this;
        }

        public Builder setItemTextSize(int size) {
            dialog.itemTextSize = size;
            return this;
        }

        public Builder setCallback(OnDateSelectedListener callback) {
            dialog.callback = callback;
            return this;
        }

        public DateScrollerDialog build() {
            return dialog;
        }
    }
}
