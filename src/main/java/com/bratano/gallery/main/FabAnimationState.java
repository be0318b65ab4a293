package com.bratano.gallery.main;

/**
 * State describing the animation happening on the FAB
 */
enum FabAnimationState {
    /**
     * The end listeners set the field to null when neither animation is running.
     */
    SHOWING,
    HIDING
}
