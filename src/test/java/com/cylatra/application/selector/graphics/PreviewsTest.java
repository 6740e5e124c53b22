/*
 * Robolectric tests of the cache of preview bitmaps in Previews. They reach its private executor
 * and sBitmapsMap fields by reflection, so renaming those fields breaks the tests. A load runs on
 * the executor and posts its result to the main looper, and finishLoads drains both. shownAtOnce
 * reads what updateOption set before any load finished, so null there means a cache miss and
 * non-null means a hit.
 */
package com.cylatra.application.selector.graphics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cylatra.application.ContextCarrier;
import com.cylatra.choices.ChoiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreviewsTest {

    private static final String VOLUME = "magictouch_volume_v4";
    private static final String STYLE = "magictouch_style_v3";

    private static Object previewsField(String name) throws Exception {
        Field field = Previews.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Waits for the loads queued so far, and for the loads that those queue, then posts their results. */
    private static void finishLoads() throws Exception {
        Executor executor = (Executor) previewsField("executor");
        // The wait counts on the executor running tasks in queue order: once the no-op task has
        // run, the tasks queued before it are done.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            executor.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
        }
        // Runs what the loads posted to the main looper, so the views then show their bitmaps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** What updateOption sets on a new view at once; any load it starts is then let finish. */
    private static Bitmap shownAtOnce(String pref, int choice) throws Exception {
        ImageView view = new ImageView(ContextCarrier.get());
        Previews.updateOption(pref, view, choice, ChoiceManager.getDefaultChoiceMap());
        Bitmap bitmap = shown(view);
        finishLoads();
        return bitmap;
    }

    @Test
    public void previewIsLoadedThenServedFromCacheUntilInvalidated() throws Exception {
        // Starts from a cleared volume entry, so the first updateOption has to load.
        Previews.invalidate(VOLUME);
        ImageView first = new ImageView(ContextCarrier.get());
        Previews.updateOption(VOLUME, first, 1, ChoiceManager.getDefaultChoiceMap());
        assertNull(shown(first));
        finishLoads();
        Bitmap loaded = shown(first);
        assertNotNull(loaded);
        // A second view asking for the same choice gets the very same cached bitmap at once.
        assertSame(loaded, shownAtOnce(VOLUME, 1));
        // Choice 0 was never loaded, so it misses first and hits after its own load.
        assertNull(shownAtOnce(VOLUME, 0));
        assertNotNull(shownAtOnce(VOLUME, 0));

        // The first numberOfBitmaps slots go.
        Previews.invalidate(VOLUME, 1);
        // With one slot cleared, choice 0 misses again while choice 1 keeps its bitmap.
        assertNull(shownAtOnce(VOLUME, 0));
        assertSame(loaded, shownAtOnce(VOLUME, 1));

        // The slots from choice on go, and then the whole array.
        Previews.invalidate(VOLUME, 1, 2);
        // Choice 0 lies below the cleared range from 1, yet it still misses, and only hits after
        // it reloads.
        assertNull(shownAtOnce(VOLUME, 0));
        assertNotNull(shownAtOnce(VOLUME, 0));

        // A full invalidate drops every slot, so choice 1 comes back as a new bitmap rather than
        // the earlier one.
        Previews.invalidate(VOLUME);
        assertNull(shownAtOnce(VOLUME, 0));
        Bitmap reloaded = shownAtOnce(VOLUME, 1);
        assertNotSame(loaded, reloaded);
    }

    @Test
    public void dryLoadFillsTheCache() throws Exception {
        Previews.invalidate(STYLE);
        // dryLoad queues loads with no view; once they finish, choice 2 of the style is served at
        // once from the cache.
        Previews.dryLoad();
        finishLoads();
        assertNotNull(shownAtOnce(STYLE, 2));
    }

    @Test
    public void backgroundStyleInvalidatesLayersPreviews() throws Exception {
        // Puts a known array into the cache so the test can see its slot cleared in place.
        @SuppressWarnings("unchecked")
        Map<String, Bitmap[]> cache = (Map<String, Bitmap[]>) previewsField("sBitmapsMap");
        Bitmap[] layers = { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) };
        cache.put("background_layers_v3", layers);

        // The invalidator of background_style_v3 names background_layers_v3, so the slots of that
        // cached array are set to null in the same array object.
        Previews.invalidateAllRelated("background_style_v3", ChoiceManager.getDefaultChoiceMap());
        assertNull(layers[0]);
    }
}
