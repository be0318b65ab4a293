/*
 * Reads media records from a content provider through the resolver and turns cursor rows into
 * image or video items. The lookups by snapshot, URI, media store ID and batch of IDs follow one
 * pattern: query with the media projection plus the type filter, reject a null or empty cursor,
 * convert rows with readMediaList, and close the cursor in a finally block. Runtime failures are
 * logged and returned as null or an empty collection, not thrown. snapshots() leaves the lighter
 * whole-table scan to SnapshotListOnSubscribe, which reads the resolver field directly.
 */
package com.bratano.gallery.model.dataSource;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.ImageItem;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.VideoItem;
import com.bratano.services.ResourceColumns;
import com.bratano.services.ResourceUris;
import com.bratano.services.ThumbnailUris;

import org.apache.commons.io.IOUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class MediaStoreQuery {
    /**
     * Log tag, also used by SnapshotListOnSubscribe.
     */
    static final String tag = MediaStoreQuery.class.getSimpleName();

    /**
     * Table URI used by the ID and range queries and by the snapshot scan, and the URI that
     * MediaStoreRepository registers its content observer on.
     */
    static final Uri contentUri = ResourceColumns.CONTENT_URI;

    /**
     * Package-visible so SnapshotListOnSubscribe can run its own query.
     */
    final ContentResolver resolver;

    public MediaStoreQuery(Context context) {
        resolver = context.getContentResolver();
    }

    public Observable<BucketCollection> snapshots() {
        // Nothing is queried until subscription, and each subscriber triggers a fresh scan.
        return Observable.create(new SnapshotListOnSubscribe(this));
    }

    /**
     * Queries the NX database for full media data of the requested IDs.
     *
     * @param ids NX IDs of the media records being requested.
     * @return An instance of {@link java.util.List} containing all loaded media. The order
     * of media objects in the list is not guaranteed to the caller.
     */
    public List<MediaItem> queryMediaByIds(long[] ids) {
        Cursor mediaCursor = null;

        try {
            // The selection joins the ID group with the type filter, e.g. ids {3, 5} give "(_id =
            // 3 OR _id = 5) AND (type=0 OR type=1)".
            mediaCursor = resolver.query(contentUri,
                    Projections.mediaProjection,
                    Selections.idInClause(ids) + " AND " + Selections.typeFilter,
                    null,
                    null);

            // moveToFirst fails when there are no rows, so an empty result and a null cursor both
            // return an empty list.
            if (mediaCursor == null || !mediaCursor.moveToFirst()) {
                Log2.error(tag, "Invalid cursor was returned");
                return Collections.emptyList();
            }

            List<MediaItem> fullMediaObjects = readMediaList(mediaCursor);
            if (fullMediaObjects == null || fullMediaObjects.isEmpty()) {
                return Collections.emptyList();
            }

            return fullMediaObjects;

        } catch (RuntimeException rte) {
            // Runtime errors are logged and reported as an empty list, including a missing column
            // raised by getColumnIndexOrThrow in readMediaList.
            Log2.errorWithThrowable(tag, "Couldn't get media object.", rte);
            return Collections.emptyList();

        } finally {
            // Runs on every path, including the early returns, and closeQuietly accepts a null
            // cursor.
            IOUtils.closeQuietly(mediaCursor);
        }
    }

    public MediaItem queryMediaBySnapshot(MediaSnapshot snapshot) {
        // Snapshots of any other type return null without touching the resolver.
        if (!(snapshot instanceof NxMediaSnapshot)) {
            return null;
        }

        Cursor mediaCursor = null;
        try {
            // Queries the snapshot's own URI, so the type filter is the only selection needed.
            mediaCursor = resolver.query(snapshot.getUri(),
                    Projections.mediaProjection,
                    Selections.typeFilter,
                    null,
                    null);

            if (mediaCursor == null || !mediaCursor.moveToFirst()) {
                Log2.error(tag, "Invalid cursor was returned");
                return null;
            }

            List<MediaItem> fullMediaObjects = readMediaList(mediaCursor);

            // If several rows match, only the first converted item is returned.
            return (fullMediaObjects == null || fullMediaObjects.isEmpty())
                    ? null
                    : fullMediaObjects.get(0);

        } catch (RuntimeException rte) {
            Log2.errorWithThrowable(tag, "Couldn't get media object.", rte);
            return null;

        } finally {
            IOUtils.closeQuietly(mediaCursor);
        }
    }

    public MediaItem queryMediaByUri(Uri mediaUri) {
        // URIs from the "media" authority are resolved by their last path segment, e.g. a URI
        // ending in /42 becomes queryMediaByMediaStoreId(42). A non-numeric or missing segment
        // makes parseLong throw, which logs a warning and returns null.
        if ("media".equals(mediaUri.getAuthority())) {
            try {
                return queryMediaByMediaStoreId(Long.parseLong(mediaUri.getLastPathSegment()));
            } catch (NumberFormatException e) {
                Log2.warn(tag, "Unable to get media store ID from " + mediaUri);
                return null;
            }
        }

        Cursor mediaCursor = null;
        try {
            // Any other URI is queried directly with only the type filter, as for snapshots.
            mediaCursor = resolver.query(mediaUri,
                    Projections.mediaProjection,
                    Selections.typeFilter,
                    null,
                    null);

            if (mediaCursor == null || !mediaCursor.moveToFirst()) {
                Log2.error(tag, "Invalid cursor was returned");
                return null;
            }

            List<MediaItem> fullMediaObjects = readMediaList(mediaCursor);

            return (fullMediaObjects == null || fullMediaObjects.isEmpty())
                    ? null
                    : fullMediaObjects.get(0);

        } catch (RuntimeException rte) {
            Log2.errorWithThrowable(tag, "Couldn't get media object.", rte);
            return null;

        } finally {
            IOUtils.closeQuietly(mediaCursor);
        }
    }

    public MediaItem queryMediaByMediaStoreId(long mediaId) {

        Cursor mediaCursor = null;
        try {
            // Matches media_store_id, not _id, e.g. mediaId 42 gives "media_store_id = 42 AND
            // (type=0 OR type=1)".
            mediaCursor = resolver.query(contentUri,
                    Projections.mediaProjection,
                    Selections.mediaStoreIdClause(mediaId) + " AND " + Selections.typeFilter,
                    null,
                    null);

            if (mediaCursor == null || !mediaCursor.moveToFirst()) {
                Log2.error(tag, "Invalid cursor was returned");
                return null;
            }

            List<MediaItem> fullMediaObjects = readMediaList(mediaCursor);

            return (fullMediaObjects == null || fullMediaObjects.isEmpty())
                    ? null
                    : fullMediaObjects.get(0);

        } catch (RuntimeException rte) {
            Log2.errorWithThrowable(tag, "Couldn't get media object.", rte);
            return null;

        } finally {
            IOUtils.closeQuietly(mediaCursor);
        }
    }

    /**
     * Column indices are looked up once by name before the loop, so the names must match
     * Projections.mediaProjection, and getColumnIndexOrThrow turns a missing column into a runtime
     * error that the callers catch.
     */
    private static List<MediaItem> readMediaList(Cursor mediaCursor) {
        int idxBucket = mediaCursor.getColumnIndexOrThrow("bucket_display_name");
        int idxId = mediaCursor.getColumnIndex("_id");
        int idxMediaStoreId = mediaCursor.getColumnIndexOrThrow("media_store_id");
        int idxData = mediaCursor.getColumnIndexOrThrow("_data");
        int idxTakenAt = mediaCursor.getColumnIndexOrThrow("taken_at");
        int idxMime = mediaCursor.getColumnIndexOrThrow("mime_type");
        int idxLocation = mediaCursor.getColumnIndexOrThrow("location");
        int idxState = mediaCursor.getColumnIndexOrThrow("state");
        int idxBucketId = mediaCursor.getColumnIndexOrThrow("bucket_id");
        int idxSize = mediaCursor.getColumnIndexOrThrow("_size");
        int idxHeight = mediaCursor.getColumnIndexOrThrow("height");
        int idxWidth = mediaCursor.getColumnIndexOrThrow("width");
        int idxSalt = mediaCursor.getColumnIndexOrThrow("salt");
        int idxName = mediaCursor.getColumnIndexOrThrow("_display_name");

        List<MediaItem> items;
        // Rewinds the cursor itself, so the result is the same whether or not the caller has
        // already moved to the first row, and the list is sized to the row count.
        if (!mediaCursor.moveToFirst()) {
            return Collections.emptyList();
        } else {
            items = new ArrayList<MediaItem>(mediaCursor.getCount());
        }

        while (!mediaCursor.isAfterLast()) {
            String bucketName = mediaCursor.getString(idxBucket);
            long nxId = mediaCursor.getLong(idxId);
            long msId = mediaCursor.getLong(idxMediaStoreId);
            String filePath = mediaCursor.getString(idxData);
            long takenAt = mediaCursor.getLong(idxTakenAt);
            String mime = mediaCursor.getString(idxMime);
            int location = mediaCursor.getInt(idxLocation);
            int state = mediaCursor.getInt(idxState);
            long bucketId = mediaCursor.getLong(idxBucketId);
            long sizeBytes = mediaCursor.getLong(idxSize);
            long height = mediaCursor.getLong(idxHeight);
            long width = mediaCursor.getLong(idxWidth);
            long salt = mediaCursor.getLong(idxSalt);
            // Both URIs are built from the row's _id and carry its salt as a query parameter, e.g.
            // salt 7 appends "?salt=7". The thumbnail URI is then passed through
            // ResourceUris.withDownloadFlag.
            Uri nxUri = ResourceColumns.forId(nxId).buildUpon()
                    .appendQueryParameter("salt", String.valueOf(salt))
                    .build();
            Uri thumbnailUri = ResourceUris.withDownloadFlag(ThumbnailUris.forId(nxId).buildUpon()
                    .appendQueryParameter("salt", String.valueOf(salt))
                    .build());
            String name = mediaCursor.getString(idxName);

            MediaItem media = null;
            // Only image and video MIME types produce an item; any other row leaves media null and
            // is skipped below.
            if (MediaItem.isImageMime(mime)) {
                media = new ImageItem(
                        bucketName,
                        bucketId,
                        nxId,
                        msId,
                        takenAt,
                        filePath,
                        true,
                        location,
                        state,
                        mime,
                        sizeBytes,
                        width,
                        height,
                        nxUri,
                        thumbnailUri,
                        name);
            } else if (MediaItem.isVideoMime(mime)) {
                media = new VideoItem(
                        bucketName,
                        bucketId,
                        nxId,
                        msId,
                        takenAt,
                        filePath,
                        true,
                        location,
                        state,
                        mime,
                        sizeBytes,
                        width,
                        height,
                        nxUri,
                        thumbnailUri,
                        name);
            }

            if (media != null) {
                items.add(media);
            }

            // Advancing at the end of each pass lets isAfterLast end the loop after the last row.
            mediaCursor.moveToNext();
        }

        return items;
    }

    /**
     * Gets all media store IDs contained within the given range.
     *
     * @param maxId The maximum bound of the range
     * @param minId The minimum bound of the range
     * @return A set of media store IDs
     */
    public Set<Long> queryMediaStoreIdsInRange(long maxId, long minId) {
        Cursor mediaIdsCursor = null;

        try {
            // Both bounds are inclusive and passed max first, e.g. (100, 90) selects
            // "media_store_id <= 100 AND media_store_id >= 90".
            mediaIdsCursor = resolver.query(contentUri,
                    Projections.idProjection,
                    Selections.mediaStoreIdRangeClause(maxId, minId) + " AND " + Selections.typeFilter,
                    null,
                    null);

            // Unlike the media lookups, an empty cursor is accepted here and gives an empty set.
            if (mediaIdsCursor == null) {
                Log2.error(tag, "Invalid cursor was returned");
                return Collections.emptySet();
            }

            int idxMediaId = mediaIdsCursor.getColumnIndex("media_store_id");
            Set<Long> mediaStoreIdsSet = new HashSet<>(mediaIdsCursor.getCount());
            // A new cursor starts before the first row, so moveToNext visits every row, and
            // duplicate IDs collapse into one entry in the set.
            while (mediaIdsCursor.moveToNext()) {
                mediaStoreIdsSet.add(mediaIdsCursor.getLong(idxMediaId));
            }

            return mediaStoreIdsSet;
        } catch (RuntimeException rte) {
            Log2.errorWithThrowable(tag, "Couldn't read media store ids in NxProvider.", rte);
            return Collections.emptySet();
        } finally {
            IOUtils.closeQuietly(mediaIdsCursor);
        }
    }
}
