/*
 * Mutable snapshot of ticker figures for one exchange: a fixed non-null exchange, eight nullable
 * figures, and a separate integer rank. All three constructors funnel into the nine-argument one,
 * which holds the only null check. equals, hashCode and toString cover the exchange and the eight
 * nullable fields but never rank. Because the setters change those fields, an instance's hash can
 * change after it has been stored in a hashed collection, and later lookups then miss it.
 */
package app.data;

import app.prefs.ExchangeType;
import java.util.Date;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TickerInfo  {
    @NotNull
    private final ExchangeType exchangeType;

    private Double value;
    private Double volumeHour;
    private Double volumeDay;
    private Double variation;
    private Double variationDay;
    private Double low;
    private Double high;
    private Date date;
    /**
     * No constructor sets rank, so it starts at 0. setRank accepts any int, including negatives.
     */
    private int rank;

    public final int getRank() {
        return rank;
    }

    public final void setRank(int r) {
        rank = r;
    }

    public TickerInfo(@NotNull ExchangeType exchangeType,
                      Double value,
                      Double volumeHour,
                      Double dayVolume,
                      Double variation,
                      Double variationDay,
                      Double low,
                      Double high,
                      Date date) {
        // This is the only null check among the constructors. The other two delegate here, so a
        // null exchange always fails at this point.
        Intrinsics.checkNotNullParameter(exchangeType, "exchangeType");
        this.exchangeType = exchangeType;
        this.value = value;
        this.volumeHour = volumeHour;
        // The parameter named dayVolume is stored in volumeDay. Positional callers must pass it
        // third, after volumeHour.
        this.volumeDay = dayVolume;
        this.variation = variation;
        this.variationDay = variationDay;
        this.low = low;
        this.high = high;
        this.date = date;
    }

    /** A ticker with only its exchange; every value starts null. */
    public TickerInfo(@NotNull ExchangeType exchangeType) {
        this(exchangeType, null, null, null, null, null, null, null, null);
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with null
    public TickerInfo(ExchangeType exchangeType, Double value, Double volumeHour, Double dayVolume, Double variation, Double variationDay, Double low, Double high, Date date, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so exchangeType always passes through. Example: mask 6 (2|4)
        // nulls value and volumeHour and keeps the other six arguments. Mask 510 nulls all eight,
        // which matches the one-argument constructor. The marker argument is not read.
        this(exchangeType, (mask & 2) != 0 ? null : value, (mask & 4) != 0 ? null : volumeHour, (mask & 8) != 0 ? null : dayVolume, (mask & 16) != 0 ? null : variation, (mask & 32) != 0 ? null : variationDay, (mask & 64) != 0 ? null : low, (mask & 128) != 0 ? null : high, (mask & 256) != 0 ? null : date);
    }

    @Nullable
    public final Date getDate() {
        return this.date;
    }

    @NotNull
    public final ExchangeType getExchangeType() {
        return this.exchangeType;
    }

    @Nullable
    public final Double getHigh() {
        return this.high;
    }

    @Nullable
    public final Double getLow() {
        return this.low;
    }

    @Nullable
    public final Double getValue() {
        return this.value;
    }

    @Nullable
    public final Double getVariation() {
        return this.variation;
    }

    @Nullable
    public final Double getVariationDay() {
        return this.variationDay;
    }

    @Nullable
    public final Double getVolumeDay() {
        return this.volumeDay;
    }

    @Nullable
    public final Double getVolumeHour() {
        return this.volumeHour;
    }

    public final void setDate(@Nullable Date date) {
        this.date = date;
    }

    public final void setHigh(@Nullable Double high) {
        this.high = high;
    }

    public final void setLow(@Nullable Double low) {
        this.low = low;
    }

    public final void setValue(@Nullable Double value) {
        this.value = value;
    }

    public final void setVariation(@Nullable Double variation) {
        this.variation = variation;
    }

    public final void setVariationDay(@Nullable Double variationDay) {
        this.variationDay = variationDay;
    }

    public final void setVolumeDay(@Nullable Double volumeDay) {
        this.volumeDay = volumeDay;
    }

    public final void setVolumeHour(@Nullable Double volumeHour) {
        this.volumeHour = volumeHour;
    }

    /* equals override with ExchangeType check */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof TickerInfo)) return false;

        TickerInfo otherTicker = (TickerInfo) other;
        // The exchange is compared by identity. The Double and Date fields then use null-safe
        // equals, so null matches only null, and a NaN Double matches NaN.
        if (this.exchangeType != otherTicker.exchangeType) return false;
        if (!Intrinsics.areEqual(this.value, otherTicker.value)) return false;
        if (!Intrinsics.areEqual(this.volumeHour, otherTicker.volumeHour)) return false;
        if (!Intrinsics.areEqual(this.volumeDay, otherTicker.volumeDay)) return false;
        if (!Intrinsics.areEqual(this.variation, otherTicker.variation)) return false;
        if (!Intrinsics.areEqual(this.variationDay, otherTicker.variationDay)) return false;
        if (!Intrinsics.areEqual(this.low, otherTicker.low)) return false;
        if (!Intrinsics.areEqual(this.high, otherTicker.high)) return false;
        if (!Intrinsics.areEqual(this.date, otherTicker.date)) return false;

        // rank is never compared, so two tickers that differ only in rank are equal.
        return true;
    }

    /* hashCode override with ExchangeType hash */
    @Override
    public int hashCode() {
        int result = this.exchangeType.hashCode();
        // A null field contributes 0, mirroring the null-safe equals above. Multiplier 31 chains
        // the fields in the same order equals uses.
        result = 31 * result + (value == null ? 0 : value.hashCode());
        result = 31 * result + (volumeHour == null ? 0 : volumeHour.hashCode());
        result = 31 * result + (volumeDay == null ? 0 : volumeDay.hashCode());
        result = 31 * result + (variation == null ? 0 : variation.hashCode());
        result = 31 * result + (variationDay == null ? 0 : variationDay.hashCode());
        result = 31 * result + (low == null ? 0 : low.hashCode());
        result = 31 * result + (high == null ? 0 : high.hashCode());
        result = 31 * result + (date == null ? 0 : date.hashCode());
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // rank is also left out of the printed form.
        return "TickerInfo(exchangeType=" + exchangeType + ", value=" + value + ", volumeHour=" + volumeHour + ", volumeDay=" + volumeDay + ", variation=" + variation + ", variationDay=" + variationDay + ", low=" + low + ", high=" + high + ", date=" + date + ')';
    }
}
