/*
 * Shows one media item as a grid cell with a thumbnail, a checked highlight and a video badge.
 * bind stores the item, position and size, skips all work when that item is already loaded, and
 * otherwise cancels the running load and calls loadThumbnail. loadThumbnail fetches the item on
 * the io scheduler and delivers it to loadObserver on the main thread. onAttachedToWindow restarts
 * an unfinished load and subscribes attachObserver to data source events, while recycle cancels
 * both subscriptions and any Picasso request. reset and refresh switch the image between its
 * normal and error presentations.
 */
package com.bratano.gallery.albumdetail;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.MediaHost;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.ThumbnailLoader;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 현재 화면상 보이는 view가 그려질 layout 정의
 */
public class AlbumImageView extends FrameLayout
        implements Checkable, MediaHost {
    private static final String TAG = AlbumImageView.class.getSimpleName();

    private static final HashMap stateColors = new StateColors();

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.active)
    View activeView;

    @Bind(R.id.video_watermark)
    ImageView videoWatermark;

    @Bind(R.id.item_state)
    TextView itemState;

    private boolean checked;

    /**
     * Size from the last bind that got past the early return, compared against the next bind's
     * size.
     */
    private Point size;
    /**
     * Set false on each new bind; bind's early return and the reload on attach both depend on it.
     */
    boolean imageLoaded;
    MediaSnapshot snapshot;
    int position;

    /**
     * Each observer is built once with this view and reused by every subscription this view makes.
     */
    private final rx.Observer attachObserver = new ConstellationStateListener(this);
    private final rx.Observer loadObserver = new ImageLoadListener(this);

    private Subscription loadSubscription;
    private Subscription attachSubscription;
    /**
     * Built with this view as its host; bind sets its thumbnail width and height from size.
     */
    final ThumbnailLoader thumbnailLoader;

    public AlbumImageView(Context context) {
        this(context, null);
    }

    public AlbumImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children are inflated straight into this FrameLayout, and this must come before
        // ButterKnife.bind, which needs them to exist.
        LayoutInflater.from(getContext()).inflate(R.layout.item_album_detail_image, this, true);
        ButterKnife.bind(this);

        thumbnailLoader = new ThumbnailLoader(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view bound while detached, or recycled before its image arrived, loads its item again
        // here.
        if (snapshot != null && !imageLoaded) {
            loadThumbnail(snapshot);
        }

        // Events are subscribed on the calling thread and delivered on the main thread. recycle()
        // releases this subscription, as does a later attach before it subscribes again.
        MediaUtils.unsubscribeQuietly(attachSubscription);
        attachSubscription = GalleryApplication.getComponent().getModel().getDataSourceEvents()
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attachObserver);
    }

    /**
     * Point of entry from the adapter; the size must be non-null once the early return is passed,
     * because its x and y are read.
     */
    public void bind(final MediaSnapshot item, final int position, final Point size) {
        setConstellationState(item);

        boolean itemsMatch = Objects.equals(item, snapshot);
        boolean positionsMatch = (position == this.position);
        boolean sizesMatch = Objects.equals(size, this.size);

        // Each getDrawable call makes a new drawable, so the error image is told by its shared state.
        boolean errorSet = imageView.getDrawable() != null && imageView.getDrawable().getConstantState()
                == getResources().getDrawable(R.drawable.ic_vector_error, null).getConstantState();

        // Example: rebinding the same item at the same position and size, with a loaded drawable
        // that is not the error image, keeps the current image. Any mismatch, or an error image on
        // show, reloads.
        if (itemsMatch && positionsMatch && imageLoaded && sizesMatch && imageView.getDrawable() != null && !errorSet) {
            return;
        }

        // Stops the previous item's load before snapshot changes, so its result can't reach
        // loadObserver for the new item.
        MediaUtils.unsubscribeQuietly(loadSubscription);

        // clear the content correctly
        Picasso.with(getContext())
                .cancelRequest(imageView);

        snapshot = item;
        this.position = position;
        imageLoaded = false;
        this.size = size;

        thumbnailLoader.setThumbWidth(this.size.x);
        thumbnailLoader.setThumbHeight(this.size.y);

        imageView.setImageDrawable(null);
        // Each cell's image view takes its adapter position as its id.
        imageView.setId(position);
        videoWatermark.setVisibility(item.isVideo() ? VISIBLE : GONE);

        loadThumbnail(item);
    }

    final void setConstellationState(MediaSnapshot item) {

    }

    /**
     * Overwrites loadSubscription; bind and recycle release the previous one before a new load
     * starts.
     */
    final void loadThumbnail(MediaSnapshot item) {
        loadSubscription = GalleryApplication.getComponent().getModel().getMedia(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadObserver);
    }

    /**
     * snapshot and imageLoaded are kept, so attaching again after recycle reloads an item whose
     * image had not arrived.
     */
    public void recycle() {
        Picasso.with(getContext())
                .cancelRequest(imageView);

        MediaUtils.unsubscribeQuietly(loadSubscription);
        MediaUtils.unsubscribeQuietly(attachSubscription);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The highlight view is only visible while the cell is checked.
        activeView.setVisibility(this.checked ? VISIBLE : GONE);
    }

    private void setStateLabel(String string) {

    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public MediaSnapshot getCurrentSnapshot() {
        return snapshot;
    }

    @Override
    public void reset() {
        // Normal presentation: badge for anything that isn't an image, cropped image, and the URI
        // as text for accessibility. snapshot must already be bound.
        videoWatermark.setVisibility(snapshot.isImage() ? GONE : VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription("" + snapshot.getUri());
    }

    @Override
    public void refresh() {
        // Error presentation: no badge, the error vector drawn centred unscaled, and an empty
        // description.
        videoWatermark.setVisibility(GONE);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_vector_error);
        imageView.setContentDescription("");
    }
}
