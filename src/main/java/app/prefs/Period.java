package app.prefs;

/**
 * A unit of time: hour or day.
 */
public enum Period {
    /**
     * Only two units; ordinal() is 0 for HOUR and 1 for DAY.
     */
    HOUR, DAY
}
