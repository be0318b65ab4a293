package com.bratano.gallery;

import android.content.Context;

/**
 * Yields the module's FileManager, built with the context taken from contextProvider on every b()
 * call.
 */
public final class HttpClientFactory implements a.a.a_2 {
  private final AppModule applicationModule;

  private final b.a.a_2 contextProvider;

  @Override
  public Object b() {
    return provideClient();
  }

  public HttpClientFactory(
      AppModule applicationModule,
      b.a.a_2 contextProvider) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public FileManager provideClient() {
    FileManager result = applicationModule.provideFileManager((Context) contextProvider.b());
    // A null from provideFileManager throws, so this method never returns a null FileManager.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2 create(AppModule applicationModule, b.a.a_2 contextProvider) {
    return new HttpClientFactory(applicationModule, contextProvider);
  }
}
