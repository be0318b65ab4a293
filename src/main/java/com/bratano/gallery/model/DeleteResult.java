/*
 * Pairs a snapshot with a status code, where 0 means deleted. Only ofDeleted is exposed for
 * construction, so every instance made here reports isDeleted as true and toString prints
 * "deleted".
 */
package com.bratano.gallery.model;

import com.bratano.services.StatusCodes;

public class DeleteResult {
    public static DeleteResult ofDeleted(MediaSnapshot media) {
        return new DeleteResult(media, 0);
    }

    private final MediaSnapshot media;
    private final int resultCode;

    private DeleteResult(MediaSnapshot media, int resultCode) {
        this.media = media;
        this.resultCode = resultCode;
    }

    public boolean isDeleted() {
        return resultCode == 0;
    }

    public MediaSnapshot getMedia() {
        return media;
    }

    /**
     * The text comes from StatusCodes for the stored code.
     */
    public String getErrorMessage() {
        return StatusCodes.describe(resultCode);
    }

    @Override
    public String toString() {
        boolean success = isDeleted();
        return "Media: " + media + " result: " + (success ? "deleted" : "error - " + getErrorMessage());
    }
}
