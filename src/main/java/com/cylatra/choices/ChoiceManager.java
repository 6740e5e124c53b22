/*
 * A lazy singleton: because the getter is synchronized, concurrent first calls still build and
 * share only one map.
 */
package com.cylatra.choices;

/**
 * Holds the default ChoiceMap. It is built on the first call, once the application has started,
 * and the same map is returned afterwards.
 */
public class ChoiceManager {

    private static ChoiceMap sDefaultChoiceMap;

    public static synchronized ChoiceMap getDefaultChoiceMap() {
        if (sDefaultChoiceMap == null) sDefaultChoiceMap = new ChoiceMap();
        return sDefaultChoiceMap;
    }
}
