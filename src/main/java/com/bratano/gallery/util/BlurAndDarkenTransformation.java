/*
 * Adapts BlurUtils.blurAndDarken to Picasso's Transformation contract, so a loaded image is
 * blurred and darkened before it is shown.
 */
package com.bratano.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Transformation;

public class BlurAndDarkenTransformation implements Transformation {

    private final Context context;

    private final Uri uri;

    public BlurAndDarkenTransformation(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Bitmap blurred = BlurUtils.blurAndDarken(context, bitmap);
        // Picasso expects the input to be recycled when a different bitmap is returned; the equals
        // check keeps the input alive if the same object came back.
        if (!bitmap.equals(blurred)) {
            bitmap.recycle();
        }
        return blurred;
    }

    @Override
    public String key() {
        // The key contains the URI, so each image gets its own cache entry for the transformed
        // result.
        return uri + "_blur_and_darken_transform";
    }
}
