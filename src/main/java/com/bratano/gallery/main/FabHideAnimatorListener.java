package com.bratano.gallery.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets the state of the FAB after an animation hides it
 */
class FabHideAnimatorListener extends AnimatorListenerAdapter {
    final NextbitFAB fab;

    FabHideAnimatorListener(NextbitFAB fab) {
        this.fab = fab;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restore the scale and leave the FAB invisible
        fab.setScaleX(1);
        fab.setScaleY(1);
        // INVISIBLE rather than GONE keeps the FAB's place in the layout. The null state marks
        // that no animation is running.
        fab.setVisibility(View.INVISIBLE);
        fab.animationState = null;
    }
}
