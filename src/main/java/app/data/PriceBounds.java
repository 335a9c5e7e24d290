/*
 * Mutable pair of optional low and high prices, both null until set. The setters do not check that
 * low stays at or below high.
 */
package app.data;

import org.jetbrains.annotations.Nullable;

public final class PriceBounds {
    private Double low;
    private Double high;

    @Nullable
    public final Double getLow() {
        return low;
    }

    @Nullable
    public final Double getHigh() {
        return high;
    }

    public final void setLow(@Nullable Double low) {
        this.low = low;
    }

    public final void setHigh(@Nullable Double high) {
        this.high = high;
    }
}
