package com.bratano.gallery.albumdetail;

/**
 * Supplies the width and height used to size preloaded images
 **/
interface ImageDimensions {
    int getWidth();

    int getHeight();
}
