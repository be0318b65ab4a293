/*
 * Base for direct-result operations that target the resource service interface.
 */
package com.bratano.services;

abstract class BaseRemoteOperation
        implements RemoteOperation {
    BaseRemoteOperation() {
    }

    @Override
    public Class getServiceClass() {
        return IResourceService.class;
    }
}
