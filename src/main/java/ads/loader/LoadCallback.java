package ads.loader;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

/**
 * Receives the result of {@link AdLoader#load}: the loaded ad, or the error that stopped it.
 */
public abstract class LoadCallback {

  /**
   * Both callbacks do nothing by default; override only those needed.
   */
  public void onAdLoaded(@NonNull AdLoader ad) {
  }

  public void onAdFailedToLoad(@NonNull LoadAdError error) {
  }
}
