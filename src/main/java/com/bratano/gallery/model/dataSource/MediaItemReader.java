/*
 * Reads MediaStore rows through a ContentResolver and turns them into gallery media items.
 * loadSnapshots wraps a SnapshotQueryAction, so the light snapshot query runs only when
 * subscribed. queryByIds, queryMedia and queryMediaByUri run a full-projection query at once on
 * the calling thread and hand the cursor to readMediaFromCursor, which builds ImageItem or
 * VideoItem objects. Query failures are logged and become an empty list or null instead of being
 * thrown, and each of these cursors is closed in finally. buildIdList formats snapshot ids for the
 * batch delete selection.
 */
package com.bratano.gallery.model.dataSource;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.ImageItem;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.VideoItem;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

import static com.bratano.gallery.model.dataSource.MediaProjection.MEDIA_PROJECTION;

public class MediaItemReader {

  /**
   * Package-visible so SnapshotQueryAction can log under the same tag through a static import.
   */
  static final String TAG = MediaItemReader.class.getSimpleName();

  /**
   * Files table of the external volume; id queries, snapshot loading and both delete actions
   * target it.
   */
  static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

  final ContentResolver resolver;

  public MediaItemReader(Context context) {
    resolver = context.getContentResolver();
  }

  public Observable loadSnapshots() {
    // Nothing is queried until subscription; MsDataSource.reload subscribes on the io scheduler.
    return Observable.create(new SnapshotQueryAction(this));
  }

  /**
   * @param ids item ids
   * @return a list that contains no values, one value or more than one value
   */
  public List<MediaItem> queryByIds(long[] ids) {
    Log2.debug(TAG, "Requested media items with ids: " + Arrays.toString(ids)
        + " on thread: " + Thread.currentThread().getName());
    Cursor c = null;
    try {
      // The ids are written into the selection text by IdSelectionBuilder, so no selection
      // arguments are passed.
      c = resolver.query(FILES_URI, MEDIA_PROJECTION, IdSelectionBuilder.buildSelection(ids), null, null);
      // moveToFirst returns false when there are no rows, so "no match" is handled the same way as
      // a null cursor.
      if (c == null || !c.moveToFirst()) {
        Log2.error(TAG, "Invalid cursor was returned");
        return Collections.emptyList();
      } else {
        final List<MediaItem> media = readMediaFromCursor(c);
        if (media != null && !media.isEmpty()) {
          return media;
        } else {
          return Collections.emptyList();
        }
      }
    } catch (RuntimeException e) {
      Log2.errorWithThrowable(TAG, "Couldn't get media object.", e);
      return Collections.emptyList();
    } finally {
      // closeQuietly accepts a null cursor, which covers the cases where query threw or returned
      // null.
      IOUtils.closeQuietly(c);
    }


  }

  /**
   * @param snapshot media store snapshot of the item
   * @return the media item, or null if it can't be read
   */
  public MediaItem queryMedia(MediaSnapshot snapshot) {
    // Any other snapshot type skips the query and falls through to return null.
    if (snapshot instanceof MsMediaSnapshot) {
      Log2.debug(TAG, "Get media item for: "
          + snapshot + " on thread: " + Thread.currentThread().getName());
      Cursor c = null;
      try {
        // The snapshot's own content uri names a single row, so no selection is needed and only
        // the first item built is returned.
        c = resolver.query(snapshot.getUri(), MEDIA_PROJECTION, null,
            null, null);
        if (c == null || !c.moveToFirst()) {
          Log2.error(TAG, "Invalid cursor was returned");
        } else {
          final List<MediaItem> media = readMediaFromCursor(c);
          if (media != null && !media.isEmpty()) {
            MediaItem mediaItem = media.get(0);
            Log2.debug(TAG, "Read media: " + mediaItem);
            return mediaItem;
          }
        }
      } catch (RuntimeException e) {
        Log2.errorWithThrowable(TAG, "Couldn't get media object.", e);
      } finally {
        IOUtils.closeQuietly(c);
      }
    }
    return null;
  }

