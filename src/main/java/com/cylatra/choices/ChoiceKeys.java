/*
 * Holds constants only: the layers and element-style defaults are empty multi-pick configs, while
 * parallax and clock style are plain option indexes.
 */
package com.cylatra.choices;

/**
 * Default values shared by ChoiceMap and its readers. 100 is the empty multi-pick config (see
 * BitDecoder).
 */
public class ChoiceKeys {
    public static final int BACKGROUND_LAYERS_DEFAULT = 100;
    public static final int BACKGROUND_PARALLAX_DEFAULT = 1;
    public static final int ELEMENT_STYLE_DEFAULT = 100;
    public static final int CLOCK_STYLE_DEFAULT = 0;
}
