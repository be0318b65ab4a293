/*
 * Supplies album tiles to a RecyclerView, sizing each tile by orientation and position. setAlbums
 * replaces the list, turning null into an empty list. Item ids come from bucket ids, so with
 * stable ids on they must be unique within a list. onCreateViewHolder records the parent's width
 * and height. bindAlbum reads that size through itemHeight and itemWidth, sets the tile's layout
 * params, then hands the bucket and position to the AlbumView.
 */
package com.bratano.gallery.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.util.ItemActionListener;
import com.bratano.gallery.util.MediaUtils;

import java.util.Collections;
import java.util.List;

/**
 * An adapter for list of albums, creating view holders
 */
public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * Parent size as captured at holder creation; both stay 0 until the first holder is created
     * and are not refreshed on bind.
     */
    private int width;
    private int height;

    private final Context context;
    private final ItemActionListener listener;

    /**
     * Holds MediaBucket elements; getItemId and bindAlbum cast each one, so any other element type
     * fails with ClassCastException.
     */
    private List items;

    public AlbumAdapter(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = Collections.emptyList();

        // Stable ids let RecyclerView match views to buckets by bucket id across data changes.
        setHasStableIds(true);
    }

    public void setAlbums(List albums) {
        if (albums != null) {
            items = albums;
        } else {
            items = Collections.emptyList();
        }

        // Notifies a change over positions 0 to size minus 1; for example, a list of 4 notifies
        // positions 0 through 3.
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public long getItemId(int position) {
        return ((MediaBucket) items.get(position)).getBucketId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public AlbumViewHolder createAlbumHolder(ViewGroup parent, int viewType) {
        width = parent.getWidth();
        height = parent.getHeight();

        AlbumView view = new AlbumView(parent.getContext());
        return new AlbumViewHolder(view, listener);
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        // Height is chosen from the holder's adapter position, while width uses the position
        // argument; both read the parent size captured in createAlbumHolder.
        int itemHeight = itemHeight(holder);
        int itemWidth  = itemWidth(position);

        holder.albumView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));

        MediaBucket bucket = (MediaBucket) items.get(position);
        holder.albumView.setBucket(bucket, position);
    }

    private int itemHeight(AlbumViewHolder holder) {
        int itemHeight;

        if (MediaUtils.isLandscape(context)) {
            // In landscape, a holder at adapter position 0 takes the full parent height and every
            // other holder takes half.
            boolean first = holder.getAdapterPosition() == 0;

            if (first) {
                itemHeight = height;
            } else {
                itemHeight = height / 2;
            }
        } else {
            // In portrait, heights alternate in pairs: positions 0 and 1 are tall, 2 and 3
            // normal, 4 and 5 tall (5 / 2 = 2, 2 % 2 = 0).
            boolean tallAlbum = ((holder.getAdapterPosition() / 2) % 2) == 0;

            int heightDimenRes;

            if (tallAlbum) {
                heightDimenRes = R.dimen.row_height_tall;
            } else {
                heightDimenRes = R.dimen.row_height_normal;
            }

            itemHeight = context.getResources().getDimensionPixelSize(heightDimenRes);
        }

        return itemHeight;
    }

    private int itemWidth(int position) {
        int itemWidth;

        if (MediaUtils.isLandscape(context)) {
            boolean first = position == 0;

            if (first) {
                itemWidth = width / 2;
            } else {
                // Non-first landscape tiles are square, because width here equals the half height
                // from itemHeight. A 1000-pixel-tall parent gives 500 by 500 tiles, while the
                // first tile is half the parent width by the full height.
                itemWidth = height / 2;
            }
        } else {
            // In portrait every album fills its span.
            itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        return itemWidth;
    }
}
