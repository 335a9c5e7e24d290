package ads.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.k70;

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
  public static void load(@NonNull Context context,
                          @NonNull String unitId,
                          @NonNull AdRequest request,
                          @NonNull LoadCallback callback) {
    // Each argument is passed with its own message, in parameter order, before any loading starts.
    Preconditions.checkNotNull(context, "Context cannot be null.");
    Preconditions.checkNotNull(unitId, "AdUnitId cannot be null.");
    Preconditions.checkNotNull(request, "AdRequest cannot be null.");
    Preconditions.checkNotNull(callback, "LoadCallback cannot be null.");
    // A new loader object is created on every call, so nothing is shared between loads.
    new k70<>(context, unitId).e(request.a(), callback);
  }

  public abstract void setImmersiveMode(boolean show);

  public abstract void setCallback(FullScreenContentCallback fullScreenCallback);

  /**
   * Subclasses display the loaded ad over the given activity.
   */
  public abstract void show(@NonNull Activity activity);
}
