/*
 * Robolectric tests of TAppConfig: its counts read from resources, its typeface and color lookups,
 * the notification sounds read from the media provider, and the volume curve.
 */
package com.cylatra.choices;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.selector.graphics.Previews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TAppConfigTest {

    @Test
    public void configIsReadFromResources() {
        // These numbers follow the app's integer resources, so changing those resources changes
        // them.
        assertEquals(12, TAppConfig.getApplicationElementNumber());
        assertEquals(3, TAppConfig.getApplicationDecorationStates());
        assertEquals(4, TAppConfig.getApplicationBackgroundDefault());
        assertEquals(6, TAppConfig.getApplicationBackgroundTotal());
        assertEquals(4, TAppConfig.getApplicationMagictouchFrames());
        assertEquals(3, TAppConfig.getApplicationMagictouchStates());

        assertEquals("serif", TAppConfig.getApplicationYournameTypeface(1));
        assertEquals("sans-serif", TAppConfig.getApplicationYournameTypeface(3));
        // Indexes past the listed typefaces, here 3 and -1, fall back to sans-serif.
        assertEquals("sans-serif", TAppConfig.getApplicationYournameTypeface(-1));
        // The color comes back as a parsed ARGB int.
        assertEquals(0xffe53935, TAppConfig.getApplicationYournameDrawParsedColor(1));
    }

    @Test
    public void notificationSoundsFollowOff() {
        // Robolectric's media provider shows each row to both the internal and the external query.
        for (String title : new String[] { "Beep", "Chime" }) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, title);
            values.put(MediaStore.Audio.Media.TITLE_KEY, title.toLowerCase());
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, 1);
            ContextCarrier.get().getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
        }

        // Two rows seen by both queries make four sounds.
        assertEquals(4, TAppConfig.getApplicationMagictouchSounds());
        // Index 0 is the off choice: it has an empty URI and the text OFF.
        assertEquals("", TAppConfig.getMagicTouchSound(0));
        // Index 3 resolves to the internal media URI of the Chime row.
        assertEquals("content://media/internal/audio/media/2", TAppConfig.getMagicTouchSound(3));
        assertEquals("OFF", Previews.getText("magictouch_sound_v3", 0));
        assertEquals("Chime", Previews.getText("magictouch_sound_v3", 3));
    }

    @Test
    public void volumeCurveEndsAtFullVolume() {
        assertEquals(0f, TAppConfig.getMagicTouchVolume(0f), 1e-6f);
        // Half the slider gives 1 - log 50 / log 100, about 0.15, so the curve stays low through
        // the middle of the range.
        assertEquals(1f - Math.log(50) / Math.log(100), TAppConfig.getMagicTouchVolume(0.5f), 1e-6f);
        // The curve ends exactly at full volume for 1.
        assertEquals(1f, TAppConfig.getMagicTouchVolume(1f), 1e-6f);
    }
}
