package com.velvodor.fenster.controller;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {

    final MediaFensterPlayerController controller;

    ControllerHandler(MediaFensterPlayerController controller) {
        this.controller = controller;
    }

    /**
     * Message codes 1 and 2 are also used by SeekBarListener; keep them in step.
     */
    @Override
    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
            // Fade out: hide the controls while playing, otherwise try again later
            case 1:
                if (controller.player.isPlaying()) {
                    controller.hide();
                } else {
                    Message newMessage = obtainMessage(1);
                    // Removing before resending keeps at most one fade-out pending; obtainMessage
                    // only builds the message.
                    removeMessages(1);
                    sendMessageDelayed(newMessage, 5000);
                }
                break;
            // Show progress: refresh on the next full second while visible and playing
            case 2:
                pos = controller.setProgress();
                // Rescheduling stops while dragging, hidden or paused; SeekBarListener restarts it
                // with sendEmptyMessage(2).
                if (!controller.dragging && controller.showing && controller.player.isPlaying()) {
                    msg = obtainMessage(2);
                    // Aligns to the next whole second: pos 12345 gives 1000 - 345 = 655 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }
}
