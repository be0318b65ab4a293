package com.bratano.gallery;

import com.bratano.gallery.itemdetail.MetadataCache;

import dagger.internal.Factory;

/**
 * Depends only on the app module; each get() call asks it for the MetadataCache.
 */
public final class ItemDetailFactory implements Factory {
  private final AppModule applicationModule;

  @Override
  public Object get() {
    return provideItemDetail();
  }

  public ItemDetailFactory(
      AppModule applicationModule) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
  }

  public MetadataCache provideItemDetail() {
    MetadataCache result = applicationModule.provideItemDetailManager();
    // A null result becomes an exception instead of being returned.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory create(AppModule applicationModule) {
    return new ItemDetailFactory(applicationModule);
  }
}
