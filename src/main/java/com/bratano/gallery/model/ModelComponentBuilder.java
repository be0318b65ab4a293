/*
 * Collects the one ModelModule that DaggerModelComponent needs. setModelModule rejects null with
 * NullPointerException, and build throws IllegalStateException if no module was ever set.
 */
package com.bratano.gallery.model;

public final class ModelComponentBuilder {
  ModelModule modelModule;

  ModelComponentBuilder() {
  }

  public MediaComponent build() {
    if (modelModule == null) {
      throw new IllegalStateException("modelModule must be set");
    }
    return new DaggerModelComponent(this);
  }

  public ModelComponentBuilder setModelModule(ModelModule modelModule) {
    if (modelModule == null) {
      throw new NullPointerException("modelModule");
    }
    this.modelModule = modelModule;
    return this;
  }
}
