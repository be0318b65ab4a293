/*
 * Posts and cancels the notification shown when a media item has been restored. The notification
 * id is the item id cast to int, so cancelNotification must receive a snapshot with the same id to
 * remove it. The notification's view action opens a preview of the item through a PendingIntent.
 */
package com.bratano.gallery.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepositoryImpl;
import com.bratano.gallery.model.MediaSnapshot;

/**
 * notify item has been restored
 */
public class RestoreNotifier {

    public static void notifyRestored(Context context, MediaItem item) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, item);
        // The int cast keeps only the low 32 bits of the long id.
        notificationManager.notify((int) item.getId(), notification);
    }

    public static void cancelNotification(Context context, MediaSnapshot item) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel((int) item.getId());
    }

    private static Notification buildNotification(Context context, MediaItem item) {
        Intent intent = IntentFactory.createPreviewIntent(context, MediaRepositoryImpl.toSnapshot(item));

        // Using the id as the request code gives each item its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists for that id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) item.getId(), intent, 
        		PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_nextbit_logo)
                .setContentTitle(context.getString(R.string.restored_notification_title))
                .setContentText(String.format(context.getString(R.string.restored_notification_text), formatSize(item)))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{})
                .addAction(R.drawable.ic_vector_notification_view_icon,
                        context.getString(R.string.restored_notification_action_name), pendingIntent)
                .build();
    }

    /**
     * Reads the file's current size from disk and formats it with Commons IO, which rounds down,
     * e.g. 2,500,000 bytes gives 2 MB.
     */
    private static String formatSize(MediaItem item) {
        return org.apache.commons.io.FileUtils.byteCountToDisplaySize(org.apache.commons.io.FileUtils.sizeOf(new java.io.File(item.getFilePath())));
    }
}
