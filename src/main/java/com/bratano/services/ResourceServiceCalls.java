/*
 * Builds requests on one resource id: deletion runs as a direct remote operation, while resource
 * and thumbnail queries and registration report through callbacks.
 */
package com.bratano.services;

import android.graphics.Point;

public class ResourceServiceCalls {
    public static ServiceRequest deleteResource(ServicesClient servicesClient, long id) {
        return ServiceCalls.uriDeleteCall(servicesClient, ResourceColumns.forId(id));
    }

    public static ServiceRequest queryThumbnail(ServicesClient servicesClient, long id, Point point, IProgressObserver iProgressObserver) {
        // A null point leaves the size parameters off the thumbnail URI.
        return ServiceCalls.uriCall(servicesClient, ThumbnailUris.forIdWithSize(id, point), iProgressObserver);
    }

    public static ServiceRequest queryResource(ServicesClient servicesClient, long id, IProgressObserver iProgressObserver) {
        // UriQueryOperation relays progress observer updates through the client's Handler.
        return ServiceCalls.uriCall(servicesClient, ResourceColumns.forId(id), iProgressObserver);
    }

    public static ServiceRequest registerResource(ServicesClient servicesClient, long id) {
        return ServiceCalls.uriRegisterCall(servicesClient, ResourceColumns.forId(id));
    }
}
