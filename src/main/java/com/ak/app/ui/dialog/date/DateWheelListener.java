/*
 * Listens on the year and month wheels and, on any new selection, has the dialog resize its day
 * wheel.
 */
package com.ak.app.ui.dialog.date;

import com.ak.app.ui.widget.WheelView;

/**
 * A new year or month changes how many days the day wheel offers.
 */
class DateWheelListener extends WheelView.OnWheelViewListener {
    final DateScrollerDialog dialog;

    DateWheelListener(DateScrollerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        dialog.updateDays();
    }
}
