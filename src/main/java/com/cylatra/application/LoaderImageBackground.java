/*
 * Reads the counts of default and total backgrounds from integer resources through ContextCarrier,
 * so both calls need the application to have started first.
 */
package com.cylatra.application;

import com.cylatra.base.R;

/**
 * The first backgrounds are the defaults, each with its own layerset. The total includes them.
 */
public class LoaderImageBackground {

    public static int getNumberOfDefaultBackgrounds() {
        return ContextCarrier.get().getResources().getInteger(R.integer.default_backgrounds);
    }
    public static int getNumberOfTotalBackgrounds() {
        return ContextCarrier.get().getResources().getInteger(R.integer.total_backgrounds);
    }
}
