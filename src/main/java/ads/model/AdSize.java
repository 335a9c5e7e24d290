package ads.model;

import androidx.annotation.RecentlyNonNull;

import d3.g_2;

/**
 * Size of an ad, backed by a size delegate.
 */
@Deprecated
public final class AdSize {
  @RecentlyNonNull
  public static final AdSize FLUID = new AdSize(-1, -2, "mb");
  @RecentlyNonNull
  public static final AdSize BANNER            = new AdSize(320,  50,  "mb");
  @RecentlyNonNull
  public static final AdSize MEDIUM_RECTANGLE  = new AdSize(300, 250, "as");
  @RecentlyNonNull
  public static final AdSize FULL_BANNER       = new AdSize(468,  60,  "as");
  @RecentlyNonNull
  public static final AdSize LEADERBOARD       = new AdSize(728,  90,  "as");
  @RecentlyNonNull
  public static final AdSize WIDE_SKYSCRAPER   = new AdSize(160, 600, "as");

  private final g_2 delegate;

  /**
   * Width and then height are passed to the delegate.
   */
  private AdSize(int i1, int i2, String s) {
    this(new g_2(i1, i2));
  }

  public AdSize(@RecentlyNonNull g_2 adSize) {
    delegate = adSize;
  }

  public int getWidth() {
    return delegate.b();
  }

  public int getHeight() {
    return delegate.d();
  }

  @Override
  public boolean equals(@RecentlyNonNull Object other) {
    // The instanceof test also rejects null, so equals(null) returns false.
    if (!(other instanceof AdSize)) {
      return false;
    }

    AdSize otherAdSize = (AdSize) other;
    // Both equality and hashCode go through the delegate, which keeps the two consistent.
    return delegate.equals(otherAdSize.delegate);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  @RecentlyNonNull
  public String toString() {
    return delegate.toString();
  }

}
