/*
 * Immutable holder for one alert: an optional id, an exchange, a double value and three further
 * required settings. The constructor rejects null for every field except the id. equals, hashCode
 * and toString all cover the same six fields, so two instances built from the same arguments
 * compare equal and hash alike.
 */
package app.data;

import app.prefs.AlertDirection;
import app.prefs.AlertDiscardType;
import app.prefs.AlertType;
import app.prefs.ExchangeType;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlertInfo  {

    /**
     * The only nullable field. equals treats two null ids as equal, and hashCode counts a null id
     * as 0.
     */
    @Nullable
    private final String alertId;

    @NotNull
    private final ExchangeType exchangeType;

    private final double value;

    @NotNull
    private final AlertDirection alertDirection;

    @NotNull
    private final AlertType alertType;

    @NotNull
    private final AlertDiscardType alertDiscardType;

    public AlertInfo(@Nullable String alertId,
                     @NotNull ExchangeType exchangeType,
                     double value,
                     @NotNull AlertDirection alertDirection,
                     @NotNull AlertType alertType,
                     @NotNull AlertDiscardType alertDiscardType) {
        // Each check throws at once, naming the parameter, if the argument is null, and this
        // happens before any field is assigned. alertId is not checked, so it may be null.
        Intrinsics.checkNotNullParameter(exchangeType, "exchangeType");
        Intrinsics.checkNotNullParameter(alertDirection, "alertDirection");
        Intrinsics.checkNotNullParameter(alertType, "alertType");
        Intrinsics.checkNotNullParameter(alertDiscardType, "alertDiscardType");

        this.alertId = alertId;
        this.exchangeType = exchangeType;
        this.value = value;
        this.alertDirection = alertDirection;
        this.alertType = alertType;
        this.alertDiscardType = alertDiscardType;
    }

    @NotNull
    public final AlertDirection getAlertDirection() {
        return alertDirection;
    }

    @NotNull
    public final AlertDiscardType getAlertDiscardType() {
        return alertDiscardType;
    }

    @NotNull
    public final AlertType getAlertType() {
        return alertType;
    }

    @NotNull
    public final ExchangeType getExchangeType() {
        return exchangeType;
    }

    @Nullable
    public final String getAlertId() {
        return alertId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlertInfo)) return false;

        AlertInfo that = (AlertInfo) other;
        if (!Intrinsics.areEqual(alertId, that.alertId)) return false;
        if (exchangeType != that.exchangeType) return false;
        // Boxing to Double makes this use Double.equals, which compares bit patterns: 0.0 and -0.0
        // are unequal, while NaN equals NaN. This matches the Double.hashCode used below.
        if (!Intrinsics.areEqual((Object) value, (Object) that.value)) return false;
        if (alertDirection != that.alertDirection) return false;
        if (alertType != that.alertType) return false;
        return alertDiscardType == that.alertDiscardType;
    }

    public final double getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = alertId == null ? 0 : alertId.hashCode();
        // Combines the hashes with multiplier 31, in the same field order that equals checks them.
        // Int overflow simply wraps, which is harmless for a hash.
        result = result * 31 + exchangeType.hashCode();
        result = result * 31 + Double.hashCode(value);
        result = result * 31 + alertDirection.hashCode();
        result = result * 31 + alertType.hashCode();
        result = result * 31 + alertDiscardType.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "AlertInfo(id=" + alertId + ", exchangeType=" + exchangeType + ", value=" + value + ", alertDirection=" + alertDirection + ", alertType=" + alertType + ", alertDiscardType=" + alertDiscardType + ')';
    }
}
