/*
 * Blurs and then darkens a bitmap with RenderScript intrinsics and returns a new bitmap, recycling
 * the intermediate ones. blurAndDarken runs blurBitmap first, which scales large inputs down
 * before a fixed-radius blur. It then passes the blurred bitmap to darkenBitmap, which subtracts a
 * constant from each colour channel. Each step creates and destroys its own RenderScript context
 * and allocations, so nothing is kept between calls. The caller's source bitmap is not recycled
 * here.
 */
package com.bratano.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicColorMatrix;

import com.bratano.gallery.logging.Log2;

public class BlurUtils {

    public static Bitmap blurAndDarken(Context context, Bitmap source) {
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so the radius must stay in that
        // range.
        Bitmap blurred = blurBitmap(context, source, 16.875f);
        return darkenBitmap(context, blurred, 0.3f);
    }

    private static Bitmap blurBitmap(Context context, Bitmap input, float radius) {
        Bitmap bitmap;

        // Compares the pixel count with 720 * 480 = 345,600. For example, 1000 x 500 = 500,000
        // takes the scaling branch, while 640 x 480 = 307,200 is copied at full size.
        if (input.getHeight() * input.getWidth() > 720 * 480) {
            bitmap = scaleBitmap(input, 720, 480);
            Log2.debug(BlurUtils.class.getCanonicalName(), "Image bigger than 1MP");
        } else {
            // Makes a mutable ARGB_8888 copy, the layout of the U8_4 blur, so that
            // Bitmap.createBitmap below produces a new bitmap rather than handing back this one.
            bitmap = input.copy(Bitmap.Config.ARGB_8888, true);
            Log2.debug(BlurUtils.class.getCanonicalName(), "Image smaller than 1MP");
        }

        // Creates an output with the working bitmap's size and config; its pixels are overwritten
        // by the copyTo below.
        final Bitmap output = Bitmap.createBitmap(bitmap);

        // Every RenderScript object created here is destroyed before returning, so each call
        // releases its native resources.
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, output);
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        // forEach writes only into the allocation; copyTo moves the result back into the Java
        // bitmap.
        tmpOut.copyTo(output);
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        rs.destroy();

        // Frees the scaled or copied working bitmap; the equals check stops the caller's input
        // from being recycled.
        if (!bitmap.equals(input)) {
            bitmap.recycle();
        }

        return output;
    }

    /**
     * With 720 x 480 the target ratio is above 1, so height is fixed at 480 and width follows the
     * source ratio. For example, 4000 x 3000 becomes 640 x 480. The result is ARGB_8888.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int newWidth = maxWidth;
        int newHeight = maxHeight;
        float targetRatio = ((float) maxWidth) / (float) maxHeight;
        float originalRatio = ((float) bitmap.getWidth()) / (float) bitmap.getHeight();
        if (targetRatio > 1) {
            // The int cast truncates the width; a 1000 x 300 source gives 3.33 x 480 = 1600.
            newWidth = (int) (originalRatio * (float) maxHeight);
        } else {
            // Taken when maxWidth is not greater than maxHeight; here the width stays fixed and
            // the height follows the source ratio.
            newHeight = (int) ((float) maxWidth / originalRatio);
        }
        // The true flag asks for bilinear filtering, and the copy yields a mutable ARGB_8888
        // bitmap for the U8_4 blur.
        return Bitmap.createScaledBitmap(bitmap,
                newWidth,
                newHeight, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    private static Bitmap darkenBitmap(Context context, Bitmap bitmap, float value) {
        // Creates an output with the blurred bitmap's size and config, to receive the darkened
        // pixels.
        Bitmap bmp = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicColorMatrix scriptIntrinsicColorMatrix = ScriptIntrinsicColorMatrix.create(rs);
        Allocation allocationIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allocationOut = Allocation.createFromBitmap(rs, bmp);

        // The intrinsic starts from an identity matrix, so setAdd only shifts the channels. With
        // value 0.3 in the 0 to 1 range, each RGB channel drops by about 77 of 255, so a channel
        // at 200 ends near 123. Alpha is unchanged.
        scriptIntrinsicColorMatrix.setAdd(-value, -value, -value, 0);
        scriptIntrinsicColorMatrix.forEach(allocationIn, allocationOut);
        allocationOut.copyTo(bmp);
        allocationIn.destroy();
        allocationOut.destroy();
        scriptIntrinsicColorMatrix.destroy();
        rs.destroy();
        // Recycles the blurred bitmap unless it came back as the result.
        if (!bmp.equals(bitmap)) {
            bitmap.recycle();
        }
        return bmp;
    }
}
