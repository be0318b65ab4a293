/*
 * Mutable per-item flags read by ScheduledDeleteSubscriber; the defaults are zero delay, not
 * cancelled and not pending.
 */
package com.bratano.gallery.model;

class DeletionState {
  long delayMillis;
  boolean cancelled;
  boolean pending;
}
