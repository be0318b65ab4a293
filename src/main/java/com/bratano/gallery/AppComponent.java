/*
 * Declares the accessors through which the rest of the app reaches its shared services: the media
 * repository, image loading and its memory cache, file access, analytics, permission state,
 * deletion and restore helpers, the metadata cache and deletion tracking.
 */
package com.bratano.gallery;

import com.google.android.gms.analytics.Tracker;
import com.bratano.gallery.itemdetail.MetadataCache;
import com.bratano.gallery.mediadelete.MediaDeleter;
import com.bratano.gallery.mediarestore.TrackingMediaRestorer;
import com.bratano.gallery.model.DeletionTracker;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.permissions.PermissionFlag;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * Application-wide object graph; GalleryApplication holds the single instance and exposes it
 * through getComponent().
 */
public interface AppComponent {
    /**
     * GalleryApplication calls notifyChanged on this repository right after building the
     * component.
     */
    MediaRepository getModel();
    Picasso getPicasso();
    LruCache getPicassoCache();
    FileManager getFileManager();
    Tracker getTracker();
    PermissionFlag getPermissionFlag();
    MediaDeleter getMediaDeleter();
    DeleteNotifier getDeleteNotifier();
    TrackingMediaRestorer getMediaRestorer();
    MetadataCache getMetadataCache();
    DeletionTracker getDeletionTracker();
}
