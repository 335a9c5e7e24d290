/*
 * Immutable record pairing a Play Billing SkuDetails with title, description and price strings.
 * All four are required at construction, and equals, hashCode and toString each cover all four. So
 * two records differ if any one string differs, even when they wrap the same SkuDetails.
 */
package app.data;

import com.android.billingclient.api.SkuDetails;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SubscriptionInfo  {
    @NotNull
    private final SkuDetails skuDetails;

    @NotNull
    private final String title;

    @NotNull
    private final String description;

    @NotNull
    private final String price;

    public SubscriptionInfo(@NotNull SkuDetails skuDetails, @NotNull String title, @NotNull String description, @NotNull String price) {
        // A null argument throws here with the parameter's name. Empty strings pass.
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(price, "price");

        this.skuDetails = skuDetails;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    @NotNull
    public final String getPrice() {
        return price;
    }

    @NotNull
    public final SkuDetails getSkuDetails() {
        return skuDetails;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SubscriptionInfo)) return false;

        SubscriptionInfo that = (SubscriptionInfo) other;
        // Null-safe comparison. How two SkuDetails compare depends on that library class's own
        // equals.
        if (!Intrinsics.areEqual(skuDetails, that.skuDetails)) return false;
        if (!Intrinsics.areEqual(title, that.title)) return false;
        if (!Intrinsics.areEqual(description, that.description)) return false;
        return Intrinsics.areEqual(price, that.price);
    }

    @Override
    public int hashCode() {
        // Combines the four fields with multiplier 31, in the same order equals checks them, so
        // equal records get equal hashes.
        int result = skuDetails.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + description.hashCode();
        result = result * 31 + price.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "SubscriptionInfo(skuDetails=" + skuDetails + ", title=" + title + ", description=" + description + ", price=" + price + ')';
    }
}
