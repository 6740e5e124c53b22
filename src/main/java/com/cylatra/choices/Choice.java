/*
 * A mutable holder for one setting, where only the name is fixed after construction. The
 * invalidator stays null until setInvalidator is called, and each call replaces it with a new one
 * over the given keys.
 */
package com.cylatra.choices;

/**
 * One setting: its key, its current value and how many options it offers.
 */
public class Choice<T> {
    private final String mName;
    private T mValue;
    private int mNumberOptions;
    private Invalidator mInvalidator;

    public Choice(String name, T value, int numberOptions) {
        mName = name;
        mValue = value;
        mNumberOptions = numberOptions;
    }

    public String getName() {
        return mName;
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(T value) {
        mValue = value;
    }

    public int getNumberOptions() {
        return mNumberOptions;
    }

    public void setNumberOptions(int numberOptions) {
        mNumberOptions = numberOptions;
    }

    public Invalidator getInvalidator() {
        return mInvalidator;
    }

    /**
     * Invalidator keeps the varargs array as given, so passing an existing array shares it rather
     * than copying it.
     */
    public void setInvalidator(String... prefs) {
        mInvalidator = new Invalidator(prefs);
    }
}
