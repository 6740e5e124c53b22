/*
 * Holds every named setting as a Choice with a default value and an option count, keyed by name in
 * insertion order. The constructor registers all of them. A few override setValue to cascade into
 * other settings, or to merge the new value with the current one through BitDecoder. Callers read
 * and write by name, and setValue notifies every registered listener after each write. Unknown
 * names are ignored on writes and give null or 0 on reads.
 */
package com.cylatra.choices;

import com.cylatra.util.BitDecoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChoiceMap {
    /**
     * Insertion order matters, because getChoiceKeys and the copy constructor iterate the map in
     * this order; for example, dry loads walk the keys this way.
     */
    private final Map<String, Choice> mChoices;
    /**
     * Keeps listeners in registration order, and addListener holds each one at most once.
     */
    private final List<ChoiceListener> mListeners;


    /**
     * Option counts are read through TAppConfig, so construction reads application resources and
     * background counts.
     */
    ChoiceMap() {
        mChoices = new LinkedHashMap<>();
        mListeners = new ArrayList<>();

        // Setting the style always resets layers to their default, and values below the number of
        // default backgrounds are also copied into layerset. These nested writes go through
        // ChoiceMap.setValue, so listeners hear about layerset and layers before the outer
        // setValue reports the style.
        mChoices.put("background_style_v3", new Choice<Integer>("background_style_v3", 0,
                TAppConfig.getApplicationBackgroundTotal()) {
            @Override
            public void setValue(Integer value) {
                super.setValue(value);
                if (value < TAppConfig.getApplicationBackgroundDefault())
                    ChoiceMap.this.setValue("background_layerset_v3", value);
                ChoiceMap.this.setValue("background_layers_v3", ChoiceKeys.BACKGROUND_LAYERS_DEFAULT);
            }
        });
        mChoices.put("background_shuffle_v3", new Choice<>("background_shuffle_v3", 0, 5));
        mChoices.put("background_add_v3", new Choice<>("background_add_v3", -1, 2));
        mChoices.put("background_layerset_v3", new Choice<>("background_layerset_v3", 0, TAppConfig.getApplicationBackgroundDefault()));
        // Merges the incoming value with the current one through BitDecoder.updatedConfig instead
        // of replacing it, so the stored result depends on the prior value; element style and
        // magictouch style do the same.
        mChoices.put("background_layers_v3", new Choice<Integer>("background_layers_v3", ChoiceKeys.BACKGROUND_LAYERS_DEFAULT,
                TAppConfig.getApplicationBackgroundLayers()) {
            @Override
            public void setValue(Integer value) {
                super.setValue(BitDecoder.updatedConfig(value, getValue()));
            }
        });


        // Allows one more option than the configured frame count; clock style does the same with
        // the clock count.
        mChoices.put("background_frame_v3", new Choice<>("background_frame_v3", 0, TAppConfig.getApplicationFramesNumber() + 1));
        mChoices.put("background_parallax_v3", new Choice<>("background_parallax_v3", ChoiceKeys.BACKGROUND_PARALLAX_DEFAULT, 3));



        mChoices.put("decoration_style_v3", new Choice<>("decoration_style_v3", 0, TAppConfig.getApplicationDecorationStates()));
        // Float settings use 2 as their option count and a default between 0 and 1 as their value.
        mChoices.put("decoration_speed_v4", new Choice<>("decoration_speed_v4", 0.6666666F, 2));

        mChoices.put("element_style_v3", new Choice<Integer>("element_style_v3", ChoiceKeys.ELEMENT_STYLE_DEFAULT, TAppConfig.getApplicationElementStates()) {
            @Override
            public void setValue(Integer value) {
                super.setValue(BitDecoder.updatedConfig(value, getValue()));
            }
        });
        mChoices.put("element_number_v4", new Choice<>("element_number_v4", 0.272727F, 2));
        mChoices.put("element_size_v4", new Choice<>("element_size_v4", 0.1639344F, 2));
        mChoices.put("element_size_delta_v4", new Choice<>("element_size_delta_v4", 0.25F, 2));
        mChoices.put("element_speed_v4", new Choice<>("element_speed_v4", 0.6666666F, 2));

        mChoices.put("clock_style_v3", new Choice<>("clock_style_v3", ChoiceKeys.CLOCK_STYLE_DEFAULT, TAppConfig.getApplicationClocksNumber() + 1));
        mChoices.put("clock_size_v4", new Choice<>("clock_size_v4", 0.75F, 2));
        mChoices.put("clock_position_v3", new Choice<>("clock_position_v3", 4, 9));

        // Text settings start empty and have one option.
        mChoices.put("yourname_text_v3", new Choice<>("yourname_text_v3", "", 1));
        mChoices.put("yourname_pattern_v3", new Choice<>("yourname_pattern_v3", 0, TAppConfig.getApplicationYournamePatterns()));
        mChoices.put("yourname_color_v3", new Choice<>("yourname_color_v3", 0, TAppConfig.getApplicationYournameColors()));
        mChoices.put("yourname_typeface_v3", new Choice<>("yourname_typeface_v3", 0, TAppConfig.getApplicationYournameTypefaceNumber()));
        mChoices.put("yourname_size_v4", new Choice<>("yourname_size_v4", 0.75F, 2));
        mChoices.put("yourname_position_v3", new Choice<>("yourname_position_v3", 4, 9));

        mChoices.put("emoji_items_v3", new Choice<>("emoji_items_v3", "", 1));
        mChoices.put("emoji_animation_v3", new Choice<>("emoji_animation_v3", 0, 5));
        mChoices.put("emoji_number_v4", new Choice<>("emoji_number_v4", 0.25F, 2));
        mChoices.put("emoji_size_v4", new Choice<>("emoji_size_v4", 0.75F, 2));
        mChoices.put("emoji_speed_v4", new Choice<>("emoji_speed_v4", 0.5F, 2));


        mChoices.put("magictouch_style_v3", new Choice<Integer>("magictouch_style_v3", 100, TAppConfig.getApplicationMagictouchStates()) {
            @Override
            public void setValue(Integer value) {
                super.setValue(BitDecoder.updatedConfig(value, getValue()));
            }
        });
        // Sound options are the notification sound count plus one, matching position 0 as off in
        // the sound name and sound URI lookups.
        mChoices.put("magictouch_sound_v3", new Choice<>("magictouch_sound_v3", 0, TAppConfig.getApplicationMagictouchSounds() + 1));
        mChoices.put("magictouch_volume_v4", new Choice<>("magictouch_volume_v4", 0.5F, 2));

        // Only background style has an invalidator, and it names the layers key, so
        // invalidateAllRelated on the style clears the layer previews.
        mChoices.get("background_style_v3").setInvalidator("background_layers_v3");
    }

    /**
     * Values are copied through setValue, so the overriding setters run on the new map. Iteration
     * follows insertion order, so the style is copied first and the copies of layerset and layers
     * replace its writes to them. No listeners exist yet, so nothing is notified.
     */
    ChoiceMap(ChoiceMap copy) {
        this();
        for (String name : mChoices.keySet()) {
            Choice choice = mChoices.get(name);
            if (choice == null) return;
            choice.setValue(copy.getValue(name));
        }
    }

    public Object getValue(String name) {
        Choice choice = mChoices.get(name);
        if (choice == null) return null;
        else return choice.getValue();
    }

    /**
     * Returns the map's live key view, in insertion order.
     */
    public Set<String> getChoiceKeys() {
        return mChoices.keySet();
    }

    public int getMaxOptions(String name) {
        Choice choice = mChoices.get(name);
        if (choice == null) return 0;
        else return choice.getNumberOptions();
    }

    /**
     * Changes an option count after construction; unknown names are ignored.
     */
    public void setMaxOptions(String name, int nOptions) {
        Choice choice = mChoices.get(name);
        if (choice == null) return;
        choice.setNumberOptions(nOptions);
    }

    public Invalidator getInvalidators(String name) {
        Choice choice = mChoices.get(name);
        if (choice == null) return null;
        else return choice.getInvalidator();
    }


    /**
     * Unknown names return without notifying. A known name notifies every listener with the
     * choice's own name, even when the value is unchanged.
     */
    public void setValue(String name, Object value) {

        Choice choice = mChoices.get(name);
        if (choice == null) return;
        choice.setValue(value);

        for (ChoiceListener listener : mListeners) {
            listener.onUpdate(choice.getName());
        }

    }



    public void addListener(ChoiceListener listener) {
        // Duplicates are ignored, so a listener gets one call per write.
        if (mListeners.contains(listener)) return;
        mListeners.add(listener);
    }

    public void removeListener(ChoiceListener listener) {
        // An absent listener is a no-op, and any exception from removal is swallowed.
        try {
            if (mListeners.contains(listener))
                mListeners.remove(listener);
        }
        catch (Exception ignored) {}
    }


    public interface ChoiceListener {
        void onUpdate(String name);
    }
}
