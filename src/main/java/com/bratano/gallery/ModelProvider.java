/*
 * Exposes MediaComponent.getMediaRepository() as a Factory for GalleryComponentImpl. It asks the
 * component again on each get() and throws NullPointerException if the result is null.
 */
package com.bratano.gallery;

import com.bratano.gallery.model.MediaComponent;
import com.bratano.gallery.model.MediaRepository;

import dagger.internal.Factory;

class ModelProvider implements Factory {
  private final MediaComponent modelComponent;

  final GalleryComponentImpl owner;

  final GalleryComponentBuilder builder;

  ModelProvider(
      GalleryComponentImpl owner,
      GalleryComponentBuilder builder) {
    this.owner = owner;
    this.builder = builder;
    // Captured at construction, so initialize must run after the builder's modelComponent is set,
    // which build() enforces.
    this.modelComponent = builder.modelComponent;

  }

  @Override
  public Object get() {
    return getModel();
  }

  public MediaRepository getModel() {
    MediaRepository result = modelComponent.getMediaRepository();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return result;
  }
}
