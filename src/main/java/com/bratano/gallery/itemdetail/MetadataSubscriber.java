/*
 * Delivers each loaded MediaDetails to ItemDetailsActivity, which hides its progress bar, stores
 * the result in its metadata field and repopulates the views.
 */
package com.bratano.gallery.itemdetail;

import com.bratano.gallery.util.LoggingSubscriber;

class MetadataSubscriber extends LoggingSubscriber {

  final ItemDetailsActivity activity;

  MetadataSubscriber(ItemDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Object mediaDetails) {
    onMetadataLoaded((MediaDetails) mediaDetails);
  }

  public void onMetadataLoaded(MediaDetails metadata) {
    activity.hideProgress();
    activity.metadata = metadata;
    activity.populateViews();
  }
}
