/*
 * Integer view identifiers for the video player's layouts: scale-mode options, controller roots,
 * gesture seekbars, the texture and loading views, and the controller's time, progress and button
 * views. Callers should use the names, not the values.
 */
package com.velvodor.fenster;

public final class ViewIds {
    /**
     * The two scale modes are given as view ids, in the same namespace as the controller views
     * below.
     */
    public static final int scaleToFit = 2131623980;
    public static final int crop = 2131623979;
    public static final int media_controller_bottom_root = 2131624140;
    public static final int media_controller_gestures_area = 2131624139;
    public static final int media_controller_root = 2131624138;
    public static final int media_controller_touch_root = 2131624151;
    public static final int media_controller_controls_root = 2131624152;
    /**
     * The ids with the fen__ prefix share that prefix with the layout names in LayoutIds.
     */
    public static final int fen__play_gesture_controller = 2131624131;
    public static final int fen__play_gesture_horizontal_seekbar = 2131624132;
    public static final int fen__play_gesture_vertical_seekbar = 2131624133;
    public static final int fen__play_video_texture = 2131624134;
    public static final int fen__play_video_controller = 2131624135;
    public static final int fen__play_video_loading = 2131624136;
    public static final int fen__media_controller_loading_view = 2131624137;
    public static final int fen__media_controller_bottom_area = 2131624141;
    public static final int fen__media_controller_time_current = 2131624142;
    public static final int fen__media_controller_progress = 2131624143;
    public static final int fen__media_controller_time = 2131624144;
    public static final int fen__media_controller_controls = 2131624145;
    public static final int fen__media_controller_brightness = 2131624146;
    public static final int fen__media_controller_previous = 2131624147;
    public static final int fen__media_controller_pause = 2131624148;
    public static final int fen__media_controller_next = 2131624149;
    public static final int fen__media_controller_volume = 2131624150;
}
