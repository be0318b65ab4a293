/*
 * On a screen-off broadcast, stops a running slideshow and calls onDragStart on each of the
 * activity's video items; other actions are only logged.
 */
package com.bratano.gallery.mediashow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediashow.items.ItemVideo;

class ScreenOffReceiver extends BroadcastReceiver
{
  final MediaShowActivity activity;

  ScreenOffReceiver(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Log2.debug(MediaShowActivity.TAG, "Screen off receiver fired");

    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
    {
      // viewPager may be null, so it is checked before the slideshow state is read.
      if (activity.viewPager != null && activity.viewPager.isSlideshowRunning())
      {
        activity.stopSlideshow();
      }

      for (ItemVideo item : activity.getVideoItems())
      {
        item.onDragStart();
      }
    }
  }
}
