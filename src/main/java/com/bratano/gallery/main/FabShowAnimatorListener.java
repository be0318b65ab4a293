/*
 * When the show animation ends, resets the button's scale to 1 on both axes and clears its
 * animation state, leaving its visibility as it is.
 */
package com.bratano.gallery.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Sets the state of the FAB as after showing
 */
class FabShowAnimatorListener extends AnimatorListenerAdapter {
    final NextbitFAB fab;

    FabShowAnimatorListener(NextbitFAB fab) {
        this.fab = fab;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fab.setScaleX(1);
        fab.setScaleY(1);

        fab.animationState = null;
    }
}
