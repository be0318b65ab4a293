/*
 * Forwards thumbnail download progress to the item's PublishSubject in thumbnailSubjects as a
 * TimeRange of bytes downloaded and bytes expected, for example 512 of 2048. A PublishSubject
 * keeps no value, so only current subscribers see each pair. Progress that arrives after the entry
 * is removed is dropped.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.TimeRange;
import com.bratano.services.ProgressObserverStub;

import rx.subjects.PublishSubject;

class ThumbnailProgressListener extends ProgressObserverStub {

    final CloudDataSourceImpl cloudSource;
    final MediaItem media;

    ThumbnailProgressListener(CloudDataSourceImpl cloudSource, MediaItem media) {
        this.cloudSource = cloudSource;
        this.media = media;
    }

    @Override
    public void onProgress(long bytesDownloaded, long bytesToDownload) {
        PublishSubject<TimeRange<Long>> imageSubject = (PublishSubject<TimeRange<Long>>) cloudSource.thumbnailSubjects.get(media);
        if (imageSubject != null) {
            Log2.debug(CloudDataSourceImpl.TAG, "Restore thumbnail: " + media.getFilePath() +
                    " downloaded:" + bytesDownloaded + " ot ouf: " + bytesToDownload);
            imageSubject.onNext(new TimeRange<Long>(bytesDownloaded, bytesToDownload));
        }
    }
}
