package com.bratano.gallery.model;

import com.bratano.gallery.util.LoggingSubscriber;

class UntrackSubscriber extends LoggingSubscriber {
  final MediaItem item;
  final DeletionTracker tracker;

  UntrackSubscriber(DeletionTracker tracker, MediaItem item) {
    this.tracker = tracker;
    this.item = item;
  }

  @Override
  public void onCompleted() {
    // Must run before untrackItem, because scheduleRestoredNotification reads the state that
    // untracking removes.
    tracker.scheduleRestoredNotification(item);
    tracker.untrackItem(item);
  }

  @Override
  public void onError(Throwable throwable) {
    tracker.untrackItem(item);
  }
}
