package com.bratano.gallery.main;

import android.support.v7.widget.GridLayoutManager;

/**
 * Sizes the elements to fill out the entire grid along every line, with an alternating arrangement
 * of a pair of stacked half-size items next to a single full-height item
 */
class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final AlbumAdapter adapter;

    public AlbumSpanSizeLookup(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Rounds position down to even, so normalizedIndex is 0 for even and 1 for odd positions;
        // position 5 gives 4 and 1.
        int bucketTypeIndex = (position / 2) * 2;
        int normalizedIndex = Math.abs(bucketTypeIndex - position);
        boolean lastInList  = position == (adapter.getItemCount() - 1);

        // An even last item, which occurs when the count is odd, spans all 3 columns alone.
        if (normalizedIndex == 0 && lastInList) {
            // Set last element to take up the entire line
            return 3;
        } else if (((position / 2) % 2) > 0) {
            // On these rows it's: 1-full column then 2-half-sized

            if (normalizedIndex != 0) {
                // Pairs 2-3, 6-7 and so on: the even item takes 1 span and the odd item 2,
                // totalling 3.
                return 2;
            } else {
                return 1;
            }
        } else {
            // On these rows it's: 2-half-sized then 1-full column

            if (normalizedIndex == 0) {
                // Pairs 0-1, 4-5 and so on: the even item takes 2 spans and the odd item 1.
                return 2;
            } else {
                return 1;
            }
        }
    }


}