  /**
   * @param uri uri of the item
   * @return the media item, or null if it can't be read
   */
  public MediaItem queryMediaByUri(Uri uri) {
    // Same flow as queryMedia but accepts any uri without a type check; if the uri matches several
    // rows, only the first item that could be built is returned.
    Log2.debug(TAG, "Get media item for: "
        + uri + " on thread: " + Thread.currentThread().getName());
    Cursor c = null;
    try {
      c = resolver.query(uri, MEDIA_PROJECTION, null,
          null, null);
      if (c == null || !c.moveToFirst()) {
        Log2.error(TAG, "Invalid cursor was returned");
      } else {
        final List<MediaItem> media = readMediaFromCursor(c);
        if (media != null && !media.isEmpty()) {
          MediaItem mediaItem = media.get(0);
          Log2.debug(TAG, "Read media: " + mediaItem);
          return mediaItem;
        }
      }
    } catch (RuntimeException e) {
      Log2.errorWithThrowable(TAG, "Couldn't get media object.", e);
    } finally {
      IOUtils.closeQuietly(c);
    }
    return null;
  }

  /**
   * Walks every row from the first, building an ImageItem for image mime types and a VideoItem for
   * video ones. Rows of other types, and rows whose file is absent on disk, add nothing, so the
   * list can be shorter than the cursor.
   */
  private static List<MediaItem> readMediaFromCursor(Cursor c) {

    // Indexes are looked up once before the loop; getColumnIndexOrThrow throws
    // IllegalArgumentException if the projection lacks a column, and the callers' catch blocks
    // turn that into an empty result or null.
    final int bucketNameColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
    final int bucketIdColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID);
    final int dateTakenColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN);
    final int idColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
    final int pathIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
    final int mimeColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
    final int sizeColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
    final int heightColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT);
    final int widthColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH);
    final int displayNameColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);

    // Rewinds to the first row, so the method reads every row whatever position the caller left
    // the cursor at.
    if (c.moveToFirst()) {
      // The row count is an upper bound on how many items are kept.
      List<MediaItem> media = new ArrayList<>(c.getCount());
      while (!c.isAfterLast()) {

        final String bucketName = c.getString(bucketNameColumnIndex);
        final long id = c.getLong(idColumnIndex);
        final String data = c.getString(pathIndex);
        final long dateTaken = c.getLong(dateTakenColumnIndex);
        final String mime = c.getString(mimeColumnIndex);
        final long bucketId = c.getLong(bucketIdColumnIndex);
        final long size = c.getLong(sizeColumnIndex);
        final long height = c.getLong(heightColumnIndex);
        final long width = c.getLong(widthColumnIndex);
        final String displayName = c.getString(displayNameColumnIndex);

        // DATA holds the file path, and its existence is checked on disk for each row.
        final File file = new File(data);
        if (!file.exists()) {
          Log2.debug(TAG, "File doesn't exist, skipping it");
          // Skips only this row; the rest of the batch is still read.
          c.moveToNext();
          continue;
        }

        MediaItem mediaItem = null;
        if (MediaItem.isImageMime(mime)) {
          // The item's uri is the images collection uri with the row id appended, so id 42 ends in
          // "/42"; the same uri fills both uri arguments.
          final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

          // The id is passed twice, and false, 1 and 1 are the same for every row read here.
          mediaItem = new ImageItem(bucketName, bucketId, id, id, dateTaken, data, false, 1, 1, mime, size, width, height, uri, uri, displayName);

        }
        if (MediaItem.isVideoMime(mime)) {
          final Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

          mediaItem = new VideoItem(bucketName, bucketId, id, id, dateTaken, data, false, 1, 1, mime, size, width, height, uri, uri, displayName);

        }
        if (mediaItem != null) {
          media.add(mediaItem);
        }


        // Logs null for a row that is neither image nor video.
        Log2.debug(TAG, "Read media item: " + mediaItem);
        // Both this call and the one in the skip branch advance the cursor, so each row is visited
        // once and the loop ends after the last row.
        c.moveToNext();
      }
      return media;
    }

    // Reached only when the cursor has no rows.
    return Collections.emptyList();
  }

  /**
   * Joins snapshot ids into a parenthesised, comma-separated list for SQL IN, so ids 4, 7 and 9
   * give "(4,7,9)". The first id is read before the loop so that no leading or trailing comma
   * appears. The collection must hold at least one snapshot, because iterator.next() on an empty
   * one throws NoSuchElementException.
   */
  public String buildIdList(Collection<? extends MediaSnapshot> snapshots) {
    Iterator<? extends MediaSnapshot> iterator = snapshots.iterator();
    StringBuilder builder = new StringBuilder();
    builder.append("(")
        .append(iterator.next().getId());
    while (iterator.hasNext()) {
      builder.append(",")
          .append(iterator.next().getId());
    }
    return builder.append(")")
        .toString();
  }

}
