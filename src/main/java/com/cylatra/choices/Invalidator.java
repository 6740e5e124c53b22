/*
 * Wraps the key array it is given without copying it, and getPrefs returns that same array.
 */
package com.cylatra.choices;

/**
 * The keys whose previews go stale when the choice holding this invalidator changes.
 */
public class Invalidator {
    private final String[] mPrefs;

    public Invalidator(String... prefs) {
        mPrefs = prefs;
    }

    public String[] getPrefs() {
        return mPrefs;
    }
}
