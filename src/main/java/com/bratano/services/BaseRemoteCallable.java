/*
 * Base for callback operations that target the resource service interface.
 */
package com.bratano.services;

abstract class BaseRemoteCallable
        implements RemoteCallable {
    BaseRemoteCallable() {
    }

    @Override
    public Class getServiceClass() {
        return IResourceService.class;
    }
}
