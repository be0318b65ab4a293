/*
 * When the view it is attached to is tapped, opens a map at one MediaDetails' latitude and
 * longitude through IntentFactory.openMap.
 */
package com.bratano.gallery.itemdetail;

import android.view.View;

import com.bratano.gallery.util.IntentFactory;

class MapClickListener implements View.OnClickListener {
  final ItemDetailsActivity activity;
  final MediaDetails details;

  MapClickListener(ItemDetailsActivity activity, MediaDetails details) {
    this.activity = activity;
    this.details = details;
  }

  @Override
  public void onClick(View view) {
    IntentFactory.openMap(activity, details.getLatitude(), details.getLongitude());
  }
}
