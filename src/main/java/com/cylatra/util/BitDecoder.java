/*
 * Updates a multi-pick config from a picked value by XOR on the bits above 100.
 */
package com.cylatra.util;

/**
 * Multi-pick configs are 100 plus a bit set: bit i of (config - 100) means option i is picked, and
 * 100 alone means none is picked.
 */
public class BitDecoder {

    private static final int EMPTY_CONFIG = 100;

    /**
     * A value below 100 is an option index and toggles that option in config. A value of 100 or
     * more is a whole config and replaces it.
     */
    public static int updatedConfig(int value, int config) {
        if (value >= EMPTY_CONFIG) return value;
        // For config 101 (option 0 picked) and value 2: 1 ^ 4 = 5, giving 105. Value 0 then gives
        // 5 ^ 1 = 4, so 104.
        return EMPTY_CONFIG + ((config - EMPTY_CONFIG) ^ (1 << value));
    }
}
