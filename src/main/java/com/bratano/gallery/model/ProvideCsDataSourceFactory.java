/*
 * Factory that takes a Context from its provider and passes it to the module to build the cloud
 * data source, rejecting a null result with NullPointerException.
 */
package com.bratano.gallery.model;

import android.content.Context;

import com.bratano.gallery.model.csDataSource.CloudDataSourceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Calls ModelModule.provideCsDataSource on every get(), so each call builds a new
 * CloudDataSourceImpl.
 */
public final class ProvideCsDataSourceFactory implements Factory<CloudDataSourceImpl> {
    private final ModelModule module;
    private final Provider contextProvider;

    public ProvideCsDataSourceFactory(ModelModule module, Provider contextProvider) {
        // These asserts run only when assertions are enabled; otherwise a null module or provider
        // surfaces later as a NullPointerException in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public CloudDataSourceImpl get() {
        // The provider is raw, so the cast checks its value at run time; a provider that yields
        // something other than a Context throws ClassCastException.
        CloudDataSourceImpl cloudDataSource = module.provideCsDataSource((Context) contextProvider.get());
        if (cloudDataSource == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return cloudDataSource;
    }

    public static Factory<CloudDataSourceImpl> create(ModelModule module, Provider contextProvider) {
        return new ProvideCsDataSourceFactory(module, contextProvider);
    }
}
