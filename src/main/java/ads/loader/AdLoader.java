package ads.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import c4.r_2;

import com.google.android.gms.internal.ads.k70;

import d3.f_2;
import d3.l_2;

/**
 * A helper for loading ads and showing them.
 */
public abstract class AdLoader {
  /**
   * Loads an ad for the given ad unit and passes the result to {@code callback}.
   *
   * @param context   a {@link Context}.
   * @param unitId    the ad unit id for which an ad should be loaded.
   * @param request   the ad request.
   * @param callback  a callback for processing the results of the ad load.
   */
  public static void load(@RecentlyNonNull Context context,
                          @RecentlyNonNull String unitId,
                          @RecentlyNonNull f_2 request,
                          @RecentlyNonNull LoadCallback callback) {
    // Each argument is passed with its own message, in parameter order, before any loading starts.
    r_2.k(context, "Context cannot be null.");
    r_2.k(unitId, "AdUnitId cannot be null.");
    r_2.k(request, "AdRequest cannot be null.");
    r_2.k(callback, "LoadCallback cannot be null.");
    // A new loader object is created on every call, so nothing is shared between loads.
    new k70<>(context, unitId).e(request.a(), callback);
  }

  public abstract void setImmersiveMode(boolean show);

  public abstract void setCallback(l_2 fullScreenCallback);

  /**
   * Subclasses display the loaded ad over the given activity.
   */
  public abstract void show(@RecentlyNonNull Activity activity);
}
