/*
 * Maps resource state codes 0 to 5 to readable labels; any other value, such as 6 or -1, gives
 * "Unknown".
 */
package com.bratano.services;

public class ResourceStateNames {
    public static String describe(int state) {
        switch (state) {
            case 0: {
                return "Restoring";
            }
            case 1: {
                return "Restored";
            }
            case 2: {
                return "Offloading";
            }
            case 3: {
                return "Offloaded";
            }
            case 4: {
                return "Deleting";
            }
            case 5: {
                return "Deleted";
            }
        }
        return "Unknown";
    }
}
