/*
 * Receives an item once the tracker's delay has passed and posts the restored notification only if
 * its state is still pending and not cancelled at that moment; otherwise it does nothing.
 */
package com.bratano.gallery.model;

import com.bratano.gallery.util.LoggingSubscriber;
import com.bratano.gallery.util.RestoreNotifier;

class ScheduledDeleteSubscriber extends LoggingSubscriber {
  final DeletionState state;
  final DeletionTracker tracker;

  ScheduledDeleteSubscriber(DeletionTracker tracker, DeletionState state) {
    this.tracker = tracker;
    this.state = state;
  }

  @Override
  public void onNext(Object o) {
    notifyIfPending((MediaItem) o);
  }

  public void notifyIfPending(MediaItem item) {
    if (state.pending && !state.cancelled) {
      RestoreNotifier.notifyRestored(tracker.context, item);
    }
  }
}
