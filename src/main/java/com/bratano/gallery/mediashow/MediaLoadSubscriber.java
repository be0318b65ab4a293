package com.bratano.gallery.mediashow;

import com.bratano.gallery.model.BucketCollection;

import rx.Observer;

class MediaLoadSubscriber implements Observer<BucketCollection>
{
  final MediaShowActivity activity;

  MediaLoadSubscriber(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCompleted()
  {

  }

  @Override
  public void onNext(BucketCollection mediaData)
  {
    activity.showMediaList(mediaData);
  }

  /**
   * Errors and completion are ignored, so a failed load triggers no update.
   */
  @Override
  public void onError(Throwable throwable)
  {

  }
}
