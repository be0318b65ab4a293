/*
 * Handler that drives CustomMediaPlayerController by message code. Code 1 decides whether to hide
 * the controller, and code 2 refreshes the progress display and re-arms itself. SeekBarListener
 * removes pending code 2 messages when a drag starts and sends a fresh one when it ends, so the
 * ticker pauses during a drag.
 */
package com.bratano.gallery.mediashow.items;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final CustomMediaPlayerController controller;

    ControllerHandler(CustomMediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
            case 1:
                // While playing, the controller hides now; otherwise the check is put off by 5000
                // ms.
                if (controller.mediaPlayer.isPlaying()) {
                    controller.hide();
                } else {
                    Message nextMessage = obtainMessage(1);
                    // Clearing pending code 1 messages first leaves only the new one queued, so
                    // repeated checks never pile up.
                    removeMessages(1);
                    sendMessageDelayed(nextMessage, 5000L);
                }
                break;
            case 2:
                pos = controller.updateProgress();
                if (!controller.userSeeking && controller.showing && controller.mediaPlayer.isPlaying()) {
                    // Aligns the next refresh to the next whole second: at pos 3250 the delay is
                    // 1000 - 250 = 750 ms, landing at 4000. The cycle stops once the user seeks,
                    // the controller hides or playback stops.
                    sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                }
                break;
        }
    }
}
