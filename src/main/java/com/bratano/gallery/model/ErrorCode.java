/*
 * Maps named failure reasons to fixed integer codes, most of them negative. fromCode scans the
 * values in declaration order and returns null when nothing matches, so fromCode(-3) gives Timeout
 * while fromCode(0) gives null.
 */
package com.bratano.gallery.model;

public enum ErrorCode {
    Cancelled(-1),
    ClientNotConnected(-7),
    DeadService(-4),
    InternalError(-8),
    InvalidUri(-9),
    NetworkError(12),
    Interrupted(-2),
    ResourceNotFound(-11),
    RemoteException(-5),
    UnsupportedOperation(-10),
    Timeout(-3),
    UserNotActivated(-6);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode item : values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return null;
    }
}
