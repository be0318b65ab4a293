/*
 * Integer layout identifiers for the video player's fragments, loading view and media controllers,
 * to be referenced by constant name.
 */
package com.velvodor.fenster;

public final class LayoutIds {
    public static final int fen__fragment_fenster_gesture = 2130903090;
    public static final int fen__fragment_fenster_video = 2130903091;
    public static final int fen__view_loading = 2130903092;
    public static final int fen__view_media_controller = 2130903093;
    public static final int fen__view_simple_media_controller = 2130903094;
}
