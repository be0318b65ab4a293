/*
 * Column lists for the provider queries: media_store_id alone for range ID lookups, full media
 * rows for item conversion, and a small set for snapshot scans.
 */
package com.bratano.gallery.model.dataSource;

class Projections {

    static final String[] idProjection = new String[]{
            "media_store_id",
    };

    /**
     * Every name here is looked up by name in readMediaList, most of them through
     * getColumnIndexOrThrow, so they must stay in step.
     */
    static final String[] mediaProjection = new String[]{
            "bucket_display_name",
            "_id",
            "media_store_id",
            "_data",
            "taken_at",
            "mime_type",
            "location",
            "state",
            "bucket_id",
            "_size",
            "height",
            "width",
            "salt",
            "_display_name",
    };

    static final String[] snapshotProjection = new String[]{
            "bucket_id",
            "taken_at",
            "_id",
            "mime_type",
            "type",
    };
}
