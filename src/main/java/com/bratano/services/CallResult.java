/*
 * Pairs a Status with optional data. of wraps data as a success, ofStatus gives a status with null
 * data, and ofSuccess uses the shared SUCCESS status as both status and data.
 */
package com.bratano.services;

public class CallResult {
    private final Object data;
    private final Status status;

    public CallResult(Status status, Object data) {
        this.status = status;
        this.data = data;
    }

    public Object getData() {
        return this.data;
    }

    public Status getStatus() {
        return this.status;
    }

    public static CallResult of(Object data) {
        return new CallResult(Status.SUCCESS, data);
    }

    public static CallResult ofStatus(int code) {
        return new CallResult(new Status(code), null);
    }

    public static CallResult ofSuccess() {
        return new CallResult(Status.SUCCESS, Status.SUCCESS);
    }

    @Override
    public String toString() {
        // E.g. ofStatus(-4) prints "DEAD_SERVICE"; a success appends a space and the data's
        // string, so of(7) prints "SUCCESS 7".
        StringBuffer stringBuffer = new StringBuffer(this.status.getMessage());
        if (this.status.isSuccess()) {
            stringBuffer.append(" ");
            stringBuffer.append(this.data.toString());
        }
        return stringBuffer.toString();
    }
}
