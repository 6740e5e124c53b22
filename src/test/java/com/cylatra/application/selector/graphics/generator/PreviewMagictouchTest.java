/*
 * Checks the drawings of PreviewMagictouch by counting pixels instead of comparing images. A pixel
 * counts for a channel when that channel is above 64 and stronger than the other two. Channel -1
 * counts every drawn pixel, and fully transparent pixels never count.
 */
package com.cylatra.application.selector.graphics.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewMagictouchTest {

    /** Counts the pixels whose strongest channel is the given one (0 red, 1 green, 2 blue), or any drawn pixel for -1. */
    private static int pixels(Bitmap bitmap, int channel) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                int[] rgb = { Color.red(pixel), Color.green(pixel), Color.blue(pixel) };
                if (Color.alpha(pixel) == 0) continue;
                // channel < 0 short-circuits the test, so -1 never indexes rgb.
                if (channel < 0 || rgb[channel] > 64 && rgb[channel] > rgb[(channel + 1) % 3] && rgb[channel] > rgb[(channel + 2) % 3])
                    count++;
            }
        }
        return count;
    }

    @Test
    public void styleDrawsCellsOfTheChosenState() {
        // magic_touch.lwp's rows are red, green and blue.
        Bitmap bitmap = PreviewMagictouch.getMagictouchStyle(1);
        assertEquals(96, bitmap.getWidth());
        assertTrue(pixels(bitmap, 1) > 0);
        // No red- or blue-dominant pixel may appear when only green cells are drawn.
        assertEquals(0, pixels(bitmap, 0));
        assertEquals(0, pixels(bitmap, 2));

        // 100 is the empty multi-pick config, yet something is still drawn for it.
        assertTrue(pixels(PreviewMagictouch.getMagictouchStyle(100), -1) > 0);
    }

    @Test
    public void volumeIconGrowsWithPosition() {
        // Position 1 must cover more pixels than position 0, because its icon is drawn larger.
        assertTrue(pixels(PreviewMagictouch.getMagictouchVolume(1), -1) > pixels(PreviewMagictouch.getMagictouchVolume(0), -1));
    }
}
