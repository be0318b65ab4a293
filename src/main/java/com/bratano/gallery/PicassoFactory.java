package com.bratano.gallery;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call asks the app module for the value, passing in the current values of the context
 * and downloader providers.
 */
public final class PicassoFactory implements Factory {
  private final AppModule applicationModule;

  private final Provider contextProvider;

  private final Provider downloaderProvider;

  @Override
  public Object get() {
    return providePicasso();
  }

  public PicassoFactory(
      AppModule applicationModule,
      Provider contextProvider,
      Provider downloaderProvider) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
  }

  public Picasso providePicasso() {
    Picasso result = applicationModule.providePicasso((Context) contextProvider.get(), (LruCache) downloaderProvider.get());
    if (result == null) {
      // A null from the module throws here instead of being returned to the caller.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory create(
      AppModule applicationModule,
      Provider contextProvider,
      Provider downloaderProvider) {
    return new PicassoFactory(applicationModule, contextProvider, downloaderProvider);
  }
}
