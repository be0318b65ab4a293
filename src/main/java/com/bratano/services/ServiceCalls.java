/*
 * Builds the request objects behind the public call helpers. Operations that return results
 * directly become ServiceCall requests, and callback-based ones become AsyncServiceCall requests;
 * none is run here.
 */
package com.bratano.services;

import android.net.Uri;

import java.util.Map;
import java.util.WeakHashMap;

class ServiceCalls {
    /**
     * Maps each registered observer to the stub sent to the service, so unregistering can pass the
     * same stub. Held in a WeakHashMap, so an entry may be cleared after its observer key is
     * garbage-collected.
     */
    static final Map registry = new WeakHashMap();

    public static ServiceRequest packageCall(ServicesClient servicesClient, MediaType mediaType, StorageObserver storageObserver) {
        return ServiceCalls.wrap(servicesClient, new PackageRegisterOperation(servicesClient, storageObserver, mediaType));
    }

    public static ServiceRequest packageUnregisterCall(ServicesClient servicesClient, MediaType mediaType, StorageObserver storageObserver) {
        // Does not build a new stub; UnregisterOperation looks up the registered one in registry.
        return ServiceCalls.wrap(servicesClient, new UnregisterOperation(storageObserver, mediaType));
    }

    public static ServiceRequest queryCall(ServicesClient servicesClient) {
        return ServiceCalls.wrap(servicesClient, new QueryOperation());
    }

    public static ServiceRequest uriCall(ServicesClient servicesClient, Uri uri, IProgressObserver iProgressObserver) {
        // Callback-based, because the query reports progress and its outcome later.
        return ServiceCalls.wrapCallable(servicesClient, new UriQueryOperation(servicesClient, uri, iProgressObserver));
    }

    public static ServiceRequest uriDeleteCall(ServicesClient servicesClient, Uri uri) {
        return ServiceCalls.wrap(servicesClient, new UriDeleteOperation(uri));
    }

    public static ServiceRequest uriRegisterCall(ServicesClient servicesClient, Uri uri) {
        return ServiceCalls.wrapCallable(servicesClient, new UriRegisterOperation(uri));
    }

    private static ServiceRequest wrap(ServicesClient client, RemoteOperation remoteOperation) {
        return new ServiceCall(client, remoteOperation);
    }

    private static ServiceRequest wrapCallable(ServicesClient client, RemoteCallable remoteCallable) {
        return new AsyncServiceCall(client, remoteCallable);
    }
}
