package app.prefs;

/**
 * Kinds of alert, each with a numeric code.
 */
public enum AlertType {
    /**
     * Codes follow declaration order: VALUE is 0, VARIATION is 1, VARIATION_24H is 2.
     */
    VALUE(0),
    VARIATION(1),
    VARIATION_24H(2);

    private final int code;

    AlertType(int code) {
        this.code = code;
    }

    /**
     * Companion object of the {@link AlertType} enum.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
}
