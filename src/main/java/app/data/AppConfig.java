/*
 * Immutable snapshot of seven required strings and nine boolean flags, all fixed at construction
 * and read back through plain getters. equals, hashCode and toString are not overridden. So two
 * configs holding identical values are still unequal, and they print in the default Object form.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AppConfig  {
    @NotNull
    private final String deviceName;
    @NotNull
    private final String appVersion;
    @NotNull
    private final String deviceVersion;
    /**
     * The nine flags are primitives, so each must be passed explicitly and none can be null or
     * missing.
     */
    private final boolean pushEnabled;
    private final boolean alertsEnabled;
    private final boolean darkTheme;
    private final boolean syncEnabled;
    private final boolean tickerEnabled;
    @NotNull
    private final String marketType;
    @NotNull
    private final String newsLanguage;
    private final boolean ratingPrompted;
    private final boolean premium;
    private final boolean firstLaunch;
    @NotNull
    private final String systemName;
    private final boolean autoSync;
    /**
     * Kept as one string exactly as given. Nothing here splits or parses it, so its format is
     * whatever the caller supplies.
     */
    @NotNull
    private final String favoritesIds;

    /**
     * Arguments are positional and nine of them are boolean, so callers must keep the exact order.
     * Swapping two flags compiles without error and silently stores each value in the wrong field.
     */
    public AppConfig(@NotNull String deviceName,
                     @NotNull String appVersion,
                     @NotNull String deviceVersion,
                     boolean pushEnabled,
                     boolean alertsEnabled,
                     boolean darkTheme,
                     boolean syncEnabled,
                     boolean tickerEnabled,
                     @NotNull String marketType,
                     @NotNull String newsLanguage,
                     boolean ratingPrompted,
                     boolean premium,
                     boolean firstLaunch,
                     @NotNull String systemName,
                     boolean autoSync,
                     @NotNull String favoritesIds) {
        // Every string is checked before any field is set, so a null string makes the constructor
        // throw. The booleans need no check because primitives cannot be null.
        Intrinsics.checkNotNullParameter(deviceName, "device");
        Intrinsics.checkNotNullParameter(appVersion, "version");
        Intrinsics.checkNotNullParameter(deviceVersion, "deviceVersion");
        Intrinsics.checkNotNullParameter(marketType, "marketType");
        Intrinsics.checkNotNullParameter(newsLanguage, "newsLanguage");
        Intrinsics.checkNotNullParameter(systemName, "system");
        Intrinsics.checkNotNullParameter(favoritesIds, "favoritesIds");

        // Fields are copied straight from the arguments with no trimming or validation beyond the
        // null checks, so empty strings are accepted.
        this.deviceName = deviceName;
        this.appVersion = appVersion;
        this.deviceVersion = deviceVersion;
        this.pushEnabled = pushEnabled;
        this.alertsEnabled = alertsEnabled;
        this.darkTheme = darkTheme;
        this.syncEnabled = syncEnabled;
        this.tickerEnabled = tickerEnabled;
        this.marketType = marketType;
        this.newsLanguage = newsLanguage;
        this.ratingPrompted = ratingPrompted;
        this.premium = premium;
        this.firstLaunch = firstLaunch;
        this.systemName = systemName;
        this.autoSync = autoSync;
        this.favoritesIds = favoritesIds;
    }

    /**
     * Each getter only returns its field. Because every field is final, values read on any thread
     * after construction stay stable.
     */
    public final boolean getTickerEnabled() {
        return this.tickerEnabled;
    }

    public final boolean getSyncEnabled() {
        return this.syncEnabled;
    }

    public final boolean getAlertsEnabled() {
        return this.alertsEnabled;
    }

    public final boolean getDarkTheme() {
        return this.darkTheme;
    }

    public final boolean getPushEnabled() {
        return this.pushEnabled;
    }

    @NotNull
    public final String getDeviceName() {
        return this.deviceName;
    }

    @NotNull
    public final String getDeviceVersion() {
        return this.deviceVersion;
    }

    @NotNull
    public final String getFavoritesIds() {
        return this.favoritesIds;
    }

    public final boolean getRatingPrompted() {
        return this.ratingPrompted;
    }

    public final boolean getAutoSync() {
        return this.autoSync;
    }

    @NotNull
    public final String getMarketType() {
        return this.marketType;
    }

    public final boolean getPremium() {
        return this.premium;
    }

    @NotNull
    public final String getNewsLanguage() {
        return this.newsLanguage;
    }

    public final boolean getFirstLaunch() {
        return this.firstLaunch;
    }

    @NotNull
    public final String getSystemName() {
        return this.systemName;
    }

    @NotNull
    public final String getAppVersion() {
        return this.appVersion;
    }
}
