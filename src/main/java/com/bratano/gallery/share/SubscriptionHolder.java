package com.bratano.gallery.share;

import rx.Subscription;

/**
 * This is basically an Atomic reference that allows subscribers to
 * be passed to constructors when needed by other classes.
 */
final class SubscriptionHolder {
    /**
     * Null until restoreMedia assigns it after the progress dialog is shown.
     */
    public Subscription subscription;
}
