/*
 * Wraps AppModule.providePermissionFlag as a Factory. Each get() call delegates to the module held
 * since construction and rejects a null result.
 */
package com.bratano.gallery;

import com.bratano.gallery.permissions.PermissionFlag;

import dagger.internal.Factory;

/**
 * Each get() call returns a new PermissionFlag; no instance is shared.
 */
public final class PermissionFlagFactory implements Factory<PermissionFlag> {
    private final AppModule module;

    public PermissionFlagFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PermissionFlag get() {
        PermissionFlag result = module.providePermissionFlag();
        // Null becomes a NullPointerException, so callers of get() never receive null.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<PermissionFlag> create(AppModule module) {
        return new PermissionFlagFactory(module);
    }
}
