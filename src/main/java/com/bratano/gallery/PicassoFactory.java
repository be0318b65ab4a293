package com.bratano.gallery;

import android.content.Context;

import com.squareup.picasso.ak;

/**
 * Each b() call asks the app module for the value, passing in the current values of the context
 * and downloader providers.
 */
public final class PicassoFactory implements a.a.a_2 {
  private final AppModule applicationModule;

  private final b.a.a_2 contextProvider;

  private final b.a.a_2 downloaderProvider;

  @Override
  public Object b() {
    return providePicasso();
  }

  public PicassoFactory(
      AppModule applicationModule,
      b.a.a_2 contextProvider,
      b.a.a_2 downloaderProvider) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
  }

  public ak providePicasso() {
    ak result = applicationModule.providePicasso((Context) contextProvider.b(), (com.squareup.picasso.aa) downloaderProvider.b());
    if (result == null) {
      // A null from the module throws here instead of being returned to the caller.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2 create(
      AppModule applicationModule,
      b.a.a_2 contextProvider,
      b.a.a_2 downloaderProvider) {
    return new PicassoFactory(applicationModule, contextProvider, downloaderProvider);
  }
}
