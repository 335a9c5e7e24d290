/*
 * Lists the ways an ad request can fail, each constant holding a fixed readable message.
 */
package ads.model;

import androidx.annotation.NonNull;

/**
 * Represents an error encountered by an ad request.
 *
 */
public enum AdRequestError {
  @NonNull INVALID_REQUEST  ("Invalid Ad request."),
  @NonNull NO_FILL          ("Ad request successful, but no ad returned due to lack of ad inventory."),
  @NonNull NETWORK_ERROR    ("A network error occurred."),
  @NonNull INTERNAL_ERROR   ("There was an internal error.");

  private final String message;

  private AdRequestError(String message) {
    this.message = message;
  }

  /**
   * Gives the message rather than the constant name, so logging NO_FILL prints its inventory
   * sentence.
   */
  @Override
  @NonNull
  public String toString() {
    return message;
  }

}
