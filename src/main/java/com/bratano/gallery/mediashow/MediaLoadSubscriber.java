package com.bratano.gallery.mediashow;

import com.bratano.gallery.logging.Log2;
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
   * Completion is ignored and an error only logged, so a failed load triggers no update.
   */
  @Override
  public void onError(Throwable throwable)
  {
    Log2.errorWithThrowable(MediaShowActivity.TAG, "Media load failed", throwable);
  }
}
