/*
 * Shows the metadata screen for one media item. The MediaSnapshot from the intent is resolved
 * through the application model to a MediaItem. Its MediaDetails come from the shared
 * MetadataCache or, on a miss, from a background load that MetadataSubscriber hands back to this
 * activity. populateViews then clears and refills two view groups with inflated title and data
 * rows, skips each row whose data is missing, and picks the thumbnail source. Loading starts in
 * onStart only once storage permission is granted, and onStop ends any load still pending. The
 * MediaHost methods expose the snapshot and context and adjust the small image.
 */
package com.bratano.gallery.itemdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.permissions.PermissionActivity;
import com.bratano.gallery.permissions.PermissionResult;
import com.bratano.gallery.util.MediaHost;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.ThumbnailLoader;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Show metadata for a single item.
 */
public class ItemDetailsActivity extends PermissionActivity implements MediaHost{

  private static final String TAG = ItemDetailsActivity.class.getSimpleName();

  /**
   * Keeps up to three decimals and drops trailing zeros, so a latitude of 51.50735 shows as 51.507
   * and 10.0 shows as 10.
   */
  private static final DecimalFormat coordinateFormat = new DecimalFormat("##0.###");

  /**
   * Full date with medium time in the device locale, used only by addDateEntry.
   */
  private static final DateFormat dateFormat = DateFormat.getDateTimeInstance(
      DateFormat.FULL, DateFormat.MEDIUM, Locale.getDefault());


  /**
   * Resolved from the snapshot in onCreate. onStart uses it as the cache key, and populateViews
   * uses it for the fallback file name.
   */
  private MediaItem mediaItem;
  private MediaSnapshot snapshot;

  private ImageView smallImage;

  private ThumbnailLoader thumbnailLoader;

  private MetadataCache cache;

  /**
   * Package-private so MetadataSubscriber can store a loaded result before calling populateViews.
   * Null means no details, which populateViews shows as the display name plus a toast.
   */
  MediaDetails metadata;

  /**
   * Set only on a cache miss in onStart, so it stays unset when details came straight from the
   * cache.
   */
  private Subscription subscription;


  /**
   * The snapshot travels as a Parcelable under the EXTRA_MEDIA key, which loadSnapshotFromIntent
   * reads back.
   */
  public static Intent createIntent(Context context, MediaSnapshot snapshot) {
    Intent intent = new Intent(context, ItemDetailsActivity.class);
    intent.putExtra("EXTRA_MEDIA", snapshot);
    return intent;
  }


  private static String buildStaticMapUrl(Context context, MediaDetails meta) {
    // Masking drops the alpha byte so only six hex digits remain, for example 0xFF3EB489 becomes
    // 0x3EB489.
    int color = context.getResources().getColor(R.color.mint, context.getTheme()) & 0x00FFFFFF;
    String hexColor = String.format("0x%06X", color);
    StringBuilder builder = new StringBuilder();
    // Builds a Google Static Maps request centred on the coordinates at zoom 15 and 1500x200
    // pixels, with one marker at the same point. The %7C is the URL-encoded '|' between the marker
    // style and its location.
    builder.append("https://maps.googleapis.com/maps/api/staticmap?")
        .append("center=")
        .append(meta.getLatitude()).append(",").append(meta.getLongitude())
        .append("&zoom=15&size=1500x200&maptype=roadmap")
        .append("&markers=color:").append(hexColor).append("%7C")
        .append(meta.getLatitude()).append(",").append(meta.getLongitude());
    return builder.toString();
  }

  @Override
  public String[] getPermissions() {
    // Storage read access is the one permission this screen checks before loading anything.
    return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // finish() only schedules the close, so the rest of onCreate still runs after a failed lookup.
    if (!loadSnapshotFromIntent()) {
      finish();
      Log2.error(TAG, "No file uri or media type present");
    }

    setContentView(R.layout.activity_item_details);

    smallImage = (ImageView) findViewById(R.id.small_image);
    thumbnailLoader = new ThumbnailLoader(this);

    // Taken from the application component rather than created here, so onStart can find details
    // cached by an earlier load.
    cache = GalleryApplication.getComponent().getMetadataCache();
    setupToolbar();

    // Progress shows only when onStart is going to load. Otherwise the layout keeps its own
    // default visibility.
    if (permissionHelper.checkPermissions() == PermissionResult.PERMISSIONS_GRANTED) {
      showProgress();
    }

  }


