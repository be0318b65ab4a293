/*
 * Builds SQL selection strings that callers join with " AND " before passing them to the resolver,
 * with values written as literal numbers.
 */
package com.bratano.gallery.model.dataSource;

class Selections {

    /**
     * Keeps only rows of type 0 or 1, the values SnapshotListOnSubscribe sorts into image and
     * video.
     */
    static String typeFilter = "(type=0 OR type=1)";

    static String mediaStoreIdClause(long mediaId) {
        StringBuilder builder = new StringBuilder(48);
        builder.append("media_store_id").append(" = ").append(mediaId);

        return builder.toString();
    }

    static String mediaStoreIdRangeClause(long maxMediaId, long minMediaId) {
        StringBuilder builder = new StringBuilder(48);

        builder.append("media_store_id").append(" <= ").append(maxMediaId);
        builder.append(" AND ");
        builder.append("media_store_id").append(" >= ").append(minMediaId);

        return builder.toString();
    }

    static String idInClause(long[] ids) {
        StringBuilder builder = new StringBuilder(64);

        boolean first = true;
        for (long id : ids) {
            if (first) {
                builder.append("(");
                first = false;
            } else {
                builder.append(" OR ");
            }
            // For example {3, 5} gives "(_id = 3 OR _id = 5)", and the brackets keep the OR group
            // whole when " AND " and the type filter follow.
            builder.append("_id").append(" = ").append(id);
        }

        if (!first) {
            builder.append(")");
        }

        return builder.toString();
    }
}
