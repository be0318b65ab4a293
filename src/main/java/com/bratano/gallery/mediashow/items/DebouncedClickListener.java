package com.bratano.gallery.mediashow.items;

import android.os.SystemClock;
import android.view.View;

import com.bratano.gallery.logging.Log2;

class DebouncedClickListener implements View.OnClickListener {
    final ItemVideo video;

    DebouncedClickListener(ItemVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        long time = SystemClock.elapsedRealtime();
        long diff = time - video.lastSystemUiChangeTime;
        // Taps within 200 ms of a system UI change are dropped. lastSystemUiChangeTime is set
        // only there, never here.
        if (diff < 200L) {
            return;
        }
        Log2.debug(ItemVideo.TAG, "On tap; time now: " + time + " last: " + video.lastSystemUiChangeTime);
        video.mediaShowListener.onItemTapped();
    }
}