  /**
   * Returns true only when the extras hold a snapshot that the model resolves to a MediaItem. With
   * no extras at all, both fields stay null and the result is false.
   */
  private boolean loadSnapshotFromIntent() {
    boolean mediaReceived = false;

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      snapshot = bundle.getParcelable("EXTRA_MEDIA");
      mediaItem = GalleryApplication.getComponent().getModel().getItem(snapshot);
      mediaReceived = mediaItem != null;
    }
    return mediaReceived;
  }

  private void showProgress() {
    findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    findViewById(R.id.details_layout).setVisibility(View.GONE);
  }

  /**
   * Package-private because MetadataSubscriber calls it once a background load finishes.
   */
  final void hideProgress() {
    findViewById(R.id.progress_bar).setVisibility(View.GONE);
    findViewById(R.id.details_layout).setVisibility(View.VISIBLE);
  }

  private void setupToolbar() {
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.exif_details));
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (permissionHelper.checkPermissions() == PermissionResult.PERMISSIONS_GRANTED) {
      // A cache hit fills the views at once. A miss loads on a new thread and observes on the main
      // thread, because MetadataSubscriber touches views.
      metadata = cache.getCachedDetails(mediaItem);
      if (metadata == null) {
        subscription =  cache.loadDetails(this, mediaItem)
                            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MetadataSubscriber(this));
      } else {
        hideProgress();
        populateViews();
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Ends a load started in onStart, so a result that arrives after the activity stops is not
    // delivered to its views.
    MediaUtils.unsubscribeQuietly(subscription);
  }

  private void setThumbnailResource(int resId) {
    smallImage.setImageResource(resId);
  }

  private void showThumbnail(MediaItem mediaItem) {
    thumbnailLoader.bindThumbnail(smallImage, mediaItem);

  }

  final void populateViews() {
    ViewGroup exifInfoGroup1 = (ViewGroup) findViewById(R.id.exif_contents);
    ImageView mapView = (ImageView) findViewById(R.id.exif_contents_map);
    ViewGroup exifInfoGroup2 = (ViewGroup) findViewById(R.id.exif_contents2);

    // Without details, only group one is cleared and refilled, and it gets just the item's display
    // name.
    if (metadata == null) {
      Log2.error(TAG, "Could not find metadata for " + mediaItem.getUri());
      exifInfoGroup1.removeAllViews();
      addFilenameEntry(mediaItem.getDisplayName(), exifInfoGroup1);
      Toast.makeText(this, R.string.item_metadata_not_found, Toast.LENGTH_SHORT).show();
    } else {

      // Thumbnail priority is a bitmap carried in the details (a video frame), then the item's
      // thumbnail URI through ThumbnailLoader, then the error icon.
      if (metadata.getMediaItem() != null) {
        if (metadata.getThumbnail() != null) {
          smallImage.setImageBitmap(metadata.getThumbnail());
        } else if (metadata.getMediaItem().getThumbnailUri() != null) {
          showThumbnail(metadata.getMediaItem());
        } else {
          setThumbnailResource(R.drawable.ic_vector_error);
        }
      } else {
        setThumbnailResource(R.drawable.ic_vector_error);
      }

      // Both groups are cleared first because onStart calls this again after each restart on a
      // cache hit, which would otherwise append duplicate rows.
      exifInfoGroup1.removeAllViews();
      exifInfoGroup2.removeAllViews();

      addDateEntry(metadata, exifInfoGroup1);
      addLocationEntry(metadata, exifInfoGroup1, mapView);

      addFilenameEntry(metadata.getFileName(), exifInfoGroup2);
      addSizeEntry(metadata, exifInfoGroup2);
      addCameraEntry(metadata, exifInfoGroup2);
      addVideoLengthEntry(metadata, exifInfoGroup2);
    }
  }

  private void addVideoLengthEntry(MediaDetails metadata, ViewGroup parent) {
    // A null or zero duration (any non-video, for example) adds no row.
    if (metadata.getDuration() != null && metadata.getDuration() > 0) {
      ViewGroup entryLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.exif_entry, null);
      ((TextView) entryLayout.findViewById(R.id.title)).setText(R.string.item_detail_video_length);
      ((TextView) entryLayout.findViewById(R.id.data)).setText(MediaUtils.formatDuration(metadata.getDuration()));
      parent.addView(entryLayout);
    }
  }

  private void addDateEntry(MediaDetails metadata, ViewGroup parent) {
    // A date of -1 milliseconds is treated as absent, the same as null.
    if (metadata.getDateTaken() != null
        && metadata.getDateTaken().getTime() != -1) {
      ViewGroup entryLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.exif_entry, null);
      ((TextView) entryLayout.findViewById(R.id.title)).setText(R.string.item_detail_date);
      ((TextView) entryLayout.findViewById(R.id.data))
              .setText(dateFormat.format(metadata.getDateTaken()));
      parent.addView(entryLayout);
    }
  }

  private void addFilenameEntry(CharSequence filename, ViewGroup parent) {
    // TextUtils.isEmpty covers both null and "", so neither adds a row.
    if (!TextUtils.isEmpty(filename)) {
      ViewGroup entryLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.exif_entry, null);
      ((TextView) entryLayout.findViewById(R.id.title)).setText(R.string.item_detail_filename);
      ((TextView) entryLayout.findViewById(R.id.data)).setText(filename);
      parent.addView(entryLayout);
    }
  }

  private void addSizeEntry(MediaDetails metadata, ViewGroup parent) {
    // The row is inflated up front but added only if some size text was built.
    ViewGroup entryLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.exif_entry, null);
    ((TextView) entryLayout.findViewById(R.id.title)).setText(R.string.item_detail_size);

    StringBuilder builder = new StringBuilder("");
    // For width 4000 and height 3000, the text starts with the megapixel value for 12000000, then
    // "(4000x3000)", and then the formatted file size.
    if (metadata.getWidth() != null && metadata.getWidth() > 0) {
      long mpixels = metadata.getWidth() * metadata.getHeight();
      String bracketResolution = "(" + metadata.getWidth() + "x" + metadata.getHeight() + ")";
      builder.append(MediaUtils.formatMegapixels(mpixels)).append("  ").append(bracketResolution).append(" ");
    }

    if (metadata.getFileSize() != null && metadata.getFileSize() > 0) {
      builder.append(MediaUtils.formatFileSize(metadata.getFileSize().longValue()));
    }
    // Only shrinks the buffer's capacity. The space after the resolution stays when no file size
    // follows.
    builder.trimToSize();

    if (builder.length() > 0) {
      ((TextView) entryLayout.findViewById(R.id.data)).setText(builder);
      parent.addView(entryLayout);
    }
  }


  /**
   * Builds one row titled with make and model whose data lists aperture, exposure, focal length
   * and ISO, separated by two spaces.
   */
  private void addCameraEntry (MediaDetails metadata, ViewGroup parent) {
    ViewGroup entryLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.exif_entry, null);
    TextView title = (TextView) entryLayout.findViewById(R.id.title);

    // Any non-null make, even an empty one, is joined with the model. Only a null make falls back
    // to the generic title below.
    if (metadata.getCameraMake() != null) {
      title.setText(metadata.getCameraMake() + " " + metadata.getCameraModel());
    }

    StringBuilder builder = new StringBuilder("");

    if (metadata.getAperture() != null) {
      builder.append(metadata.getAperture()).append("  ");
    }

    if (metadata.getExposureTime() != null) {
      builder.append(metadata.getExposureTime()).append("  ");
    }

    if (metadata.getFocalLength() != null) {
      builder.append(metadata.getFocalLength()).append("  ");
    }

    if (metadata.getIso() != null) {
      builder.append(metadata.getIso());
    }

    builder.trimToSize();

    // trim removes the two trailing spaces left when ISO is missing. If nothing remains, the row
    // is dropped even when the make is known.
    String allData = builder.toString().trim();
    if (!TextUtils.isEmpty(allData)) {
      if (metadata.getCameraMake() == null) {
        // no camera make for the title, so use the generic camera title
        title.setText(R.string.item_detail_camera_info);
      }

      ((TextView) entryLayout.findViewById(R.id.data)).setText(allData);
      parent.addView(entryLayout);
    }
  }

  private void addLocationEntry(final MediaDetails meta, ViewGroup parent, ImageView mapView) {
    // Both coordinates are needed. With only one set, the branch below hides the map.
    if (meta.getLatitude() != null && meta.getLongitude() != null) {
      ViewGroup entryLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.exif_entry, null);
      ((TextView) entryLayout.findViewById(R.id.title)).setText(R.string.item_detail_location);
      TextView dataView = (TextView) entryLayout.findViewById(R.id.data);
      String coordinateString = coordinateFormat.format(meta.getLatitude()) + ", "
          + coordinateFormat.format(meta.getLongitude());

      dataView.setText(coordinateString);
      // The spacer is hidden only in the location row.
      entryLayout.findViewById(R.id.space).setVisibility(View.GONE);
      parent.addView(entryLayout);

      String url = buildStaticMapUrl(this, meta);
      Log2.debug(TAG, url);

      // The same listener serves the coordinate text and, once it loads, the map image, and both
      // open the map at these coordinates.
      MapClickListener mapClickListener = new MapClickListener(this, meta);
      // The map view is only made visible and clickable from ThumbnailCallback.onSuccess.
      Picasso.with(this).load(Uri.parse(url))
                   .into(mapView, new ThumbnailCallback(this, mapView, mapClickListener));

      dataView.setOnClickListener(mapClickListener);
    } else {
      // Hides the map so no stale image from an earlier item shows.
      mapView.setVisibility(View.GONE);
    }
  }




  /**
   * Returns the snapshot read from the intent, which is null when the extras were missing.
   */
  @Override
  public MediaSnapshot getCurrentSnapshot() {
    return snapshot;
  }

  @Override
  public Context getContext() {
    return this;
  }

  /**
   * reset and refresh act only on the small image: reset restores centre-crop scaling, and refresh
   * swaps in the error icon.
   */
  @Override
  public void reset() {
    smallImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public void refresh() {
    setThumbnailResource(R.drawable.ic_vector_error);
  }
}
