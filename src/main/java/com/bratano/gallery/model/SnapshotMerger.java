/*
 * Merges the MediaStore snapshot list with an optional nextbit list into one BucketCollection,
 * walking both lists at once and taking the entry with the later timestamp. MediaStore entries
 * whose ids the repository returns for that list's id range are skipped. Snapshots in the ignore
 * set are consumed without being added. The result is newest first only if both inputs already
 * are.
 */
package com.bratano.gallery.model;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SnapshotMerger {
    private static final String tag = SnapshotMerger.class.getSimpleName();

    public SnapshotMerger(MediaStoreRepository dataSource) {
        this.dataSource = dataSource;
    }

    private final MediaStoreRepository dataSource;

    public BucketCollection mergeSnapshots(BucketCollection mediaStore, BucketCollection nextbit, Set<MediaSnapshot> ignore) {
        List<MediaSnapshot> msContent = mediaStore.getSnapshotList();
        List<MediaSnapshot> nxContent;
        // A null nextbit collection is treated as an empty list, and it also turns off the id
        // lookup in collectIgnoredIds.
        if (nextbit == null) {
            nxContent = Collections.emptyList();
        } else {
            nxContent = nextbit.getSnapshotList();
        }
        if (ignore == null) {
            ignore = Collections.emptySet();
        }

        Log2.debug(tag, "Merging ms medias count: " + msContent.size() + " in object: " + mediaStore);
        Log2.debug(tag, "Merging nx medias count: " + nxContent.size() + " in object: " + nextbit);
        Log2.debug(tag, "Number of ignored entries: " + ignore.size());

        Set<Long> ignoredMedia = collectIgnoredIds(nextbit, msContent);

        BucketCollectionBuilder builder = new BucketCollectionBuilder(Math.max(msContent.size(), nxContent.size()));

        int msIndex = 0, nxIndex = 0, msCount = msContent.size(), nxCount = nxContent.size();
        while (msIndex < msCount || nxIndex < nxCount) {
            MediaSnapshot ms = msIndex < msCount ? msContent.get(msIndex) : null;
            if (ms != null && ignoredMedia.contains(ms.getId())) {
                msIndex++;
                continue;
            }
            MediaSnapshot nx = nxIndex < nxCount ? nxContent.get(nxIndex) : null;
            // Example: MediaStore timestamps 300 and 100 with one nextbit entry at 200 yield 300,
            // 200, 100. On equal timestamps the nextbit entry wins, because pickNewer uses a
            // strict greater-than.
            MediaSnapshot media = pickNewer(ms, nx);
            // Only a null element inside a list can lead here, since the loop runs while at least
            // one index is in range; both indexes then advance.
            if (media == null) {
                msIndex++;
                nxIndex++;
                continue;
            }
            if (ignore != null && !ignore.contains(media)) {
                builder.addMedia(media);
            }
            // The reference comparison tells which list supplied the entry, so only that list's
            // index moves forward.
            if (ms == media) {
                msIndex++;
            } else {
                nxIndex++;
            }
        }

        return builder.build();
    }

    private MediaSnapshot pickNewer(MediaSnapshot mediaStore, MediaSnapshot nextBit) {
        return mediaStore != null && nextBit != null
                ? mediaStore.getTimestamp() > nextBit.getTimestamp() ? mediaStore : nextBit
                : mediaStore != null ? mediaStore : nextBit;
    }

    private Set<Long> collectIgnoredIds(BucketCollection nextBitCollection, Iterable<MediaSnapshot> mediaSnapshots) {
        // Starting at the int extremes means an empty list leaves maxId below minId, which skips
        // the repository query and yields an empty set.
        long maxId = Integer.MIN_VALUE;
        long minId = Integer.MAX_VALUE;
        for (MediaSnapshot media : mediaSnapshots) {
            if (media.getId() > maxId) {
                maxId = media.getId();
            }
            minId = media.getId() < minId ? media.getId() : minId;
        }
        return maxId >= minId && nextBitCollection != null ? dataSource.queryMediaStoreIds(maxId, minId) : Collections.<Long>emptySet();
    }
}
