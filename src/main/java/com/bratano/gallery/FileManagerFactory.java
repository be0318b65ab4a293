/*
 * Builds the FileManager by passing the context from contextProvider to
 * AppModule.provideFileManager and rejecting a null result. GalleryComponentImpl wraps this
 * factory in DoubleCheck.provider, so the module is asked once per component.
 */
package com.bratano.gallery;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Yields the module's FileManager, built with the context taken from contextProvider on every get()
 * call.
 */
public final class FileManagerFactory implements Factory {
  private final AppModule applicationModule;

  private final Provider contextProvider;

  @Override
  public Object get() {
    return provideFileManager();
  }

  public FileManagerFactory(
      AppModule applicationModule,
      Provider contextProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null argument is
    // stored and fails later, in provideFileManager.
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public FileManager provideFileManager() {
    FileManager result = applicationModule.provideFileManager((Context) contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory create(AppModule applicationModule, Provider contextProvider) {
    return new FileManagerFactory(applicationModule, contextProvider);
  }
}
