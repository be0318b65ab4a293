/*
 * Seek bar callbacks that seek playback while the user drags and pause the controller's periodic
 * progress updates for the length of the drag.
 */
package com.velvodor.fenster.controller;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MediaFensterPlayerController controller;

    SeekBarListener(MediaFensterPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // An hour-long timeout keeps the controls up during the drag, and removing message 2 stops
        // the progress loop from overwriting the bar.
        controller.show(3600000);
        controller.dragging = true;
        controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (fromuser || controller.manualDragging) {
            // Progress is read as thousandths of the duration; for example, 250 on a 60000 ms
            // video seeks to 15000 ms. The long cast keeps the product from overflowing an int for
            // durations above about 35 minutes.
            long newposition = ((long) controller.player.getDuration() * progress) / 1000L;
            controller.player.seekTo((int) newposition);
            if (controller.currentTime != null)
                controller.currentTime.setText(controller.formatTime((int) newposition));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.dragging = false;
        controller.setProgress();
        controller.updatePausePlay();
        controller.show(5000);
        // Restarts the progress loop that onStartTrackingTouch stopped, after dragging is cleared
        // so the loop keeps rescheduling.
        controller.handler.sendEmptyMessage(2);
    }
}
