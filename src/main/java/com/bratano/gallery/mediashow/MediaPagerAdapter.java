/*
 * Supplies ViewPager pages for a list of media snapshots: instantiateItem inflates an image or
 * video page, binds it to the shared listener and image loader, and records the position each
 * snapshot was created at. When setMediaList swaps the data and calls notifyDataSetChanged, the
 * pager asks getItemPosition about each live page, and that record keeps a page only if an equal
 * snapshot still sits at its old index. The screen size is measured once, on the first
 * instantiation, and reused for every image page.
 */
package com.bratano.gallery.mediashow;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediashow.imageloading.ImageLoader;
import com.bratano.gallery.mediashow.items.ItemImage;
import com.bratano.gallery.mediashow.items.ItemVideo;
import com.bratano.gallery.mediashow.items.PlaybackItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is adapter for the ViewPager.
 * It creates views for the {@link com.bratano.gallery.model.MediaSnapshot} items it was supplied.
 */
class MediaPagerAdapter extends PagerAdapter {

    private static final String tag = MediaPagerAdapter.class.getSimpleName();

    private final MediaItemListener listener;
    private final ImageLoader imageLoader;
    /**
     * Maps each instantiated snapshot to its position, so the keys rely on MediaSnapshot equals
     * and hashCode; instantiating an equal snapshot again overwrites the earlier entry.
     */
    private final Map positions;

    /**
     * Starts empty, so getCount is 0 until data is set.
     */
    private List mediaList = Collections.emptyList();
    /**
     * Read only in instantiateItem, so a change affects video pages created afterwards, not pages
     * already bound.
     */
    private boolean autoPlay;
    private Point screenSize;

    public MediaPagerAdapter(MediaItemListener mediaItemListener, ImageLoader imageLoader) {
        this.listener = mediaItemListener;
        this.imageLoader = imageLoader;
        this.positions = new HashMap(8);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Measured lazily because a context is only reachable through the container; nothing in
        // this adapter resets it, so the first measured size is reused from then on.
        if (screenSize == null) {
            WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenSize = new Point();
            display.getSize(screenSize);
        }

        View item;
        MediaSnapshot mediaSnapshot = (MediaSnapshot) mediaList.get(position);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        Log2.debug(tag, "Put media: " + mediaSnapshot.getId() + " at position:" + position);
        // Recorded before binding, so the entry remains even when binding fails below.
        positions.put(mediaSnapshot, position);

        // The inflated root views must be an ItemImage and an ItemVideo respectively for these
        // casts to succeed.
        try {
            if (mediaSnapshot.isImage()) {
                item = inflater.inflate(R.layout.item_image, container, false);
                ((ItemImage) item).initialize(listener, imageLoader, mediaSnapshot, screenSize);
            } else {
                item = inflater.inflate(R.layout.item_video, container, false);
                ((ItemVideo) item).bind(listener, mediaSnapshot, autoPlay);
            }
        } catch (IllegalStateException e) {
            Log2.warnWithThrowable(tag, "Exception initializing item " + position, e);
            // No view is added and null becomes the page object; getItemPosition later returns
            // POSITION_NONE for it, since null is not a PlaybackItem.
            return null;
        }

        container.addView(item);
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own key objects, because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Entries in positions are not removed here; only getItemPosition drops them.
        container.removeView((View) object);
    }

    public MediaSnapshot getMedia(int position) {
        return (MediaSnapshot) mediaList.get(position);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMediaList(List mediaList) {
        Log2.debug(tag, "Set new data, size of the new data: " + (mediaList == null ? 0 : mediaList.size()));
        // A null list becomes an empty one; a non-null list is kept by reference.
        this.mediaList = mediaList == null ? Collections.emptyList() : mediaList;
        // Makes the pager query getItemPosition again for each live page.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Get the currently displayed playback item.
        MediaSnapshot remembered = object instanceof PlaybackItem
                ? ((PlaybackItem) object).getMediaSnapshot() : null;

        // Covers objects that are not PlaybackItem pages, such as the null returned after a failed
        // bind, and pages whose snapshot is null.
        if (remembered == null) {
            Log2.error(tag, "Object doesn't contain media");
            return POSITION_NONE;
        }
        // Check whether a position was recorded for that item.
        if (positions.containsKey(remembered)) {
            int oldPosition = (Integer) positions.get(remembered);
            Log2.debug(tag, "Get item position, old position: " + oldPosition + ", old media: " + remembered.getId());
            // Example: a page created at position 4, after the list shrinks to 4 items, has no
            // index 4 any more, so its entry is dropped and the page rebuilt.
            if (oldPosition >= mediaList.size()) {
                positions.remove(remembered);
                return POSITION_NONE;
            }
            // See what's at the old position now.
            MediaSnapshot stillAtOldPosition = (MediaSnapshot) mediaList.get(oldPosition);
            Log2.debug(tag, "New media at the old position: " + stillAtOldPosition.getId());
            // If it's the same as the currently displayed item, we're OK to make that item occupy
            // that location.
            if (stillAtOldPosition.equals(remembered)) {
                Log2.debug(tag, "Position unchanged for media: " + stillAtOldPosition.getId());
                return POSITION_UNCHANGED;
            }
            // No longer on that position, drop it from the mapping.
            Log2.debug(tag, "Media has changed, remove old media from mapping: " + remembered.getId());
            // Moves are not tracked: a snapshot that now sits at another index still ends in
            // POSITION_NONE and its page is recreated.
            positions.remove(remembered);
        }
        // The item is gone!
        Log2.debug(tag, "Position none: " + remembered.getId());
        return POSITION_NONE;
    }

}
