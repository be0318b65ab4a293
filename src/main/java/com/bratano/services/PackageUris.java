package com.bratano.services;

import android.net.Uri;

public class PackageUris {
    public static boolean isPackageUri(Uri uri) {
        return "package".equals(uri.getScheme());
    }

    /**
     * E.g. "package:com.example.app" gives "com.example.app"; any other scheme gives null.
     */
    public static String getPackageName(Uri uri) {
        return !PackageUris.isPackageUri(uri) ? null : uri.getSchemeSpecificPart();
    }
}
