package app.prefs;

import java.util.NoSuchElementException;

/**
 * Language filter for news, each with an id and a tag suffix.
 */
public enum NewsLanguage {
  /**
   * Tags are suffixes that begin with a hyphen, and ids 0 to 2 must stay unique.
   */
  ALL(0, "-all"),
  ENGLISH(1, "-en"),
  PORTUGUESE(2, "-pt");

  private final int id;
  private final String tag;
  NewsLanguage(int id, String tag) {
    this.id = id;
    this.tag = tag;
  }

  public int getId() {
    return id;
  }

  public String getTag() {
    return tag;
  }

  /**
   * Companion object for {@link NewsLanguage}.
   */
  public static final class Companion {
    private Companion() {
    }

    public NewsLanguage fromId(int id) {
      for (NewsLanguage language : values()) {
        if (language.getId() == id) {
          return language;
        }
      }
      // Unlike the other lookups here, an unknown id throws instead of returning a default or
      // null.
      throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
  }

  public static final Companion companion = new Companion();
}
