/*
 * Wraps an int result code: 0 is success and -1 is canceled, and getMessage names the code through
 * StatusCodes. SUCCESS is a shared instance.
 */
package com.bratano.services;

public class Status {
    public static final Status SUCCESS = new Status(0);
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return StatusCodes.describe(this.code);
    }

    public boolean isCanceled() {
        return this.code == -1;
    }

    public boolean isSuccess() {
        return this.code == 0;
    }
}
