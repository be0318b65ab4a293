/*
 * Gives the readable name of a result status code.
 */
package com.bratano.services;

public class StatusCodes {
    /**
     * Codes 0 to -11, -13 and 12 have names; any other, such as 5 or -14, returns "UNKNOWN ERROR".
     */
    public static String describe(int code) {
        String name;
        switch (code) {
            default:
                name = "UNKNOWN ERROR";
                return name;
            case 0:
                name = "SUCCESS";
                return name;
            // -1 is what a canceled request returns from execute or run.
            case -1:
                name = "CANCELED";
                return name;
            // -2 comes from BlockingCallback when the waiting thread is interrupted.
            case -2:
                name = "INTERRUPTED";
                return name;
            case -3:
                name = "TIMEOUT";
                return name;
            // -4 and -5 come from ServiceCall and AsyncServiceCall when the binder call throws.
            case -4:
                name = "DEAD_SERVICE";
                return name;
            case -5:
                name = "REMOTE_EXCEPTION";
                return name;
            case -6:
                name = "USER_NOT_ACTIVATED";
                return name;
            // -7 is returned when the client has no binder for the requested service class.
            case -7:
                name = "CLIENT_NOT_CONNECTED";
                return name;
            case -8:
                name = "INTERNAL_ERROR";
                return name;
            case -9:
                name = "INVALID_URI";
                return name;
            case -10:
                name = "UNSUPPORTED_OPERATION";
                return name;
            case -11:
                name = "RESOURCE_NOT_FOUND";
                return name;
            case -13:
                name = "PERMISSION_NOT_GRANTED";
                return name;
            case 12:
                name = "NETWORK_ERROR";
                return name;
        }
    }
}
