package com.bratano.services;

/**
 * Pairs a Status with an optional payload.
 */
public class CallResult {
    private final Object data;
    private final Status status;

    public CallResult(Status status, Object obj) {
        this.status = status;
        this.data = obj;
    }

    public Object getData() {
        return this.data;
    }

    public Status getStatus() {
        return this.status;
    }

    public static CallResult of(Object obj) {
        return new CallResult(Status.SUCCESS, obj);
    }

    public static CallResult ofStatus(int i) {
        return new CallResult(new Status(i), null);
    }

    /**
     * Status.SUCCESS is also the payload, so getData() is non-null for this result.
     */
    public static CallResult ofSuccess() {
        return new CallResult(Status.SUCCESS, Status.SUCCESS);
    }

    /**
     * Gives the status message, followed by the payload text when the status is SUCCESS.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer(this.status.getMessage());
        if (this.status.isSuccess()) {
            stringBuffer.append(" ");
            stringBuffer.append(this.data.toString());
        }
        return stringBuffer.toString();
    }
}
