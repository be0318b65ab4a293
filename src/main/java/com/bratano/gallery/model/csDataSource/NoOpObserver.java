/*
 * Gives every UriChangeDispatcher callback an empty body, so subclasses such as
 * UserActivationObserver override only the events they handle.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.services.UriChangeDispatcher;

class NoOpObserver extends UriChangeDispatcher {

    @Override
    protected void onChanged(String name) {}

    @Override
    protected void onRemoved(String name) {}

    @Override
    protected void onRenamed(String name) {}

    @Override
    protected void onBoolChanged(String name, boolean value) {}

    @Override
    protected void onIntChanged(String name, int value) {}

    @Override
    public void onSelfChanged(boolean selfChange) {}
}
