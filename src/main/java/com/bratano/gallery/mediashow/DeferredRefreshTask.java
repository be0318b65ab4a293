package com.bratano.gallery.mediashow;

/**
 * Runnable that calls updateUi on the activity when run.
 */
class DeferredRefreshTask implements Runnable
{
  final MediaShowActivity activity;

  DeferredRefreshTask(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    activity.updateUi();
  }
}
