package app.prefs;

/**
 * Keys for values stored by the app, each with a numeric id.
 */
public enum PreferenceKey {
  /**
   * Ids start at 1, not 0, so they never equal ordinal().
   */
  LAST_TICKER_OPEN(1),
  LAST_CHART_OPEN(2),
  HAS_PURCHASE(3),
  NEWS_LANGUAGE(4);

  private final int id;

  PreferenceKey(int i) {
    id = i;
  }

  public int getId() {
    return id;
  }
}
