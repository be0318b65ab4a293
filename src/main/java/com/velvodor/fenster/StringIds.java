/*
 * Integer string-resource identifiers for the library's app name and its playback error messages.
 */
package com.velvodor.fenster;

public final class StringIds {
    public static final int fen__app_name = 2131231040;
    public static final int fen__play_error_message = 2131231041;
    public static final int fen__play_progressive_error_message = 2131231042;
}
