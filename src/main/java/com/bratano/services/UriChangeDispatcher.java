package com.bratano.services;

import android.net.Uri;

/**
 * Turns URI callbacks into package-name callbacks. Only package URIs get through, and every other
 * URI is dropped. The URI overloads are final, so subclasses handle the String versions.
 */
public abstract class UriChangeDispatcher extends StorageObserverStub {
	
	protected abstract void onChanged(String paramString);
	
	protected abstract void onRemoved(String paramString);

	protected abstract void onRenamed(String paramString);
	
	protected abstract void onIntChanged(String paramString, int paramInt);

	protected abstract void onBoolChanged(String paramString, boolean paramBoolean);
	
	@Override
	public final void onChanged(Uri paramUri) {
		if (PackageUris.isPackageUri(paramUri))
			onChanged(PackageUris.getPackageName(paramUri));
	}

	@Override
	public final void onRemoved(Uri paramUri) {
		if (PackageUris.isPackageUri(paramUri))
			onRemoved(PackageUris.getPackageName(paramUri));
	}
	
	@Override
	public final void onRenamed(Uri paramUri) {
		if (PackageUris.isPackageUri(paramUri))
			onRenamed(PackageUris.getPackageName(paramUri));
	}

	@Override
	public final void onIntChanged(Uri paramUri, int paramInt) {
		if (PackageUris.isPackageUri(paramUri))
			onIntChanged(PackageUris.getPackageName(paramUri), paramInt);
	}

	@Override
	public final void onBoolChanged(Uri paramUri, boolean paramBoolean) {
		if (PackageUris.isPackageUri(paramUri))
			onBoolChanged(PackageUris.getPackageName(paramUri), paramBoolean);
	}
}
