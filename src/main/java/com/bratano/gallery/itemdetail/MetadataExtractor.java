/*
 * Builds a MediaDetails for one MediaItem in passes. File information comes first, from the item
 * and from any File that MediaUtils.getFileFromUri returns. For local images, the
 * metadata-extractor library parses the content stream, or the file path when that fails. The EXIF
 * sub-IFD, IFD0, JPEG header and GPS directories then fill only fields still empty. Videos are
 * read through MediaMetadataRetriever, which can also supply a first frame as the thumbnail. Read
 * failures are logged and leave the affected fields at their defaults.
 */
package com.bratano.gallery.itemdetail;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;
import com.drew.metadata.jpeg.JpegDirectory;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.MediaUtils;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class MetadataExtractor {

  private static final String TAG = MetadataExtractor.class.getSimpleName();

  /**
   * Keys are float approximations of 1/n, so lookup uses a tolerance: 0.001, or half the gap
   * between neighbouring fractions 1/n near a short exposure when that is less. They are inserted
   * largest first, and the first key within it wins.
   */
  private static final Map shutterSpeedFractions = new LinkedHashMap<>(16);

  /**
   * Fallback for exposures that no fraction matches: up to three decimals, with grouping applied
   * only from 1,000 up.
   */
  private static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.###");

  // common shutter speeds and their fraction strings
  static {
    shutterSpeedFractions.put(0.5f, "1/2");
    shutterSpeedFractions.put(0.25f, "1/4");
    shutterSpeedFractions.put(0.125f, "1/8");
    shutterSpeedFractions.put(0.06666667f, "1/15");
    shutterSpeedFractions.put(0.033333335f, "1/30");
    shutterSpeedFractions.put(0.016666668f, "1/60");
    shutterSpeedFractions.put(0.008f, "1/125");
    shutterSpeedFractions.put(0.004f, "1/250");
    shutterSpeedFractions.put(0.002f, "1/500");
    shutterSpeedFractions.put(0.001f, "1/1000");
    shutterSpeedFractions.put(0.0005f, "1/2000");
    shutterSpeedFractions.put(0.00025f, "1/4000");
    shutterSpeedFractions.put(0.000125f, "1/8000");
  }


  /**
   * Order matters. populateFileInfo sets width, height and date first, so the EXIF passes fill
   * these only when they are still null. The video pass can overwrite width, height and duration.
   */
  public static MediaDetails extract(Context context, MediaItem  mediaItem) {
    MediaDetails mediaDetails = new MediaDetails();

    mediaDetails.setMediaItem(mediaItem);

    // read java io file size etc where supported
    populateFileInfo(context, mediaItem, mediaDetails);

    // read any exif data for local images
    if (mediaItem.isImage() && mediaItem.isLocal()) {
      // readMetadata logs and returns null on an I/O or parse error.
      Metadata metadata = readMetadata(context, mediaItem.getUri());
      // The file path is read directly when the content stream cannot be parsed.
      if (metadata == null && mediaItem.getFilePath() != null) {
        metadata = readMetadataFromPath(mediaItem.getFilePath());
      }

      if (metadata != null) {
        // The sub-IFD pass runs before the JPEG header pass. EXIF dimensions therefore win, and
        // JPEG frame dimensions only fill a width still null or 0.
        populateFromExifSubIfd(metadata, mediaDetails);
        populateFromExifIfd0(metadata, mediaDetails);
        populateFromJpegHeader(metadata, mediaDetails);
        populateFromGps(metadata, mediaDetails);
      }
    }

    if (mediaItem.isVideo()) {
      // This is the external MediaStore video collection URI, which needsVideoFrame compares
      // against.
      String mediastoreVideoUri = MediaStore.Video.Media.getContentUri("external").toString();

      MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

      readVideoMetadata(context, mediaItem, mediaDetails, metadataRetriever, mediastoreVideoUri);
      try {
        // Released after reading whether or not reading succeeded, since readVideoMetadata catches
        // its own exceptions. A failing release is only logged.
        metadataRetriever.release();
      } catch (IOException e) {
        Log2.errorWithThrowable(TAG, "Could not release the retriever for uri: " + mediaItem.getUri(), e);
      }

    }

    return mediaDetails;
  }

  public static boolean isRemoteUri(MediaItem mediaItem) {
    // Any scheme starting with "http" counts, so both http and https are remote. A null item is
    // not remote.
    return mediaItem != null && mediaItem.getUri().getScheme().startsWith("http");
  }

  protected static void readVideoMetadata(Context context, MediaItem mediaItem,
                                          MediaDetails mediaDetails,
                                          MediaMetadataRetriever metadataRetriever,
                                          String mediastoreVideoUri) {

    try {
      if (isRemoteUri(mediaItem)) {

        // Remote URIs are opened by their string with no extra request headers. Other URIs are
        // opened with the given context through its content resolver.
        metadataRetriever.setDataSource(mediaItem.getUri().toString(), Collections.<String,String>emptyMap());

      } else {
        metadataRetriever.setDataSource(context, mediaItem.getUri());
      }

      if (needsVideoFrame(mediaItem, mediastoreVideoUri)) {
        // extract thumb and populate
        extractVideoFrame(mediaItem, metadataRetriever, mediaDetails);
      }

      // extract metadata
      mediaDetails.duration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      // A missing key makes Long.parseLong throw, and the catch below then skips every later read.
      // So a missing duration also leaves width, height and location as they were.
      mediaDetails.width = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
      mediaDetails.height = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

      // The string is split at a fixed width: the first eight characters are the latitude and the
      // rest the longitude. For example, "+37.4219-122.0840/" gives 37.4219 and -122.084.
      String loc = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
      if (!TextUtils.isEmpty(loc)) {
        mediaDetails.latitude = Float.parseFloat(loc.substring(0, 8));
        // the location string may end with a '/'
        mediaDetails.longitude = Float.parseFloat(loc.substring(8).replace("/", ""));
      }

    } catch (Exception ex) {
      Log2.errorWithThrowable(TAG, "Could not read video meta data for uri: " + mediaItem.getUri(), ex);
    }
  }

  private static boolean needsVideoFrame(MediaItem mediaItem, String mediastoreVideoUri) {
    String uri = mediaItem.getUri().toString().toLowerCase();
    String scheme = mediaItem.getUri().getScheme().toLowerCase();
    return (scheme.startsWith("content")
        && !uri.startsWith(mediastoreVideoUri))
        || uri.startsWith("file") || scheme.startsWith("http");
  }

  private static void extractVideoFrame(MediaItem mediaItem, MediaMetadataRetriever metadataRetriever, MediaDetails mediaDetails) {
    try {
      // Asks for a frame at the start of the video. An exception leaves the thumbnail null, so
      // populateViews falls back to the item's thumbnail URI.
      mediaDetails.thumbnail = metadataRetriever.getFrameAtTime(0);
    } catch (Exception e) {
      Log2.warn(TAG, "Could not extract thumbnail from video: " + mediaItem.getUri());
    }
  }

  /**
   * A null item leaves every field at its default. The File may be null, and each helper checks
   * for that before using it.
   */
  private static void populateFileInfo(Context context, MediaItem mediaItem, MediaDetails mediaDetails) {
    if (mediaItem != null) {
      final File file = MediaUtils.getFileFromUri(context, mediaItem.getUri());
      populatePath(mediaItem, mediaDetails, file);
      populateSize(mediaDetails, mediaItem, file);
      populateDate(mediaDetails, mediaItem, file);
      mediaDetails.width = mediaItem.getWidth();
      mediaDetails.height = mediaItem.getHeight();
    }
  }

  private static void populateDate(MediaDetails mediaDetails, MediaItem mediaItem, File file) {

    // The item's own date wins unless it is -1. A modification time of 0, which File returns when
    // the time is unknown, leaves dateTaken null for the EXIF pass.
    if (mediaItem.getDateTaken() != -1) {
      mediaDetails.dateTaken = new Date(mediaItem.getDateTaken());
    } else if (file != null && file.lastModified() != 0) {
      mediaDetails.dateTaken = new Date(file.lastModified());
    }
  }

  private static void populateSize(MediaDetails mediaDetails, MediaItem mediaItem, File file) {
    mediaDetails.fileSize = mediaItem.getFileSize();
    // An item size of 0 falls back to the file length, so an item reporting 0 with a 2048-byte
    // file gets 2048.
    if (mediaDetails.fileSize == 0 && file != null) {
      mediaDetails.fileSize = file.length();
    }
  }

  /**
   * Picks the path and name. http(s) items use the full URI as the name. Items with a file path
   * use their display name. Otherwise the name comes from an existing file, or else the URI path
   * serves as both path and name.
   */
  private static void populatePath(MediaItem mediaItem, MediaDetails mediaDetails, File file) {
      String scheme = mediaItem.getUri().getScheme();
    if (scheme != null && scheme.toLowerCase().startsWith("http")) {
      // file isn't available so use the uri
      mediaDetails.fileName = mediaItem.getUri().toString();
    } else if (!TextUtils.isEmpty(mediaItem.getFilePath())) {
      mediaDetails.path = mediaItem.getFilePath();
      mediaDetails.fileName = mediaItem.getDisplayName();
    } else {
      if (file != null && file.exists()) {
        mediaDetails.path = file.getPath();
        mediaDetails.fileName = FilenameUtils.getName(mediaDetails.path);
      } else {
        // fall back to the uri
        mediaDetails.path = mediaItem.getUri().getPath();
        mediaDetails.fileName = mediaDetails.path;
      }
    }
  }

  private static Metadata readMetadata(Context context, Uri uri) {
    Metadata metadata = null;
    // try-with-resources closes the stream. Only I/O and parse errors are caught, and they yield
    // null.
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      metadata = ImageMetadataReader.readMetadata(in);
    } catch (IOException | ImageProcessingException e) {
      Log2.errorWithThrowable(TAG, "Read metadata failed for uri: " + uri.toString(), e);
    }
    return metadata;
  }

  private static Metadata readMetadataFromPath(String path) {
    Metadata metadata = null;
    try {
      // Any exception yields null, and extract then skips the EXIF passes.
      metadata = ImageMetadataReader.readMetadata(new File(path));
    } catch (Exception e) {
      Log2.errorWithThrowable(TAG, "Failed for path: " + path, e);
    }

    return metadata;
  }

  private static void populateFromExifSubIfd(Metadata metadata, MediaDetails  mediaDetails) {
    final Directory exifSubDirectory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);

    if (exifSubDirectory == null) {
      Log2.debug(TAG, "populateFromExifSub - no exif metatadata");
      return;
    }

    try {
      // Only a null width counts as unset here. A width of 0 copied from the item is kept for the
      // JPEG header pass to replace.
      if (mediaDetails.width == null) {
        // exif image width and height
        mediaDetails.width = exifSubDirectory.getLong(ExifSubIFDDirectory.TAG_EXIF_IMAGE_WIDTH);
        mediaDetails.height = exifSubDirectory.getLong(ExifSubIFDDirectory.TAG_EXIF_IMAGE_HEIGHT);
      }
    } catch (MetadataException e) {
      Log2.error(TAG, "Could not read resolution metadata from exif: " + e.getMessage());
    }

    // Each of these fields is filled only while empty. getString returns null for a missing tag,
    // and the camera row skips null pieces.
    if (TextUtils.isEmpty(mediaDetails.aperture)) {
      // f-number
      mediaDetails.aperture = exifSubDirectory.getString(ExifSubIFDDirectory.TAG_FNUMBER);
      if (mediaDetails.aperture != null) {
        mediaDetails.aperture = "f/" + mediaDetails.aperture;
      }
    }

    if (TextUtils.isEmpty(mediaDetails.exposureTime)) {
      // exposure time
      Float exposureTime = exifSubDirectory.getFloatObject(ExifSubIFDDirectory.TAG_EXPOSURE_TIME);
      if (exposureTime != null) {
        mediaDetails.exposureTime = formatExposureTime(exposureTime);
      }
    }

    if (TextUtils.isEmpty(mediaDetails.iso)) {
      // iso equivalent
      mediaDetails.iso = exifSubDirectory.getString(ExifSubIFDDirectory.TAG_ISO_EQUIVALENT);
      // The prefix has no space, so a stored 100 becomes ISO100.
      if (mediaDetails.iso != null) {
        mediaDetails.iso = "ISO" + mediaDetails.iso;
      }
    }

    if (TextUtils.isEmpty(mediaDetails.focalLength)) {
      // focal length
      mediaDetails.focalLength = exifSubDirectory.getString(ExifSubIFDDirectory.TAG_FOCAL_LENGTH);
      if (mediaDetails.focalLength != null) {
        mediaDetails.focalLength += " mm";
      }
    }

     if (mediaDetails.dateTaken == null) {
      // original date/time, then digitized date/time
      mediaDetails.dateTaken = exifSubDirectory.getDate(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
      if (mediaDetails.dateTaken == null) {
        mediaDetails.dateTaken = exifSubDirectory.getDate(ExifSubIFDDirectory.TAG_DATETIME_DIGITIZED);
      }
    }
  }

  private static void populateFromGps(Metadata metadata, MediaDetails  mediaDetails) {
    final GpsDirectory gpsDirectory = metadata.getFirstDirectoryOfType(GpsDirectory.class);
    if (gpsDirectory == null) {
      Log2.debug(TAG, "populateFromGPS - no exif metatadata");
      return;
    }

    // Only latitude is checked because both coordinates are set together. Any failure, including a
    // directory without a readable location, is caught and leaves both null. The doubles are
    // narrowed to float.
    if (mediaDetails.latitude == null) {
      try {
        GeoLocation latLon = gpsDirectory.getGeoLocation();

        mediaDetails.latitude = (float)latLon.getLatitude();
        mediaDetails.longitude = (float)latLon.getLongitude();
      } catch (Exception e) {
        Log2.warn(TAG, "Could not read GPS metadata from EXIF: " + e.getMessage());
      }

    }
  }

  /**
   * Turns an exposure in seconds into display text. For example, 2.0 gives 2.0 followed by a
   * double quote, and 0.0166 matches the table entry 1/60. The search below finds 0.1 as 1/10, and
   * 0.7 matches nothing, so it prints as 0.7.
   */
  private static String formatExposureTime(Float exposureTime) {
    String fractionAsString;
    // exposure time >= 1 returns the seconds followed by '"'
    if (exposureTime >= 1) {
      fractionAsString = exposureTime.toString() + '"';
      Log2.debug(TAG, "Exposure time greater or equal 1: " + exposureTime + " -> " + fractionAsString);
      return fractionAsString;
    }

    // look up the known fractions for exposures < 1
    for (Object o : shutterSpeedFractions.keySet()) {
      float fract = (Float) o;
      // For 0.0166 the tolerance is min(0.001, 0.0166^2/2), which is about 0.000138. The 1/60 key
      // at 0.016667 falls within it, while 1/30 does not.
      if (Math.abs(fract - exposureTime) <= Math.min(0.001f, exposureTime * exposureTime / 2)) {
        fractionAsString = (String) shutterSpeedFractions.get(fract);
        Log2.debug(TAG, "Found exposure time in map: " + exposureTime + " -> " + fractionAsString);
        return fractionAsString;
      }
    }

    // still here ?  compute via 1/x algorithm
    Log2.debug(TAG, "Calculating exposure time fraction by brute force for time: " + exposureTime);
    boolean foundFraction = false;
    float multiplier = 1.0f;
    // Denominators 2 through 8001 are tried, and the first within the tolerance wins.
    while(!foundFraction && multiplier <= 8000.0f) {
      multiplier += 1.0f;
      if (Math.abs(exposureTime - 1.0f / multiplier) <= Math.min(0.001f, exposureTime * exposureTime / 2)) {
        foundFraction = true;
      }
    }

    if (foundFraction) {
      // The loop stops right after the matching increment, so multiplier is the denominator; for
      // example, 10.0 for 0.1 gives 1/10.
      fractionAsString = "1/" + (long) multiplier;
      Log2.debug(TAG, "Found exposure time fraction by brute force for time: " + exposureTime + " -> " + fractionAsString);
      return fractionAsString;
    }

    // give up
    Log2.debug(MetadataExtractor.class.getCanonicalName(), "Could not find exposure time fraction by brute force for time: " + exposureTime);
    // Exposures with no fraction within tolerance, such as 0.7, are printed as a decimal.
    return decimalFormat.format(exposureTime);
  }

  private static void populateFromExifIfd0(Metadata metadata, MediaDetails mediaDetails) {
    final Directory exifIfd0Directory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
    if (exifIfd0Directory == null) {
      Log2.debug(TAG, "populateFromExifD0 - no exif metatadata");
      return;
    }

    // A missing make tag sets null, and the activity then uses the generic camera title.
    if (TextUtils.isEmpty(mediaDetails.cameraMake)) {
      // make
      mediaDetails.cameraMake = exifIfd0Directory.getString(ExifIFD0Directory.TAG_MAKE);
    }

    if (TextUtils.isEmpty(mediaDetails.cameraModel)) {
      // model
      mediaDetails.cameraModel = exifIfd0Directory.getString(ExifIFD0Directory.TAG_MODEL);
    }
  }

  private static void populateFromJpegHeader(Metadata metadata, MediaDetails  mediaDetails) {
    final Directory jpegDirectory = metadata.getFirstDirectoryOfType(JpegDirectory.class);
    if (jpegDirectory == null) {
      Log2.debug(TAG, "populateFromJpeg - no exif metatadata");
      return;
    }
    // Unlike the sub-IFD pass, this pass also treats a width of 0 as missing.
    if (mediaDetails.width == null || mediaDetails.width == 0) {
      try {
        // this is not the width specified in Exif data (although it usually should be the same)
        // this is the actual visible resolution of the image (since jpeg data itself can be clipped)
        mediaDetails.width = jpegDirectory.getLong(JpegDirectory.TAG_IMAGE_WIDTH);
        mediaDetails.height = jpegDirectory.getLong(JpegDirectory.TAG_IMAGE_HEIGHT);
      } catch (MetadataException e) {
        Log2.error(TAG, "Could not read resolution metadata from Jpeg metadata: " + e.getMessage());
      }
    }
  }
}
