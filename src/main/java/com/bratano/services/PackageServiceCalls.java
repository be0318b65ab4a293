/*
 * Public entry points for package registration and the activation query; each only builds an
 * unexecuted request for the caller to execute or enqueue once.
 */
package com.bratano.services;

public class PackageServiceCalls {
    public static ServiceRequest registerPackage(ServicesClient servicesClient, UriChangeDispatcher dispatcher) {
        return ServiceCalls.packageCall(servicesClient, MediaType.PACKAGE, dispatcher);
    }

    public static ServiceRequest unregisterPackage(ServicesClient servicesClient, UriChangeDispatcher dispatcher) {
        return ServiceCalls.packageUnregisterCall(servicesClient, MediaType.PACKAGE, dispatcher);
    }

    /**
     * Built on QueryOperation, whose data is the service's isReady answer.
     */
    public static ServiceRequest queryUserActivation(ServicesClient servicesClient) {
        return ServiceCalls.queryCall(servicesClient);
    }
}
