/*
 * Gives access to the media repository and the deletion tracker.
 */
package com.bratano.gallery.model;

public interface MediaComponent {
    MediaRepository getMediaRepository();
    DeletionTracker getDeletionTracker();
}
