/*
 * Keeps a DeletionState for each MediaItem whose restore is running, keyed by MediaItem equality.
 * trackItem subscribes to the restore on an IO thread. When the restore completes,
 * UntrackSubscriber schedules a delayed notification from that item's state and then drops the
 * entry. Callers adjust pending, delay and cancelled through updatePending and setCancelled while
 * the entry exists.
 */
package com.bratano.gallery.model;

import android.content.Context;

import com.bratano.gallery.logging.Log2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeletionTracker {
  private static final String TAG = DeletionTracker.class.getSimpleName();
  final Context context;
  final private Map<MediaItem, DeletionState> states;

  DeletionTracker(Context context) {
    this.context = context;
    states = new HashMap<>();
  }

  void trackItem(Observable restoreOperation, MediaItem item) {
    // A second call for an item already tracked neither resets its state nor subscribes to the new
    // operation.
    if (!states.containsKey(item)) {
      states.put(item, new DeletionState());

      restoreOperation
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new UntrackSubscriber(this, item));
    }
  }

  final void untrackItem(MediaItem item) {
    states.remove(item);
  }

  public void updatePending(MediaItem item, boolean pending, long delayMillis) {
    DeletionState state = states.get(item);
    if (state != null) {
      state.pending = pending;
      state.delayMillis = delayMillis;
    } else {
      Log2.warn(TAG, "Item(" + item.getFilePath() + ") is not tracked");
    }
  }

  public void setCancelled(MediaItem item, boolean cancelled) {
    DeletionState state = states.get(item);
    if (state != null) {
      state.cancelled = cancelled;
    } else {
      Log2.warn(TAG, "Item(" + item.getFilePath() + ") is not tracked");
    }
  }

  final void scheduleRestoredNotification(MediaItem item) {
    DeletionState state = states.get(item);
    // The subscriber keeps the state object itself; once the entry is untracked, setCancelled and
    // updatePending no longer reach it.
    Observable.just(item)
        .delay(state.delayMillis, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ScheduledDeleteSubscriber(this, state));
  }
}
