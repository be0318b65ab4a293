/*
 * Backs a RecyclerView of media snapshots arranged under date headers. groupSnapshots builds a
 * flat item list: snapshots without a label come first, then each group header followed by its
 * snapshots, with groups ordered newest first. It also records each header's position for the
 * fast-scroll title lookup, replaces the tracked snapshot list and prunes selections that are no
 * longer present. View type comes from the item's class (0 header, 1 image), and cell sizes are
 * derived from the parent size captured in onCreateViewHolder. Preloading is handed to
 * ImagePreloader along with the current items.
 */
package com.bratano.gallery.albumdetail;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.ItemActionListener;
import com.bratano.gallery.util.ItemKeyProvider;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.SelectionTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumViewHolder> implements SectionTitleProvider, ImageDimensions, ItemKeyProvider<MediaSnapshot> {

    private static final String TAG = AlbumDetailAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Flat display list mixing SnapshotGroup headers and MediaSnapshot entries; an index here is
     * an adapter position.
     */
    private List<com.bratano.gallery.albumdetail.ListItem> items;
    /**
     * Maps each header's adapter position to its label; getSectionTitle scans it in ascending key
     * order.
     */
    private SparseArray<String> sectionTitles;
    private final SelectionTracker<MediaSnapshot> selection;
    private final ItemActionListener listener;
    /**
     * Parent size taken at the latest onCreateViewHolder; stays 0 until a holder has been created,
     * so computed widths are 0 before then.
     */
    private int width;
    private int height;
    private final ImagePreloader preloader;
    /**
     * Results last passed to groupSnapshots, in their input order and including ungrouped
     * snapshots; used to prune stale selections.
     */
    private List<MediaSnapshot> snapshots;
    private boolean signedIn;

    public AlbumDetailAdapter(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        // The tracker gets this adapter as its key provider, so it maps positions to snapshots
        // through getKey.
        selection = new SelectionTracker<>(this);
        snapshots = new ArrayList<>();
        items = new ArrayList<>();
        sectionTitles = new SparseArray<>();
        // Matches getItemId, which returns NO_ID for every position.
        setHasStableIds(false);
        // Passes this adapter as ImageDimensions so the preloader can query cell sizes.
        preloader = new ImagePreloader(context, this);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlbumViewHolder vh = null;
        width = parent.getWidth();
        height = parent.getHeight();
        // An out-of-range position gives view type -1, which matches no case, so null is returned.
        switch (viewType) {
            case 0: // Header
                View groupView = View.inflate(context, R.layout.item_date_header, null);
                vh = new HeaderViewHolder(groupView, selection, listener);
                break;

            case 1: // Image
                AlbumImageView view = new AlbumImageView(parent.getContext());
                vh = new ImageViewHolder(view, selection, listener);
                break;
        }
        return vh;
    }

    @Override
    public void onViewRecycled(AlbumViewHolder vh) {
        super.onViewRecycled(vh);
        if (vh instanceof ImageViewHolder) {
            ((ImageViewHolder)vh).thumbnail.recycle();
        }
    }

    @Override
    public long getItemId(int i) {
        return RecyclerView.NO_ID;
    }

    /**
     * Out-of-range positions are logged and return null instead of throwing; callers map that null
     * to view type -1 or to a null snapshot.
     */
    public ListItem getItemAt(int position) {
        ListItem item = null;
        if (position >= 0 && position < items.size()) {
            item = items.get(position);
        } else {
            Log2.warn(TAG, "Invalid requested item position: " + position +
                    ", current size is: " + (items != null ? items.size() : "null"));
        }
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItemAt(position);
        return  (item instanceof SnapshotGroup ? 0 :
                (item instanceof MediaSnapshot ? 1 : -1));
    }

    /**
     * Example: results A (label "Jan"), B (no label) and C (label "Feb"), with Feb newer, give
     * items [B, Feb, C, Jan, A] and section titles {1:"Feb", 3:"Jan"}.
     */
    public void groupSnapshots(DateGrouping grouping, List<MediaSnapshot> results) {

        final List<MediaSnapshot> ungrouped = new ArrayList<>();
        final Map<String, SnapshotGroup> groupMap = new HashMap<>();

        for (MediaSnapshot snapshot : results) {
            String label = grouping.formatLabel(context, snapshot.getTimestamp());
            // A null label puts the snapshot ahead of every group, with no header.
            if (label == null) {
                ungrouped.add(snapshot);
                continue;
            }
            if (!groupMap.containsKey(label)) {
                groupMap.put(label, new SnapshotGroup(label));
            }
            groupMap.get(label).add(snapshot);
        }

        items.clear();
        sectionTitles.clear();

        final List<SnapshotGroup> groups = new ArrayList<>(groupMap.values());
        // Orders groups by each group's earliest timestamp, newest first, because the HashMap does
        // not keep the input order.
        Collections.sort(groups, SnapshotGroup.BY_TIME_DESC);

        items.addAll(ungrouped);
        for (SnapshotGroup group : groups) {
            // The key is read before the header is added, so it equals the header's own index.
            sectionTitles.put(items.size(), group.label);
            items.add(group);
            for (MediaSnapshot snapshot : group) {
                items.add(snapshot);
            }
        }

        // update tracked items
        snapshots.clear();
        snapshots.addAll(results);
        // Must run after snapshots is refilled, because it checks selections against the new
        // results.
        removeStaleSelections();

        // notify changes
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder vh, int position) {
        // View type -1 binds nothing.
        switch (getItemViewType(position)) {
            case 0:
                SnapshotGroup group = (SnapshotGroup)getItemAt(position);
                HeaderViewHolder headerHolder = (HeaderViewHolder)vh;
                headerHolder.title.setText(group.label);
                break;

            case 1:
                final int width = getItemWidth(position);
                final int height = getItemHeight(position);
                // A new LayoutParams on every bind sizes the recycled view to the cell computed
                // for this position.
                final android.view.ViewGroup.LayoutParams layoutParam = new android.view.ViewGroup.LayoutParams(width, height);

                MediaSnapshot snapshot = (MediaSnapshot) getItemAt(position);

                ImageViewHolder imageHolder = (ImageViewHolder)vh;
                AlbumImageView iv = imageHolder.thumbnail;

                iv.setLayoutParams(layoutParam);
                iv.bind(snapshot, position, new Point(width, height));

                // Only logs; the snapshot is bound the same way either way.
                if (!signedIn && snapshot.isNextbit()) {
                    Log2.warn(TAG, "**** Found media in Constellation but we are not Signed In. " + snapshot);
                }

                // Update the selection here
                selection.moveItem(vh, vh.getAdapterPosition(), snapshot);
                break;
        }

    }

    /**
     * Samples position 1, which is never full-width, as the typical grid cell size for the
     * preloader.
     */
    @Override
    public int getWidth() {
        return getItemWidth(1);
    }

    /**
     * Headers span the parent. Image cells split the width by the column count: for example, a
     * 1080-pixel parent with 3 columns gives 360. Anything else falls back to WRAP_CONTENT.
     */
    private int getItemWidth(int position) {
        switch (getItemViewType(position)) {
            case 0:
                return ViewGroup.LayoutParams.MATCH_PARENT;
            case 1:
                return isFullWidthItem(position) ? width :
                            (width / AlbumDetailActivity.columnCount(MediaUtils.isLandscape(context)));
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return getItemHeight(1);
    }

    /**
     * Grid cells are square because their height reuses the width. The full-width first item takes
     * a fixed dimension resource, and headers wrap their content.
     */
    private int getItemHeight(int position) {

        switch (getItemViewType(position)) {
            case 1:
                if (isFullWidthItem(position)) {
                    return context.getResources().getDimensionPixelSize(R.dimen.album_detail_first_item_height);
                } else {
                    return getItemWidth(position);
                }
        }

        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * True only for a snapshot at position 0 in portrait; a header at position 0 never qualifies.
     */
    private boolean isFullWidthItem(int position) {
        return getItemViewType(position) == 1 && position == 0 &&
                !MediaUtils.isLandscape(context);
    }

    public SelectionTracker<MediaSnapshot> getSelection() {
        return selection;
    }

    /**
     * Headers and out-of-range positions yield null keys.
     */
    @Override
    public MediaSnapshot getKey(int position) {
        return getSnapshot(position);
    }

    public MediaSnapshot getSnapshot(int position) {
        ListItem item = getItemAt(position);
        return (item instanceof MediaSnapshot ? (MediaSnapshot)item : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the last header at or before the position. With {1:"Feb", 3:"Jan"}, position 0 gives
     * null, 2 gives "Feb" and 4 gives "Jan".
     */
    @Override
    public String getSectionTitle(int position) {
        String name = null;
        for (int i = 0; i < sectionTitles.size() && sectionTitles.keyAt(i) <= position; i++) {
            name = sectionTitles.get(sectionTitles.keyAt(i));
        }
        return name;
    }

    /**
     * Also counts the full-width first image, so callers treat it like a header row.
     */
    public boolean isHeader(int position) {
        return getItemViewType(position) == 0 ||
                isFullWidthItem(position);
    }

    /**
     * Does nothing while selection is inactive; otherwise it drops each selected snapshot that is
     * not equal to one in the new results, then refreshes the tracker.
     */
    private void removeStaleSelections() {

        if (!selection.isActive()) {
            return;
        }
        for (Iterator<MediaSnapshot> it = selection.getSelected().iterator(); it.hasNext();){
            MediaSnapshot item = it.next();
            if (!snapshots.contains(item)) {
                it.remove();
            }
        }
        selection.refreshItems();
    }

    /** Stores the signed-in state, checked when media snapshots are bound. */
    public void setSignedIn(final boolean signedIn) {
        this.signedIn = signedIn;
    }

    /**
     * The preloader rebuilds its position map from the items on every call.
     */
    public void updateVisibleRange(int start, int end, int dx, int dy) {
        preloader.updatePreload(start, end, dx, dy, items);
    }

    /**
     * First snapshot in display order, skipping headers; null when the list has none.
     */
    public MediaSnapshot getFirstSnapshot() {
        for (ListItem item : items) {
            if (item instanceof MediaSnapshot) {
                return (MediaSnapshot)item;
            }
        }
        return null;
    }

    public List getSnapshots() {
        return snapshots;
    }
}
