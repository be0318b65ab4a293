/*
 * Shared single time range from 0 to 0, which isEmpty reports as empty because 0 >= 0.
 */
package com.bratano.gallery.model;

public class EmptyTimeRange extends TimeRange {

    private static final EmptyTimeRange instance = new EmptyTimeRange();

    public static EmptyTimeRange getInstance() {
        return instance;
    }

    private EmptyTimeRange() {
        super(0, 0);
    }
}
