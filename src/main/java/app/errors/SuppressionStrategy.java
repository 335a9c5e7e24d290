package app.errors;

import kotlin.internal.PlatformImplementations;

/**
 * {@link SuppressionStrategy} records suppressed exceptions through
 * {@link Throwable#addSuppressed(Throwable)}.
 */
public class SuppressionStrategy extends PlatformImplementations {
  /**
   * Adds a suppressed throwable.
   *
   * @param cause     the throwable that receives the suppressed one.
   * @param exception the throwable to add as suppressed.
   */
  @Override
  public void addSuppressed(Throwable cause, Throwable exception) {
    // The JDK method throws if exception is null or is the same object as cause.
    cause.addSuppressed(exception);
  }
}
