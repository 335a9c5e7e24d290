/*
 * Checks that AdLoader.load delivers its outcome to the LoadCallback only after the main looper
 * runs, reporting a no-fill LoadAdError under Robolectric, and that a null ad unit id is rejected
 * at call time with a NullPointerException.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void loadReportsNoFill() {
        Context context = RuntimeEnvironment.getApplication();
        // Both callbacks append to one list, so its size counts deliveries of either kind and its
        // first element shows which one ran.
        List<Object> results = new ArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override public void onAdLoaded(AdLoader ad) { results.add(ad); }
            @Override public void onAdFailedToLoad(LoadAdError error) { results.add(error); }
        };
        AdRequest request = new AdRequest.Builder().build();
        AdLoader.load(context, "unit-1", request, callback);
        // The list is still empty right after load returns, so the result is posted rather than
        // delivered inside the call.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, ((LoadAdError) results.get(0)).getCode());

        // A null id fails synchronously, before anything is posted, with the exact message
        // asserted next.
        NullPointerException e = assertThrows(NullPointerException.class, () -> AdLoader.load(context, null, request, callback));
        assertEquals("AdUnitId cannot be null.", e.getMessage());
    }
}
