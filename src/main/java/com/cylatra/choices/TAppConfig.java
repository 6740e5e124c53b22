/*
 * Reads application configuration: asset file names, integer and string-array resources through
 * the context from ContextCarrier, background counts from LoaderImageBackground, and notification
 * sounds from RingtoneManager. Most getters read their resource again on each call; only the
 * notification sound count is cached. Other methods turn stored choice values into usable ones: a
 * typeface name, a parsed color, a sound URI string and a volume gain.
 */
package com.cylatra.choices;

import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.LoaderImageBackground;
import com.cylatra.base.R;

public class TAppConfig {

    public static final String FILENAME_ELEMENT = "actor.lwp";
    public static final String FILENAME_MULTIELEMENT = "multi_actor.lwp";
    public static final String FILENAME_MAGICTOUCH = "magic_touch.lwp";
    public static final String FILENAME_DECORATION = "decoration.lwp";
    /**
     * Names the clock assets; the decoration asset name is shared with the decoration setting.
     */
    public static final String[] FILENAMES_CLOCK = { "background.lwp", "frame.lwp", FILENAME_DECORATION, "hand_hours.lwp", "hand_minutes.lwp", "hand_seconds.lwp", };

    /**
     * Holds the cached notification sound count; -1 means it has not been counted yet.
     */
    private static int sMagicSounds = -1;

    public static int getApplicationElementNumber() {
        return ContextCarrier.get().getResources().getInteger(R.integer.number_of_actors);
    }
    public static int getApplicationElementSize() {
        return ContextCarrier.get().getResources().getInteger(R.integer.scale);
    }
    public static int getApplicationElementSpeed() {
        return ContextCarrier.get().getResources().getInteger(R.integer.element_speed);
    }
    public static int getApplicationElementFrames() {
        return ContextCarrier.get().getResources().getInteger(R.integer.frames);
    }
    public static int getApplicationElementStates() {
        return ContextCarrier.get().getResources().getInteger(R.integer.states);
    }

    public static int getApplicationDecorationFrames() {
        return ContextCarrier.get().getResources().getInteger(R.integer.decoration_frames);
    }
    public static int getApplicationDecorationStates() {
        return ContextCarrier.get().getResources().getInteger(R.integer.decoration_states);
    }
    public static int getApplicationDecorationSpeed() {
        return ContextCarrier.get().getResources().getInteger(R.integer.decoration_speed);
    }
    public static int getApplicationDecorationScale() {
        return ContextCarrier.get().getResources().getInteger(R.integer.decoration_scale);
    }


    public static int getApplicationBackgroundLayers() {
        return ContextCarrier.get().getResources().getInteger(R.integer.parallax_layers);
    }
    public static int getApplicationFramesNumber() {
        return ContextCarrier.get().getResources().getInteger(R.integer.frames_number);
    }
    public static int getApplicationBackgroundDefault() {
        return LoaderImageBackground.getNumberOfDefaultBackgrounds();
    }
    public static int getApplicationBackgroundTotal() {
        return LoaderImageBackground.getNumberOfTotalBackgrounds();
    }

    public static int getApplicationClocksNumber() {
        return ContextCarrier.get().getResources().getInteger(R.integer.clocks_number);
    }

    public static int getApplicationYournamePatterns() {
        return ContextCarrier.get().getResources().getInteger(R.integer.yourname_number);
    }

    public static String getApplicationYournameTypeface(int pos) {
        String[] typefaces = getYournameTypefaces();
        // Out-of-range positions fall back to the first typeface; for example, -1 or the array
        // length both give typefaces[0].
        if (pos < 0 || pos >= typefaces.length) pos = 0;
        return typefaces[pos];
    }

    public static int getApplicationYournameTypefaceNumber() {
        return getYournameTypefaces().length;
    }
    private static String[] getYournameTypefaces() {
        return ContextCarrier.get().getResources().getStringArray(R.array.yourname_typeface);
    }

    public static String[] getApplicationYournameColorsArray() {
        return ContextCarrier.get().getResources().getStringArray(R.array.yourname_color);
    }
    public static int getApplicationYournameColors() {
        return getApplicationYournameColorsArray().length;
    }
    /**
     * Expects a position in 0..colors-1, and each array entry must be a string Color.parseColor
     * accepts, such as #RRGGBB.
     */
    public static int getApplicationYournameDrawParsedColor(int colorPosition) {
        return Color.parseColor(getApplicationYournameColorsArray()[colorPosition]);
    }

    public static int getApplicationMagictouchFrames() {
        return ContextCarrier.get().getResources().getInteger(R.integer.magic_frames);
    }
    public static int getApplicationMagictouchStates() {
        return ContextCarrier.get().getResources().getInteger(R.integer.magic_states);
    }
    public static int getApplicationMagictouchSounds() {

        // Recounts while the cached value is 0 or -1, so an empty or failed count is retried on
        // the next call, while a positive count is kept for good.
        if (sMagicSounds == 0 || sMagicSounds == -1) {

            Cursor cursor = null;

            try {
                RingtoneManager ringtoneManager = new RingtoneManager(ContextCarrier.get());
                ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                cursor = ringtoneManager.getCursor();
                // If getting or counting the cursor throws, the cached value keeps its previous 0
                // or -1.
                sMagicSounds = cursor.getCount();
                cursor.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                // The finally block also closes the cursor when counting throws.
                try {
                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sMagicSounds;
    }



    /**
     * Position 0 returns an empty string. Other positions use row position - 1, and the result is
     * the base URI followed by the row id.
     */
    public static String getMagicTouchSound(int position) {
        if (position == 0) return "";

        Cursor cursor = null;
        try {
            RingtoneManager ringtoneManager = new RingtoneManager(ContextCarrier.get());
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            cursor = ringtoneManager.getCursor();

            // A null cursor gives the same empty string as position 0.
            if (cursor == null) return "";

            cursor.moveToPosition(position - 1);
            String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
            String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);

            cursor.close();

            return uri + "/" + id;
        }
        catch (Exception e) {
            // Any failure closes the cursor and falls through to the empty string.
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }

        return "";
    }

    /**
     * Maps the 0..1 setting to a logarithmic gain. 0 gives 0, 0.5 gives 1 - ln50/ln100 ≈ 0.15, and
     * 0.99 and 1.0 give 1.
     */
    public static float getMagicTouchVolume(float touchVolume) {
        // The int cast truncates, and max(1, ...) keeps the logarithm at or above 0, so any
        // setting above 0.99, including one above 1, gives 1. For example, 0.25 gives 100-25=75,
        // and 1 - ln75/ln100 ≈ 0.06.
        return 1f - (float) (Math.log(Math.max(1, 100 - (int)(touchVolume * 100f))) / Math.log(100));
    }


}
