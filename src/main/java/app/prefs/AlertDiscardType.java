package app.prefs;

/**
 * Ways an alert can be kept or discarded, each with a numeric code and a display label.
 */
public enum AlertDiscardType {

    PERMANENT(0, "Permanente"),

    /**
     * Codes must stay unique, because fromCode returns the first constant whose code matches.
     */
    DISPOSABLE(1, "Descartável");

    private final String label;
    private final int code;

    AlertDiscardType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }


    /**
     * Companion object containing helper functions for {@link AlertDiscardType}.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the {@link AlertDiscardType} corresponding to the given code.
         *
         * If no matching type is found or the code is null, defaults to
         * {@link AlertDiscardType#PERMANENT}.
         *
         * @param code the integer code associated with the desired {@link AlertDiscardType}
         * @return the corresponding {@link AlertDiscardType}, or {@link AlertDiscardType#PERMANENT} if none found
         */
        public AlertDiscardType fromCode(Integer code) {
            // A null code never matches, so both null and unknown codes fall through to PERMANENT.
            for (AlertDiscardType type : AlertDiscardType.values()) {
                if (code != null && type.getCode() == code) {
                    return type;
                }
            }
            return AlertDiscardType.PERMANENT;
        }
    }

    /**
     * This is the single shared instance, since the Companion constructor is private.
     */
    public static final Companion companion = new Companion();

}
