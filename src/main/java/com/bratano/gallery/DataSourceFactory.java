package com.bratano.gallery;

import com.bratano.gallery.permissions.PermissionFlag;

/**
 * Each b() call returns a new PermissionFlag; no instance is shared.
 */
public final class DataSourceFactory implements a.a.a_2<PermissionFlag> {
    private final AppModule module;

    public DataSourceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PermissionFlag b() {
        PermissionFlag result = module.provideDataSource();
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static a.a.a_2<PermissionFlag> create(AppModule module) {
        return new DataSourceFactory(module);
    }
}
