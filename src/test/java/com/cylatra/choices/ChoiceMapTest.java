/*
 * Robolectric tests of ChoiceMap: its defaults and option counts, its listeners, the side effects
 * of background style, and the multi-pick toggling done through BitDecoder. The first test uses
 * the shared default map, so its setMaxOptions change stays for any later test that uses that map.
 * The other tests build fresh maps.
 */
package com.cylatra.choices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceMapTest {

    @Test
    public void defaultMapHoldsDefaultsAndOptionCounts() {
        ChoiceMap map = ChoiceManager.getDefaultChoiceMap();
        // The manager returns one instance on every call.
        assertSame(map, ChoiceManager.getDefaultChoiceMap());
        // There are 31 keys, so adding or removing a choice changes this count.
        assertEquals(31, map.getChoiceKeys().size());

        assertEquals(0, map.getValue("background_style_v3"));
        assertEquals(100, map.getValue("background_layers_v3"));
        assertEquals(1, map.getValue("background_parallax_v3"));
        // The float default is compared as a boxed value, so it must match exactly.
        assertEquals(0.6666666F, map.getValue("decoration_speed_v4"));
        assertEquals("", map.getValue("yourname_text_v3"));
        // Multi-pick choices default to 100, the empty config.
        assertEquals(100, map.getValue("magictouch_style_v3"));

        assertEquals(6, map.getMaxOptions("background_style_v3"));
        assertEquals(4, map.getMaxOptions("background_layerset_v3"));
        assertEquals(3, map.getMaxOptions("background_frame_v3"));
        assertEquals(4, map.getMaxOptions("clock_style_v3"));
        assertEquals(3, map.getMaxOptions("yourname_typeface_v3"));
        assertEquals(3, map.getMaxOptions("magictouch_style_v3"));
        // The sound count is one more than the sounds found, because index 0 is the off option.
        assertEquals(TAppConfig.getApplicationMagictouchSounds() + 1, map.getMaxOptions("magictouch_sound_v3"));

        // Unknown keys give null and zero options instead of throwing.
        assertNull(map.getValue("unknown"));
        assertEquals(0, map.getMaxOptions("unknown"));
        map.setMaxOptions("emoji_animation_v3", 7);
        assertEquals(7, map.getMaxOptions("emoji_animation_v3"));
    }

    @Test
    public void setValueStoresAndTellsListenersOnce() {
        ChoiceMap map = new ChoiceMap();
        List<String> heard = new ArrayList<>();
        // The same listener is added twice but heard once per change, so adding ignores
        // duplicates.
        ChoiceMap.ChoiceListener listener = heard::add;
        map.addListener(listener);
        map.addListener(listener);

        map.setValue("clock_style_v3", 2);
        // Setting an unknown key notifies no one.
        map.setValue("unknown", 2);
        assertEquals(2, map.getValue("clock_style_v3"));
        assertEquals(Arrays.asList("clock_style_v3"), heard);

        map.removeListener(listener);
        map.setValue("clock_style_v3", 3);
        assertEquals(1, heard.size());
    }

    @Test
    public void backgroundStyleSetsLayersetAndResetsLayers() {
        ChoiceMap map = new ChoiceMap();
        List<String> heard = new ArrayList<>();
        map.addListener(heard::add);

        // Value 1 is below 100, so it toggles bit 1 and the layers become 102 before the style
        // resets them.
        map.setValue("background_layers_v3", 1);
        map.setValue("background_style_v3", 2);
        // Style 2 is within the 4 default backgrounds, so the layerset follows the style index.
        assertEquals(2, map.getValue("background_layerset_v3"));
        assertEquals(100, map.getValue("background_layers_v3"));
        // The order heard is the layers change, then the layerset and layers that style 2 sets,
        // and the style itself last.
        assertEquals(Arrays.asList("background_layers_v3", "background_layerset_v3", "background_layers_v3",
                "background_style_v3"), heard);

        // Past the default backgrounds there is no layerset of its own.
        map.setValue("background_layers_v3", 0);
        map.setValue("background_style_v3", 5);
        // Style 5 is past the 4 defaults, so the layerset keeps 2 while the layers still reset to
        // 100.
        assertEquals(2, map.getValue("background_layerset_v3"));
        assertEquals(100, map.getValue("background_layers_v3"));

        // Only background_style_v3 carries an invalidator here, and other keys give null.
        assertArrayEquals(new String[] { "background_layers_v3" }, map.getInvalidators("background_style_v3").getPrefs());
        assertNull(map.getInvalidators("clock_style_v3"));

        // A copy keeps a layerset and layers chosen after the style.
        map.setValue("background_style_v3", 2);
        map.setValue("background_layerset_v3", 1);
        map.setValue("background_layers_v3", 101);
        // Every key must match after copying, including layerset 1 and layers 101, which were set
        // after style 2 had reset them.
        ChoiceMap copy = new ChoiceMap(map);
        for (String name : map.getChoiceKeys())
            assertEquals(name, map.getValue(name), copy.getValue(name));
    }

    @Test
    public void multiPickChoicesToggleOptions() {
        ChoiceMap map = new ChoiceMap();
        map.setValue("element_style_v3", 0);
        map.setValue("element_style_v3", 2);
        // Indexes 0 and 2 set bits 0 and 2: 100 + 1 + 4 = 105. Picking 0 again clears bit 0,
        // giving 104.
        assertEquals(105, map.getValue("element_style_v3"));
        map.setValue("element_style_v3", 0);
        assertEquals(104, map.getValue("element_style_v3"));

        map.setValue("magictouch_style_v3", 1);
        map.setValue("magictouch_style_v3", 1);
        // Toggling option 1 twice returns to the empty config.
        assertEquals(100, map.getValue("magictouch_style_v3"));

        map.setValue("background_layers_v3", 103);
        // A value of 100 or more replaces the config whole instead of toggling.
        assertEquals(103, map.getValue("background_layers_v3"));
    }
}
