/*
 * Runnable that, when run, switches the activity's system UI controller into immersive fullscreen
 * mode.
 */
package com.bratano.gallery.mediashow;

class DelayedImmersiveTask implements Runnable
{
  final MediaShowActivity activity;

  DelayedImmersiveTask(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    activity.systemUi.enterImmersiveMode();
  }
}
