/*
 * Static builders for the intents the gallery sends out: viewing, sending, attaching, sharing,
 * in-app preview or slideshow, editing, app settings and permission requests. Share intents choose
 * ACTION_SEND or ACTION_SEND_MULTIPLE by item count and take a wildcard MIME type from the mix of
 * images and videos. openMap starts an activity itself: it tries the maps app, then a browser, and
 * then shows a toast.
 */
package com.bratano.gallery.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.android.gallery3d.filtershow.FilterShowActivity;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediashow.ExternalPreviewActivity;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IntentFactory {
    private static final String TAG = IntentFactory.class.getSimpleName();

    /**
     * Builds an intent with no action that carries the URI as its data and grants read access to
     * it.
     */
    public static Intent createViewIntent(Uri uri) {
        Intent intent = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", intent.getType());
        return intent;
    }

    /**
     * Returns null for a null or empty list and hands a single URI to createViewIntent. For
     * several URIs, all of them go into a text/uri-list ClipData, whose URIs the read grant also
     * covers, and the first is also set as the data. For example, three URIs give a ClipData with
     * three items and data equal to the first.
     */
    public static Intent createSendUrisIntent(List<Uri> uris) {
        Intent intent = null;
        if (uris == null || uris.isEmpty()) {
            intent = null;
        } else if (uris.size() == 1) {
            intent = createViewIntent(uris.get(0));
        } else {
            intent = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ClipData clipData = new ClipData(null, new String[]{"text/uri-list"}, new ClipData.Item(uris.get(0)));
            for (int i = 1; i < uris.size(); i++) {
                clipData.addItem(new ClipData.Item(uris.get(i)));
            }
            intent.setClipData(clipData);
            intent.setData(uris.get(0));

        }
        return intent;
    }


    public static Intent createAttachChooser(Uri uri, CharSequence title) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", intent.getType());
        return Intent.createChooser(intent, title);
    }

    /**
     * The collection must be non-null and non-empty, because with no URIs uris.get(0) throws. More
     * than one URI gives ACTION_SEND_MULTIPLE with a URI list, and exactly one gives ACTION_SEND
     * with a single EXTRA_STREAM. NEW_TASK lets the intent be started from a context that is not
     * an activity.
     */
    public static Intent createShareIntent(Collection<MediaItem> mediaItems) {
        Intent intent = new Intent();
        intent.setType(getMimeType(mediaItems, false));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> uris = new ArrayList<Uri>(mediaItems.size());
        for (MediaItem mediaItem : mediaItems) {

            if (mediaItem.isLocal()) {
                uris.add(mediaItem.getUri());
            } else {
                uris.add(mediaItem.getUri());
            }
        }
        if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            intent.setAction(Intent.ACTION_SEND);
        }
        return intent;
    }

    public static Intent createSingleShareIntent(MediaSnapshot mediaSnapshot) {
        Intent intent = new Intent();
        intent.setType(mediaSnapshot.isImage() ? "image/*" : "video/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, mediaSnapshot.getUri());
        intent.setAction(Intent.ACTION_SEND);
        return intent;
    }


    private static String getMimeType(Collection<MediaItem> media, boolean isEmailIntent) {
        String result = "";
        if (media == null || media.isEmpty()) {
            result = "";
        } else if (isEmailIntent) {
            result = "message/rfc822";
        } else if (media.size() == 1) {
            result = media.iterator().next().isImage() ? "image/*" : "video/*";
        } else {
            boolean isShareImages = false;
            boolean isShareVideos = false;
            for (MediaItem mediaItem : media) {
                isShareImages |= mediaItem.isImage();
                isShareVideos |= mediaItem.isVideo();
            }
            if (isShareImages && isShareVideos) {
                result = "*/*";
            } else if (isShareImages) {
                result = "image/*";
            } else {
                result = "video/*";
            }
        }
        return result;
    }

    /**
     * Only logs an error when either coordinate is null. Otherwise it sends a geo: URI whose q
     * part pins the point to the maps app. Example: 48.5 and 2.25 give geo:48.5,2.25?q=48.5,2.25.
     * If that start throws, it opens the web map at zoom 16, and if that throws too, it shows a
     * toast.
     */
    public static void openMap(Context context, Float latitude, Float longitude) {
        if (latitude != null && longitude != null) {
            String latStr = String.valueOf(latitude);
            String lonStr = String.valueOf(longitude);

            String uriStr = "geo:" + latStr + "," + lonStr + "?q=" + latStr + "," + lonStr;
            Uri mapUri = Uri.parse(uriStr);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            // startActivity throws when no installed app matches the package, which sends control
            // to the browser fallback.
            try {
                context.startActivity(mapIntent);
            } catch (Exception e) {
                Log2.warn(TAG, "Google Maps not installed, fallback to view map in web browser. ");
                String browserUriStr = "https://www.google.com/maps/@" + latStr + "," + lonStr + ",16z";
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(browserUriStr));
                    context.startActivity(browserIntent);
                } catch (Exception ex) {
                    Toast.makeText(context, R.string.error_could_not_send_to_map, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Log2.error(TAG, "Cannot send intent to view on map. Invalid latitude and longitude values");
        }
    }

    /**
     * Same as createSlideshowIntent with the slideshow not started.
     */
    public static Intent createPreviewIntent(Context context, MediaSnapshot mediaItem) {
        return createSlideshowIntent(context, mediaItem, false);
    }

    /**
     * Returns an intent for the in-app ExternalPreviewActivity carrying the snapshot, an internal
     * marker and the slideshow switch. It returns null, after logging, for a null snapshot or one
     * that is neither image nor video, so callers must check the result.
     */
    public static Intent createSlideshowIntent(Context context, MediaSnapshot mediaItem, boolean startSlideShow) {
        Intent result = null;
        if (mediaItem == null) {
            Log2.warn(TAG, "Invalid operation for null media");
        } else if (mediaItem.isImage() || mediaItem.isVideo()) {
            result = new Intent(context, ExternalPreviewActivity.class);
            result.putExtra("com.bratano.gallery.extra.media", mediaItem);
            result.putExtra("com.bratano.gallery.extra.internal", true);
            result.putExtra("com.bratano.gallery.extra.start_slideshow", startSlideShow);
        } else {
            Log2.warn(TAG, "Not supported media type");
        }
        return result;
    }

    /**
     * Opens the filter editor on the URI as an EDIT action with the given MIME type. setFlags
     * replaces all flags with the read grant alone, and the output location travels in
     * extras.destination_file.
     */
    public static Intent createEditIntent(Context context, Uri uri, Uri destinationUri, String mimeType) {
        Intent intent = new Intent(context, FilterShowActivity.class);
        intent.setDataAndType(uri, mimeType)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setAction(Intent.ACTION_EDIT);
        intent.putExtra("extras.destination_file", destinationUri);
        return intent;
    }

    /**
     * Targets the system app-details settings screen for the package, addressed as package:<name>.
     */
    public static Intent createAppSettingsIntent(String packageName) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageName));

        return intent;
    }

    /**
     * Looks up PackageManager.buildRequestPermissionsIntent by name and invokes it reflectively;
     * lookup or call failures reach the caller as the declared exceptions. Casting a one-element
     * String[][] to Object[] makes invoke pass the permissions array as the single String[]
     * argument instead of spreading its strings.
     */
    public static Intent createPermissionRequestIntent(Context context, String[] permissions) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method builder = PackageManager.class.getMethod("buildRequestPermissionsIntent", new Class[]{String[].class});
        return (Intent)builder.invoke(context.getPackageManager(), (Object[]) (new String[][]{permissions}));
    }
}
