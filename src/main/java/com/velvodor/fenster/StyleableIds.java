/*
 * The styleable array holds the scale-type attribute id from AttrIds, and the index constant gives
 * its position, 0, in that array.
 */
package com.velvodor.fenster;

public final class StyleableIds {
    public static final int[] FensterVideoView = {2130771972};
    public static final int FensterVideoView_scaleType = 0;
}
