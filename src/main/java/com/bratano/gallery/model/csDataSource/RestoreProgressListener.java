/*
 * Forwards media download progress to the item's BehaviorSubject in restoreSubjects as a TimeRange
 * of bytes downloaded and bytes expected, for example 512 of 2048. A subscriber joining
 * mid-download first gets the latest such pair. Progress that arrives after the entry is removed
 * is dropped.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.TimeRange;
import com.bratano.services.ProgressObserverStub;

import rx.subjects.BehaviorSubject;

class RestoreProgressListener extends ProgressObserverStub {
    final CloudDataSourceImpl cloudSource;
    final MediaItem media;

    RestoreProgressListener(CloudDataSourceImpl cloudSource, MediaItem media) {
        this.cloudSource = cloudSource;
        this.media = media;
    }

    @Override
    public void onProgress(long bytesDownloaded, long bytesToDownload) {
        BehaviorSubject<TimeRange<Long>> imageSubject = (BehaviorSubject<TimeRange<Long>>) cloudSource.restoreSubjects.get(media);
        if (imageSubject != null) {
            Log2.debug(CloudDataSourceImpl.TAG, "Restore: " + media.getFilePath() +
                    " downloaded:" + bytesDownloaded + " ot ouf: " + bytesToDownload);
            imageSubject.onNext(new TimeRange<Long>(bytesDownloaded, bytesToDownload));
        }
    }
}
