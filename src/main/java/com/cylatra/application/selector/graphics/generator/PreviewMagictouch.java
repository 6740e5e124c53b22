/*
 * Draws previews for the touch-effect settings. A style preview is a random scatter of sprite
 * cells from one row of a sprite sheet, a volume preview is a sound icon inset by a size-dependent
 * margin, and a sound label is the title of a notification sound. The sprite sheet, the sound icon
 * and the notification cursor are built on first use and kept in static fields for later calls.
 * Drawing goes through the Util helpers, which supply the empty target bitmap and the shared
 * paint.
 */
package com.cylatra.application.selector.graphics.generator;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.RingtoneManager;

import com.cylatra.application.ContextCarrier;
import com.cylatra.choices.TAppConfig;
import com.cylatra.ui.R;
import com.cylatra.util.BitmapLoaderUtils;
import com.cylatra.util.TornadoUtilGeneral;

public class PreviewMagictouch {

    /**
     * Holds the notification cursor from RingtoneManager, opened on the first name lookup and
     * reused by later lookups.
     */
    private static Cursor sNotificationCursor = null;
    private static Bitmap sBitmapMagictouchSprite = null;
    private static Bitmap sBitmapMagictouchSoundIcon = null;



    /**
     * Builds the icon once. If no empty bitmap can be made, the field stays null and the next call
     * tries again.
     */
    private static void loadMagictouchSoundIcon() {
        if (sBitmapMagictouchSoundIcon == null) {
            Bitmap bitmap = Util.getNewEmptyBitmap();

            if (bitmap == null) return;

            Canvas canvas = new Canvas(bitmap);

            Bitmap rawElementBitmap = Util.getBitmapFromDrawable(R.drawable.ic_sound);

            Util.drawNormalBitmap(canvas, 96, rawElementBitmap);

            sBitmapMagictouchSoundIcon = bitmap;
        }
    }



    /**
     * chosenStyle picks the sprite row; any value outside 0..states-1, such as -1 or states
     * itself, picks a random row instead.
     */
    public static Bitmap getMagictouchStyle(int chosenStyle) {
        Bitmap bitmap = Util.getNewEmptyBitmap();

        if (bitmap == null) return null;

        Canvas canvas = new Canvas(bitmap);

        Util.resetPaint();
        int frames = TAppConfig.getApplicationMagictouchFrames();
        int states = TAppConfig.getApplicationMagictouchStates();

        // Loads the sheet once, scaled to 96 pixels per cell in each direction, with frames across
        // and states down; for example, 4 frames and 3 states request 384 by 288.
        if (sBitmapMagictouchSprite == null)
        sBitmapMagictouchSprite = BitmapLoaderUtils.getScaledBitmapFromAsset(
                TAppConfig.FILENAME_MAGICTOUCH, 96 * frames, 96 * states);


        // Without the sheet, the blank bitmap is returned rather than null.
        if (sBitmapMagictouchSprite == null) return bitmap;


        // Measures the cell size from the loaded sheet, so the cut-out rectangles follow the
        // sheet's actual size.
        float slideWidth = (float) sBitmapMagictouchSprite.getWidth() / frames;
        float slideHeight = (float) sBitmapMagictouchSprite.getHeight() / states;

        // Keeps the cell's aspect ratio at a drawn width of 28.8; square cells give a height of
        // 28.8.
        float height = slideHeight / slideWidth * 28.800001F;

        int choice;

        if (chosenStyle < 0 || chosenStyle >= states)
            choice = TornadoUtilGeneral.getIntRandom(TAppConfig.getApplicationMagictouchStates());
        else choice = chosenStyle;

        for (int i = 0; i < 40; i++) {
            // The two 14.4 terms cancel, so x is the random offset itself. y is the random offset
            // plus 14.4 minus half the sprite height.
            float x = TornadoUtilGeneral.getIntRandom(67.2F) + 14.400001F - 14.400001F;
            float y = TornadoUtilGeneral.getIntRandom(67.2F) + 14.400001F - height / 2f;

            // Each of the 40 sprites takes a random frame of the same row.
            int frame = TornadoUtilGeneral.getIntRandom(TAppConfig.getApplicationMagictouchFrames());

            RectF outRect = new RectF(x, y, x + 28.800001F, y + height);

            // sprite sheet: frames along the x axis, states along the y axis
            Rect inRect = new Rect(
                    (int) (frame * slideWidth),
                    (int) (choice * slideHeight),
                    (int) ((frame + 1) * slideWidth),
                    (int) ((choice + 1) * slideHeight));

            // The shadow is drawn first so that the sprite covers it.
            Util.drawShadow(canvas, sBitmapMagictouchSprite, inRect, outRect);
            canvas.drawBitmap(sBitmapMagictouchSprite, inRect, outRect, TornadoUtilGeneral.getEmptyPaint());
        }

        return bitmap;
    }

    /**
     * position sets the margin through Util.getMarginForSize, and the icon is stretched into the
     * bitmap inset by that margin on all four sides.
     */
    public static Bitmap getMagictouchVolume(int position) {

        loadMagictouchSoundIcon();

        Bitmap bitmap = Util.getNewEmptyBitmap();

        if (bitmap == null) return null;

        Canvas canvas = new Canvas(bitmap);

        Util.resetPaint();

        Util.setPaintColorFilter(true);
        float margin = Util.getMarginForSize(position);

        canvas.drawBitmap(sBitmapMagictouchSoundIcon, null,
                new RectF(margin, margin, bitmap.getWidth()-margin, bitmap.getHeight()-margin), Util.paint);

        return bitmap;
    }


    /**
     * Position 0 means off, and position n reads row n-1 of the notification cursor, matching the
     * sound option count of sounds plus one.
     */
    public static String getMagictouchSoundName(int position) {
        if (position == 0)
            return "OFF";

        if (sNotificationCursor == null) {
            RingtoneManager ringtoneManager = new RingtoneManager(ContextCarrier.get());
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            sNotificationCursor = ringtoneManager.getCursor();
        }

        String name = "OFF";

        if (sNotificationCursor == null) return name;

        try {
            sNotificationCursor.moveToPosition(position - 1);
            name = sNotificationCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return name;
    }



}
