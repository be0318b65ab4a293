/*
 * Wraps AppModule.provideTracker as a Factory for the analytics Tracker, resolving the context
 * lazily and throwing NullPointerException on a null module result.
 */
package com.bratano.gallery;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the analytics Tracker from the module, using the context provider's value on every get()
 * call.
 */
public final class TrackerFactory implements Factory {
  private final AppModule applicationModule;

  private final Provider contextProvider;

  @Override
  public Object get() {
    return provideTracker();
  }

  public TrackerFactory(
      AppModule applicationModule,
      Provider contextProvider) {
    // Assertions are optional at run time, so with them disabled a null argument is stored and
    // fails only on the first get().
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public Tracker provideTracker() {
    Tracker result = applicationModule.provideTracker((Context) contextProvider.get());
    // Null is rejected so callers of getTracker() can rely on a non-null Tracker.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory create(AppModule applicationModule, Provider contextProvider) {
    return new TrackerFactory(applicationModule, contextProvider);
  }
}
