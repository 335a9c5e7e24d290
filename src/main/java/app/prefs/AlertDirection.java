package app.prefs;

/**
 * Side of a threshold: above or below it.
 */
public enum AlertDirection {

    /**
     * Declaration order fixes ordinal(): ABOVE is 0, BELOW is 1.
     */
    ABOVE,

    BELOW

}
