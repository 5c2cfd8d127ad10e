/*
 * Names the wheel layouts a DateScrollerDialog can be given; only year-month-day exists.
 */
package com.ak.app.ui.dialog.date.config;

/**
 * The wheels a DateScrollerDialog shows.
 */
public enum DateType {
    YEAR_MONTH_DAY
}
