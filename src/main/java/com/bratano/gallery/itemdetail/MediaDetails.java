/*
 * Holds the details shown for one item. MetadataExtractor writes the package-private fields
 * directly, and the activity reads them through the getters. String fields start as "" so the
 * extractor's emptiness checks fill them, while numeric fields stay null until known.
 */
package com.bratano.gallery.itemdetail;

import android.graphics.Bitmap;

import com.bratano.gallery.model.MediaItem;

import java.util.Date;

public class MediaDetails {

  MediaItem mediaItem;

  String path = "";

  String fileName = "";

  Long fileSize;

  Date dateTaken;

  /**
   * A null latitude or longitude means no location, because the activity shows the location row
   * only when both are set.
   */
  Float latitude;

  Float longitude;

  Long width;

  Long height;

  String cameraMake = "";

  String cameraModel = "";

  String aperture = "";

  String exposureTime = "";

  String focalLength = "";

  String iso = "";

  Long duration;

  /**
   * Set only from a video frame by MetadataExtractor. populateViews prefers it over the item's
   * thumbnail URI.
   */
  Bitmap thumbnail;

  public MediaItem getMediaItem() {
    return mediaItem;
  }

  public void setMediaItem(MediaItem mediaItem) {
    this.mediaItem = mediaItem;
  }

  public String getFileName() {
    return fileName;
  }

  public Long getFileSize() {
    return fileSize;
  }

  public Date getDateTaken() {
    return dateTaken;
  }

  public Float getLatitude() {
    return latitude;
  }

  public Float getLongitude() {
    return longitude;
  }

  public Long getWidth() {
    return width;
  }

  public Long getHeight() {
    return height;
  }

  public String getCameraMake() {
    return cameraMake;
  }

  public String getCameraModel() {
    return cameraModel;
  }

  public String getAperture() {
    return aperture;
  }

  public String getExposureTime() {
    return exposureTime;
  }

  public String getFocalLength() {
    return focalLength;
  }

  public String getIso() {
    return iso;
  }

  public Long getDuration() {
    return duration;
  }

  public Bitmap getThumbnail() {
    return thumbnail;
  }
}
