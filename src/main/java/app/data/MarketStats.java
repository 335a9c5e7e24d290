/*
 * Mutable set of market figures tied to one exchange. The exchange is fixed and non-null from the
 * constructor. The date and the Double figures start null, and six of them can be filled through
 * setters one at a time, so readers must handle null for any figure not yet set. There is no
 * equals or hashCode override, so instances compare by identity.
 */
package app.data;

import app.prefs.ExchangeType;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MarketStats  {
    /**
     * These are boxed Double and Date rather than primitives, so null can mean "not yet known"
     * instead of a misleading 0.0.
     */
    private Date date;
    private Double high;
    private Double variationDay;
    private Double low;
    private Double variation;
    private Double volumeHour;
    private Double value;

    @NotNull
    private final ExchangeType exchangeType;

    public MarketStats(@NotNull ExchangeType exchangeType) {
        Intrinsics.checkNotNullParameter(exchangeType, "exchangeType");

        this.exchangeType = exchangeType;
    }

    @Nullable
    public final Date getDate() {
        return this.date;
    }

    @Nullable
    public final Double getHigh() {
        return this.high;
    }

    @Nullable
    public final Double getVariationDay() {
        return this.variationDay;
    }

    @Nullable
    public final Double getLow() {
        return this.low;
    }

    @Nullable
    public final Double getVariation() {
        return this.variation;
    }

    @Nullable
    public final Double getVolumeHour() {
        return this.volumeHour;
    }

    @Nullable
    public final Double getValue() {
        return this.value;
    }

    public final void setDate(@Nullable Date date) {
        this.date = date;
    }

    public final void setHigh(@Nullable Double high) {
        this.high = high;
    }

    public final void setVariationDay(@Nullable Double variationDay) {
        this.variationDay = variationDay;
    }

    public final void setLow(@Nullable Double low) {
        this.low = low;
    }

    public final void setVariation(@Nullable Double variation) {
        this.variation = variation;
    }

    public final void setVolumeHour(@Nullable Double volumeHour) {
        this.volumeHour= volumeHour;
    }
}
