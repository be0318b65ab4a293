/*
 * Binder storage observer that narrows URI callbacks to package names. Each final URI callback
 * passes through only when PackageUris recognizes a package URI, then calls the matching abstract
 * method with the extracted name and any value.
 */
package com.bratano.services;

import android.net.Uri;

public abstract class UriChangeDispatcher extends StorageObserverStub {
	
	protected abstract void onChanged(String packageName);
	
	protected abstract void onRemoved(String packageName);

	protected abstract void onRenamed(String packageName);
	
	protected abstract void onIntChanged(String packageName, int value);

	protected abstract void onBoolChanged(String packageName, boolean value);
	
	@Override
	public final void onChanged(Uri uri) {
		// Any other URI is dropped, so subclasses never see non-package changes.
		if (PackageUris.isPackageUri(uri))
			onChanged(PackageUris.getPackageName(uri));
	}

	@Override
	public final void onRemoved(Uri uri) {
		if (PackageUris.isPackageUri(uri))
			onRemoved(PackageUris.getPackageName(uri));
	}
	
	@Override
	public final void onRenamed(Uri uri) {
		if (PackageUris.isPackageUri(uri))
			onRenamed(PackageUris.getPackageName(uri));
	}

	@Override
	public final void onIntChanged(Uri uri, int value) {
		if (PackageUris.isPackageUri(uri))
			onIntChanged(PackageUris.getPackageName(uri), value);
	}

	@Override
	public final void onBoolChanged(Uri uri, boolean value) {
		if (PackageUris.isPackageUri(uri))
			onBoolChanged(PackageUris.getPackageName(uri), value);
	}
}
