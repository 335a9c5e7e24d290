/*
 * Wraps a platform ad size and forwards width, height, equality, hashing and text to it, so two
 * instances are equal exactly when their wrapped sizes are. Preset constants go through the
 * private constructor, which builds the wrapped size from a width and a height.
 */
package ads.model;

import androidx.annotation.NonNull;

/**
 * Size of an ad, backed by a size delegate.
 */
@Deprecated
public final class AdSize {
  @NonNull
  public static final AdSize FLUID = new AdSize(-3, -4, "mb");
  @NonNull
  public static final AdSize BANNER            = new AdSize(320,  50,  "mb");
  @NonNull
  public static final AdSize MEDIUM_RECTANGLE  = new AdSize(300, 250, "as");
  @NonNull
  public static final AdSize FULL_BANNER       = new AdSize(468,  60,  "as");
  @NonNull
  public static final AdSize LEADERBOARD       = new AdSize(728,  90,  "as");
  @NonNull
  public static final AdSize WIDE_SKYSCRAPER   = new AdSize(160, 600, "as");

  private final com.google.android.gms.ads.AdSize delegate;

  private AdSize(int width, int height, String formatString) {
    this(new com.google.android.gms.ads.AdSize(width, height));
  }

  public AdSize(@NonNull com.google.android.gms.ads.AdSize adSize) {
    delegate = adSize;
  }

  public int getWidth() {
    return delegate.getWidth();
  }

  public int getHeight() {
    return delegate.getHeight();
  }

  @Override
  public boolean equals(@NonNull Object other) {
    // A null argument also fails instanceof and gives false. A platform size with the same
    // dimensions is not an instance of this class, so it compares unequal.
    if (!(other instanceof AdSize)) {
      return false;
    }

    AdSize otherAdSize = (AdSize) other;
    return delegate.equals(otherAdSize.delegate);
  }

  @Override
  public int hashCode() {
    // Hashes the wrapped size, which keeps equal instances with equal hashes.
    return delegate.hashCode();
  }

  @Override
  @NonNull
  public String toString() {
    return delegate.toString();
  }

}
