package com.bratano.gallery;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/**
 * Supplies the analytics Tracker from the module, using the context provider's value on every b()
 * call.
 */
public final class TrackerFactory implements a.a.a_2 {
  private final AppModule applicationModule;

  private final b.a.a_2 contextProvider;

  @Override
  public Object b() {
    return provideTracker();
  }

  public TrackerFactory(
      AppModule applicationModule,
      b.a.a_2 contextProvider) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public Tracker provideTracker() {
    Tracker result = applicationModule.provideTracker((Context) contextProvider.b());
    // A null Tracker is rejected with an exception rather than passed on.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a.a.a_2 create(AppModule applicationModule, b.a.a_2 contextProvider) {
    return new TrackerFactory(applicationModule, contextProvider);
  }
}
