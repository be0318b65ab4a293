/*
 * Collects the app module and model component through chained setters that reject null. build()
 * refuses to proceed until both are present, then hands the builder to GalleryComponentImpl, which
 * reads the package-private fields directly.
 */
package com.bratano.gallery;

import com.bratano.gallery.model.MediaComponent;

public final class GalleryComponentBuilder {
  AppModule applicationModule;

  MediaComponent modelComponent;

  /**
   * Package-private; callers obtain a builder through GalleryComponentImpl.builder().
   */
  GalleryComponentBuilder() {  
  }

  public AppComponent build() {  
    if(applicationModule == null) {
      throw new IllegalStateException("applicationModule must be set");
    }
    if(modelComponent == null) {
      throw new IllegalStateException("modelComponent must be set");
    }
    return new GalleryComponentImpl(this);
  }

  public GalleryComponentBuilder setApplicationModule(AppModule applicationModule) {  
    if (applicationModule == null) {
      throw new NullPointerException("applicationModule");
    }
    this.applicationModule = applicationModule;
    return this;
  }

  public GalleryComponentBuilder setModelComponent(MediaComponent modelComponent) {  
    if (modelComponent == null) {
      throw new NullPointerException("modelComponent");
    }
    this.modelComponent = modelComponent;
    return this;
  }

}
