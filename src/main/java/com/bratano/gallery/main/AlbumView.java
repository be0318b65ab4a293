/*
 * Shows one album cell: its item count and a cover image loaded from the bucket's first media
 * snapshot. setBucket stores the bucket and starts the cover load, which runs on the io scheduler
 * and delivers to an AlbumImageCallback on the main thread. The load is cancelled on detach and
 * when the bucket or index changes, and a view attached while dataLoaded is false loads the cover
 * again. As a MediaHost, getCurrentSnapshot returns the cover snapshot, and reset and refresh
 * switch the image between crop-filled and a centered error icon.
 */
package com.bratano.gallery.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.MediaHost;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.ThumbnailLoader;
import com.squareup.picasso.Picasso;

import rx.schedulers.Schedulers;

class AlbumView extends FrameLayout implements MediaHost {
    static final String TAG = AlbumView.class.getSimpleName();

    @Bind(R.id.name) TextView nameView;
    @Bind(R.id.count) TextView countView;
    @Bind(R.id.image) ImageView image;

    private final MediaRepository repository;
    /**
     * The cover load in progress; setBucket cancels it when the bucket or index changes, and
     * detaching the view cancels it.
     */
    private rx.Subscription loadSubscription;

    ThumbnailLoader thumbnailLoader;
    /**
     * Set to false whenever a new bucket is assigned; while it is false, attaching the view to a
     * window restarts the cover load.
     */
    boolean dataLoaded;
    MediaBucket bucket;
    private int position;

    /**
     * A single observer instance receives every cover load result for this view.
     */
    private final rx.Observer loadSubscriber = new AlbumImageCallback(this);

    public AlbumView(Context context) {
        this(context, null);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.item_album, this, true);
        ButterKnife.bind(this);

        repository = GalleryApplication.getComponent().getModel();
        thumbnailLoader = new ThumbnailLoader(this);
        thumbnailLoader.setThumbWidth(512);
        thumbnailLoader.setThumbHeight(512);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // bucket stays null until setBucket runs, and loadCover needs it.
        if(bucket != null && !dataLoaded)
        {
            Log2.debug(TAG, "Attached to window, reload data for snapshot: " + bucket);
            loadCover();
        }
    }

    public void setBucket(MediaBucket bucket, int bucketIndex){
        // bucket must be non-null because equals is called on it. The same bucket and position
        // with data loaded skip the reload, unless the image currently has no drawable.
        if(bucket.equals(this.bucket) && bucketIndex == this.position && dataLoaded)
        {
            Log2.debug(TAG, "Ignoring bucket snapshot assignment, data are the same");
            if(image.getDrawable() == null){
                loadCover();
            }
        }
        else
        {
            // Clearing only when the cover snapshot changes keeps the old cover on screen while
            // the same one reloads.
            if(isDifferentBucket(this.bucket, bucket)) {
                Log2.debug(TAG, "Reset displayed image");
                image.setImageDrawable(null);
            }
            // Both the repository load and any Picasso request into image are cancelled, so
            // results for the previous bucket stop arriving.
            MediaUtils.unsubscribeQuietly(loadSubscription);
            Picasso.with(getContext()).cancelRequest(image);

            this.bucket = bucket;
            position = bucketIndex;
            dataLoaded = false;

            this.image.setId(bucketIndex);

            showCount(bucket);
            loadCover();
        }
    }

    /**
     * Exactly one null makes the buckets different; for two non-null buckets the answer is whether
     * their first snapshots differ.
     */
    private boolean isDifferentBucket(MediaBucket a, MediaBucket b){
        return (a != b && (a == null || b == null)) || !a.getFirstMedia().equals(b.getFirstMedia());
    }

    /**
     * Requires bucket to be set; the result arrives on the main thread at loadSubscriber.
     */
    private void loadCover(){
        MediaSnapshot snapshot = bucket.getFirstMedia();
        loadSubscription = repository.getMedia(snapshot).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(loadSubscriber);
    }

    void showAlbumName(MediaItem mediaItem) {
        String name;
        // The camera bucket shows a localized display name instead of the item's bucket name.
        if (mediaItem.getBucketId() == MediaBucket.cameraBucketId){
            name = getContext().getString(R.string.camera_bucket_display_name);
        } else {
            name = mediaItem.getBucketName();
        }
        setContentDescription(String.format(
                getContext().getString(R.string.content_description_album), name));
        nameView.setText(name);
    }

    private void showCount(MediaBucket bucket) {
        countView.setText(String.valueOf(bucket.getCount()));
    }

    @Override
    protected void onDetachedFromWindow() {
        MediaUtils.unsubscribeQuietly(loadSubscription);
        super.onDetachedFromWindow();
    }

    @Override
    public MediaSnapshot getCurrentSnapshot() {
        return bucket.getFirstMedia();
    }

    @Override
    public void reset() {
        // Crop-fills the image view, the normal cover display.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void refresh() {
        // Shows the error icon centered and unscaled in place of the cover.
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(R.drawable.ic_vector_error);
    }
}
