/*
 * Builds the Picasso instance from AppModule.providePicasso, feeding it the Context and LruCache
 * pulled from the two providers and rejecting a null result. Taking providers instead of values
 * lets the component create this factory before either dependency exists. In GalleryComponentImpl
 * both providers are DoubleCheck-cached, so they resolve to the same instances every time.
 */
package com.bratano.gallery;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call asks the app module for the value, passing in the current values of the context
 * and Picasso cache providers.
 */
public final class PicassoFactory implements Factory {
  private final AppModule applicationModule;

  private final Provider contextProvider;

  private final Provider picassoCacheProvider;

  @Override
  public Object get() {
    return providePicasso();
  }

  public PicassoFactory(
      AppModule applicationModule,
      Provider contextProvider,
      Provider picassoCacheProvider) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert picassoCacheProvider != null;
    this.picassoCacheProvider = picassoCacheProvider;
  }

  public Picasso providePicasso() {
    // The raw providers are cast here, so a provider of the wrong type fails with
    // ClassCastException only when get() runs.
    Picasso result = applicationModule.providePicasso((Context) contextProvider.get(), (LruCache) picassoCacheProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory create(
      AppModule applicationModule,
      Provider contextProvider,
      Provider picassoCacheProvider) {
    return new PicassoFactory(applicationModule, contextProvider, picassoCacheProvider);
  }
}
