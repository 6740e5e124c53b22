/*
 * Small general helpers: one shared random source and a fresh default Paint.
 */
package com.cylatra.util;

import android.graphics.Paint;

import java.util.Random;

public class TornadoUtilGeneral {

    private static final Random sRandom = new Random();

    /**
     * A whole number from 0 up to, not including, bound. Whole bounds are passed as floats too.
     */
    public static int getIntRandom(float bound) {
        // The bound is rounded up, so 2.5 gives 0 to 2 and 0.5 always gives 0. A bound of 0 or
        // less makes nextInt throw.
        return sRandom.nextInt((int) Math.ceil(bound));
    }

    public static Paint getEmptyPaint() {
        return new Paint();
    }
}
