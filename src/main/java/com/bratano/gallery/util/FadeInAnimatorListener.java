/*
 * When the notification's slide-in animation starts, fades the notification's content in over 180
 * ms after a 70 ms delay.
 */
package com.bratano.gallery.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final NotificationView owner;

    FadeInAnimatorListener(NotificationView view) {
        owner = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.fadeIn(70, 180);
    }
}
