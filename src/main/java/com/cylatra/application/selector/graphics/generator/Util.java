/*
 * Shared helpers for 96x96 previews: they allocate an empty bitmap, decode drawables, draw scaled
 * bitmaps and shadows, and apply an optional tint. All drawing goes through one static Paint. Call
 * resetPaint before drawing a preview, so that filters and color filters left by the previous one
 * are cleared. setPaintColorFilter changes that shared state for every later draw until the next
 * reset.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.application.ContextCarrier;

/**
 * Shared drawing for the previews, which are 96x96 px.
 */
public class Util {

    private static final int PREVIEW_SIZE = 96;
    private static final float SHADOW_OFFSET = 2f;
    private static final int SHADOW_COLOR = 0x66000000;
    private static final int TINT_COLOR = 0xFFFFA000;

    public static Paint paint = new Paint();

    /**
     * Returns null when no bitmap can be allocated.
     */
    public static Bitmap getNewEmptyBitmap() {
        try {
            return Bitmap.createBitmap(PREVIEW_SIZE, PREVIEW_SIZE, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromDrawable(int resId) {
        return BitmapFactory.decodeResource(ContextCarrier.get().getResources(), resId);
    }

    public static void drawNormalBitmap(Canvas canvas, int size, Bitmap bitmap) {
        // Scales the whole bitmap into a size by size square at the origin, ignoring its aspect
        // ratio.
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, size, size), paint);
    }

    public static void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public static void drawShadow(Canvas canvas, Bitmap bitmap, Rect src, RectF dst) {
        // Copies the shared paint so the shadow's color filter does not stay on it, while the
        // anti-aliasing and filtering from resetPaint carry over.
        Paint shadowPaint = new Paint(paint);
        // SRC_IN keeps the source's alpha but replaces its color with translucent black, so the
        // shadow has the bitmap's shape.
        shadowPaint.setColorFilter(new PorterDuffColorFilter(SHADOW_COLOR, PorterDuff.Mode.SRC_IN));
        RectF shadowRect = new RectF(dst);
        // The shadow is shifted 2 px right and down, so callers draw it before the bitmap itself
        // and the bitmap covers it.
        shadowRect.offset(SHADOW_OFFSET, SHADOW_OFFSET);
        canvas.drawBitmap(bitmap, src, shadowRect, shadowPaint);
    }

    public static void setPaintColorFilter(boolean tinted) {
        // Passing false sets null, which removes any tint.
        paint.setColorFilter(tinted ? new PorterDuffColorFilter(TINT_COLOR, PorterDuff.Mode.SRC_IN) : null);
    }

    /**
     * Position 0 (less) keeps a wide margin, any other (more) a narrow one.
     */
    public static float getMarginForSize(int position) {
        return position == 0 ? 24f : 8f;
    }
}
