/*
 * Immutable record of two currency fields plus two doubles, value and spent, with equals, hashCode
 * and toString covering all four. Both currency fields must be non-null at construction.
 */
package app.data;

import app.prefs.CryptoCurrency;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserValueInfo  {
    @NotNull
    private final CryptoCurrency cryptoCurrency;
    @NotNull
    private final CryptoCurrency quotationCurrency;
    /**
     * These are primitive doubles, so there is no null amount. Zero, negative, NaN and infinite
     * values are all accepted.
     */
    private final double value;
    private final double spent;

    public UserValueInfo(@NotNull CryptoCurrency cryptoCurrency, @NotNull CryptoCurrency quotationCurrency, double value, double spent) {
        Intrinsics.checkNotNullParameter(cryptoCurrency, "cryptoCurrency");
        Intrinsics.checkNotNullParameter(quotationCurrency, "quotationCurrency");

        this.cryptoCurrency = cryptoCurrency;
        this.quotationCurrency = quotationCurrency;
        this.value = value;
        this.spent = spent;
    }

    @NotNull
    public final CryptoCurrency getCryptoCurrency() {
        return this.cryptoCurrency;
    }

    @NotNull
    public final CryptoCurrency getQuotationCurrency() {
        return this.quotationCurrency;
    }

    public final double getSpent() {
        return this.spent;
    }

    public final double getValue() {
        return this.value;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof UserValueInfo)) return false;

        UserValueInfo that = (UserValueInfo) other;
        // The currency fields are compared by reference identity, not by equals.
        if (cryptoCurrency != that.cryptoCurrency) return false;
        if (quotationCurrency != that.quotationCurrency) return false;
        // Boxing routes this through Double.equals, which compares bit patterns. A value of 0.0
        // against -0.0 is unequal, while NaN against NaN is equal, consistent with the
        // Double.hashCode used below.
        if (!Intrinsics.areEqual((Object) value, (Object) that.value)) return false;
        return Intrinsics.areEqual((Object) spent, (Object) that.spent);
    }

    @Override
    public int hashCode() {
        int result = cryptoCurrency.hashCode();
        result = result * 31 + quotationCurrency.hashCode();
        // Multiplier 31 makes field order matter. For example, value 2.0 with spent 5.0 and value
        // 5.0 with spent 2.0 usually hash differently, and equals already treats those two as
        // different.
        result = result * 31 + Double.hashCode(value);
        result = result * 31 + Double.hashCode(spent);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "UserValueInfo(cryptoCurrency=" + cryptoCurrency + ", quotationCurrency=" + quotationCurrency + ", value=" + value + ", spent=" + spent + ')';
    }
}
