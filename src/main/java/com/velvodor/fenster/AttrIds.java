/*
 * Holds the integer attribute identifier for the video view's scale type, which StyleableIds uses.
 */
package com.velvodor.fenster;

public final class AttrIds {
    public static final int scaleType = 2130771972;
}
