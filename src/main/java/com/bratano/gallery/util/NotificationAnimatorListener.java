/*
 * Animator listener bound to a NotificationView: when the animation starts it calls the view's
 * fadeOut(0, 180), and when it ends it sets the view to GONE so it takes no layout space.
 */
package com.bratano.gallery.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NotificationAnimatorListener extends AnimatorListenerAdapter {

    final NotificationView mView;

    NotificationAnimatorListener(NotificationView owner) {
        mView = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mView.fadeOut(0, 180);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.setVisibility(View.GONE);
    }
}
