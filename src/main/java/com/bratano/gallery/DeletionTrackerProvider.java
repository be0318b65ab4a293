/*
 * Supplies the DeletionTracker by asking the model component captured from the builder on every
 * call. The component does not wrap this provider in DoubleCheck, so nothing is cached here.
 */
package com.bratano.gallery;

import com.bratano.gallery.model.DeletionTracker;
import com.bratano.gallery.model.MediaComponent;

import dagger.internal.Factory;

class DeletionTrackerProvider implements Factory {
  private final MediaComponent modelComponent;

  final GalleryComponentImpl owner;

  final GalleryComponentBuilder builder;

  DeletionTrackerProvider(
      GalleryComponentImpl owner,
      GalleryComponentBuilder builder) {
    this.owner = owner;
    this.builder = builder;
    // Read once here, so the builder's modelComponent must be set before this provider is created;
    // GalleryComponentBuilder.build checks that.
    this.modelComponent = builder.modelComponent;

  }

  @Override
  public Object get() {
    return getDeletionTracker();
  }

  public DeletionTracker getDeletionTracker() {
    DeletionTracker result = modelComponent.getDeletionTracker();
    // A null from getDeletionTracker is rejected with an exception.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return result;
  }
}
