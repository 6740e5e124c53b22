/*
 * Sends a preference key to the code that draws or names its preview. getPreviewBitmap draws the
 * magictouch style and volume keys, and getPreviewString names the sound key. Any other key gives
 * null, which callers must handle.
 */
package com.cylatra.application.selector.graphics;

import android.graphics.Bitmap;

import com.cylatra.application.selector.graphics.generator.PreviewMagictouch;
import com.cylatra.choices.ChoiceMap;

/**
 * Leads a choice key to its drawing code. Keys without drawing code here give null.
 */
public class PreviewGenerator {

    /**
     * choiceMap is not read here; choice goes straight through as the option or config to draw. A
     * null pref makes the String switch throw.
     */
    public static Bitmap getPreviewBitmap(String pref, int choice, ChoiceMap choiceMap) {
        switch (pref) {
            case "magictouch_style_v3":
                return PreviewMagictouch.getMagictouchStyle(choice);
            case "magictouch_volume_v4":
                return PreviewMagictouch.getMagictouchVolume(choice);
            default:
                return null;
        }
    }

    public static String getPreviewString(String pref, int position) {
        // pref must not be null, since equals is called on it.
        if (pref.equals("magictouch_sound_v3"))
            return PreviewMagictouch.getMagictouchSoundName(position);
        return null;
    }
}
