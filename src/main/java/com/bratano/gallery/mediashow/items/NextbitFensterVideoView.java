/*
 * FensterVideoView subclass that reports start and pause to an optional NextbitVideoEventListener
 * after the base class has acted. Only calls made through these two methods are reported, so
 * NextbitVideoView.onPrepared, which starts the MediaPlayer directly, reports that start itself.
 */
package com.bratano.gallery.mediashow.items;

import android.content.Context;
import android.util.AttributeSet;

import com.velvodor.fenster.view.FensterVideoView;

public class NextbitFensterVideoView extends FensterVideoView {

    private NextbitVideoEventListener eventListener;

    public NextbitFensterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextbitFensterVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNextbitVideoEventListener(NextbitVideoEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // With no listener set, as before bindMedia, nothing is reported.
        if (eventListener != null) {
            eventListener.onVideoStarted();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (eventListener != null) {
            eventListener.onVideoPaused();
        }
    }
}
