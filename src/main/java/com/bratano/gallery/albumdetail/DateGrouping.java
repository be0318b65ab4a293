/*
 * Names the ways media can be grouped by date and builds the label for the group that holds a
 * millisecond timestamp.
 */
package com.bratano.gallery.albumdetail;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Defines types of date grouping and formats the label of each group.
 */
public enum DateGrouping {
    NONE,
    WEEKLY,
    MONTHLY;

    public boolean hasGrouping() {
        return this != NONE;
    }

    /**
     * NONE matches no case, so it returns null.
     */
    public String formatLabel(Context context, long dateModifiedLong) {
        String label = null;
        switch (this) {
            case MONTHLY:
                // Month and year only, with the day of the month left out.
                label = DateUtils.formatDateTime(context, dateModifiedLong, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
                break;
            case WEEKLY:
                Calendar startWeek = Calendar.getInstance();
                startWeek.setTimeInMillis(dateModifiedLong);
                startWeek.set(Calendar.HOUR_OF_DAY, 0);
                startWeek.set(Calendar.MINUTE, 0);
                startWeek.set(Calendar.SECOND, 0);
                startWeek.set(Calendar.MILLISECOND, 0);
                // Moves back to the locale's first day of the week; with Sunday first, a Wednesday
                // at 14:30 becomes the Sunday before it at midnight.
                startWeek.set(Calendar.DAY_OF_WEEK, startWeek.getFirstDayOfWeek());

                Calendar endWeek = Calendar.getInstance();
                endWeek.setTimeInMillis(startWeek.getTimeInMillis());
                // One millisecond before the next week's start, so the range ends on the seventh
                // day and not on the following one.
                endWeek.add(Calendar.DAY_OF_MONTH, 7);
                endWeek.add(Calendar.MILLISECOND, -1);

                label = DateUtils.formatDateRange(context, startWeek.getTimeInMillis(), endWeek.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
                break;
        }

        return label;
    }
}
