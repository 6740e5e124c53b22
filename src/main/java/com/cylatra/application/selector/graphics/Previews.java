/*
 * Caches preview bitmaps per choice key, with one array slot per option, and fills those slots on
 * one background thread. updateOption shows a cached bitmap at once when its slot holds a live
 * one. Otherwise it hands a compute/post pair to load, which runs compute on the shared
 * single-thread executor through an AsyncTask and then runs post on the thread AsyncTask delivers
 * results to, where the image is set. dryLoad queues a pass over every option of the default
 * choice map with no view, to fill the cache ahead of use. The invalidate methods clear slots or
 * drop a key's array, so the next updateOption regenerates them.
 */
package com.cylatra.application.selector.graphics;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cylatra.application.ExternalCrashing;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.ChoiceMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Previews {

    /**
     * Maps a choice key to its bitmap array, indexed by option. A key mapped to null has no array
     * yet, or its array was dropped by invalidate. The synchronized map makes single calls atomic,
     * but the check-then-act sequences below rely on the per-key lock.
     */
    private static Map<String, Bitmap[]> sBitmapsMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * There is one worker thread, so dry loads and every compute step run one at a time in the
     * order they are submitted.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Splits a load into a background step and a step that runs once the background step has
     * finished.
     */
    private interface PostAsync {
        void compute();
        void post();
    }

    /**
     * Returns at once. The queued task calls updateOption for each option, and each of those calls
     * queues its own compute behind that task on the same executor, so bitmaps are built only
     * after the whole loop has been queued.
     */
    public static synchronized void dryLoad() {
        executor.execute(() -> {
            ChoiceMap defaultChoiceMap = ChoiceManager.getDefaultChoiceMap();
            for (String pref : defaultChoiceMap.getChoiceKeys()) {
                int nOptions = defaultChoiceMap.getMaxOptions(pref);
                for (int i = 0; i < nOptions; i++)
                    updateOption(pref, null, i, defaultChoiceMap);
            }
        });
    }

    public static void updateOption(final String pref, final ImageView imageView, final int choice, final ChoiceMap choiceMap) {
        synchronized (pref) {
            // Registers the key with a null array. The array itself is sized later, in compute.
            if (!sBitmapsMap.containsKey(pref)) sBitmapsMap.put(pref, null);

            // The fast path needs a view, a built array, an index in range and a non-recycled
            // bitmap in that slot. Any miss falls through to an async load.
            if (sBitmapsMap.get(pref) != null && imageView != null &&
                    choice >=0 && choice < sBitmapsMap.get(pref).length &&
                    sBitmapsMap.get(pref)[choice] != null && !sBitmapsMap.get(pref)[choice].isRecycled()) {
                imageView.setImageBitmap(sBitmapsMap.get(pref)[choice]);
            }
            else
                load(new PostAsync() {
                    // Holds a copy of the requested option that compute may clamp. post reads the
                    // same field, so both steps use the same slot.
                    int pos = choice;

                    @Override
                    public void compute() {
                        synchronized (pref) {
                            try {
                                // Sizes the array from the default choice map's option count, not
                                // from the choiceMap argument; for example, 5 options give slots
                                // 0..4.
                                if (sBitmapsMap.get(pref) == null)
                                    sBitmapsMap.put(pref, new Bitmap[ChoiceManager.getDefaultChoiceMap().getMaxOptions(pref)]);

                                // An out-of-range option is redirected to slot 0; for example,
                                // choice 7 with 5 slots makes pos 0.
                                if (pos < 0 || pos >= sBitmapsMap.get(pref).length) pos = 0;

                                // Generates a bitmap only when the slot is empty or recycled, so a
                                // second request for the same option queued behind the first
                                // reuses the first result.
                                if (sBitmapsMap.get(pref) != null && (sBitmapsMap.get(pref)[pos] == null || sBitmapsMap.get(pref)[pos].isRecycled()))
                                    sBitmapsMap.get(pref)[pos] = PreviewGenerator.getPreviewBitmap(pref, choice, choiceMap);
                            } catch (NullPointerException e) {
                                ExternalCrashing.log(e);
                            }
                        }
                    }

                    @Override
                    public void post() {
                        synchronized (pref) {
                            try {
                                // With no view, as in a dry load, nothing is shown and the bitmap
                                // simply stays cached.
                                if (imageView != null && sBitmapsMap.get(pref) != null && sBitmapsMap.get(pref)[pos] != null &&
                                        !sBitmapsMap.get(pref)[pos].isRecycled()) {
                                    imageView.setImageBitmap(sBitmapsMap.get(pref)[pos]);
                                }
                            } catch (NullPointerException e) {
                                ExternalCrashing.log(e);
                            }
                        }
                    }
                });

        }
    }

    /**
     * Clears the first numberOfBitmaps slots and keeps the array, so its size is unchanged; for
     * example, 3 clears slots 0..2.
     */
    public static void invalidate(String pref, int numberOfBitmaps) {
        synchronized (pref) {
            if (sBitmapsMap.get(pref) == null) return;

            for (int i = 0; i < sBitmapsMap.get(pref).length && i < numberOfBitmaps; i++) {
                sBitmapsMap.get(pref)[i] = null;
            }
        }
    }

    /**
     * Clears slots from choice up to numberOfBitmaps and then drops the whole array, so the next
     * load rebuilds it at the current option count.
     */
    public static void invalidate(String pref, int choice, int numberOfBitmaps) {
        synchronized (pref) {
            if (sBitmapsMap.get(pref) == null) return;

            for (int i = choice; i < sBitmapsMap.get(pref).length && i < numberOfBitmaps; i++) {
                sBitmapsMap.get(pref)[i] = null;
            }
            sBitmapsMap.put(pref, null);
        }
    }
    public static void invalidate(String pref) {
        // Clears slots 0..99, which covers the whole array whenever it has at most 100 slots.
        invalidate(pref, 100);
    }
    /**
     * Clears the previews of each key listed in this key's invalidator; for example, the
     * background style key lists the layers key. Does nothing when the key has no invalidator.
     */
    public static void invalidateAllRelated(String pref, ChoiceMap choiceMap) {
        if (choiceMap.getInvalidators(pref) != null) {
            for (String relatedPref : choiceMap.getInvalidators(pref).getPrefs()) {
                Previews.invalidate(relatedPref);
            }
        }
    }

    /**
     * Running on the shared single thread, instead of AsyncTask's default executor, keeps each
     * compute serialized with the dry loads.
     */
    private static void load(final PostAsync postAsync) {
        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                postAsync.compute();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                postAsync.post();
            }
        }).executeOnExecutor(executor);
    }

    /**
     * Labels come straight from the generator and are not cached.
     */
    public static String getText(String pref, int position) {
        return PreviewGenerator.getPreviewString(pref, position);
    }

}
