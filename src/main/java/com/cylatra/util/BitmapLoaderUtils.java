/*
 * Opens an asset through the application context, decodes it and returns a copy scaled to width by
 * height with bilinear filtering.
 */
package com.cylatra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.application.ContextCarrier;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoaderUtils {

    /**
     * Returns null when the asset is missing or can't be decoded.
     */
    public static Bitmap getScaledBitmapFromAsset(String name, int width, int height) {
        // try-with-resources closes the stream on every path, including the early null return.
        try (InputStream in = ContextCarrier.get().getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return null;
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException e) {
            return null;
        }
    }
}
