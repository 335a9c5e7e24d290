package ads.model;

import androidx.annotation.RecentlyNonNull;

/**
 * Represents an error encountered by an ad request.
 *
 */
public enum AdRequestError {
  @RecentlyNonNull INVALID_REQUEST  ("Invalid Ad request."),
  @RecentlyNonNull NO_FILL          ("Ad request successful, but no ad returned due to lack of ad inventory."),
  @RecentlyNonNull NETWORK_ERROR    ("A network error occurred."),
  @RecentlyNonNull INTERNAL_ERROR   ("There was an internal error.");

  private final String message;

  private AdRequestError(String message) {
    this.message = message;
  }

  @Override
  @RecentlyNonNull
  public String toString() {
    // This returns the human-readable message rather than the constant name, so use name() for a
    // stable identifier.
    return message;
  }

}
