/*
 * Immutable pair of start and end times; isEmpty is true whenever start is not before end, for
 * example 5 to 5 or 7 to 3.
 */
package com.bratano.gallery.model;

public class TimeRange<T> {

    private final long start;
    private final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public boolean isEmpty() {
        return start >= end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
