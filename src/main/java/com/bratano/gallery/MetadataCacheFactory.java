/*
 * Wraps AppModule.provideMetadataCache as a Factory and turns a null result into a
 * NullPointerException. The component caches this factory through DoubleCheck, so the module
 * method normally runs once.
 */
package com.bratano.gallery;

import com.bratano.gallery.itemdetail.MetadataCache;

import dagger.internal.Factory;

/**
 * Depends only on the app module; each get() call asks it for the MetadataCache.
 */
public final class MetadataCacheFactory implements Factory {
  private final AppModule applicationModule;

  @Override
  public Object get() {
    return provideMetadataCache();
  }

  public MetadataCacheFactory(
      AppModule applicationModule) {
    // Checked only when assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert applicationModule != null;
    this.applicationModule = applicationModule;
  }

  public MetadataCache provideMetadataCache() {
    MetadataCache result = applicationModule.provideMetadataCache();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory create(AppModule applicationModule) {
    return new MetadataCacheFactory(applicationModule);
  }
}
