/*
 * Seek bar listener for CustomMediaPlayerController. A drag start sets userSeeking and removes
 * code 2 progress messages, each user change seeks the player and updates the time label, and the
 * drag end clears the flag, refreshes the controller and restarts the code 2 cycle.
 */
package com.bratano.gallery.mediashow.items;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CustomMediaPlayerController controller;

    SeekBarListener(CustomMediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        controller.userSeeking = true;
        // Stops the once-per-second progress refresh so it doesn't move the bar under the finger.
        controller.messageHandler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser        ) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        // Progress is read as thousandths of the duration: a 60000 duration at 250 gives 15000.
        // The long cast keeps the product in range, since 3600000 × 1000 exceeds int.
        long newposition = ((long) controller.mediaPlayer.getDuration() * progress) / 1000L;
        controller.mediaPlayer.seekTo((int) newposition);
        // The time label is optional.
        if (controller.currentTimeView != null)
            controller.currentTimeView.setText(controller.stringForTime((int) newposition));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.userSeeking = false;
        controller.updateProgress();
        controller.updatePausePlay();
        // Restarts the ControllerHandler refresh cycle at once.
        controller.messageHandler.sendEmptyMessage(2);
    }
}
