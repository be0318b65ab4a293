package com.bratano.gallery.itemdetail;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Makes the map view visible and clickable only in onSuccess(); onError() leaves it as the layout
 * has it.
 */
class ThumbnailCallback implements Callback {

  final ImageView mapView;
  final View.OnClickListener clickListener;
  final ItemDetailsActivity activity;

  ThumbnailCallback(ItemDetailsActivity activity, ImageView imageView,
                           View.OnClickListener listener) {
    this.activity = activity;
    mapView = imageView;

    clickListener = listener;
  }

  @Override
  public void onSuccess() {
    mapView.setOnClickListener(clickListener);
    mapView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onError() {
  }
};
