/*
 * Immutable pairing of a non-null Date with a favorites string, with equals, hashCode and toString
 * based on both values.
 */
package app.data;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SyncDataInfo  {
    @NotNull
    private final Date date;

    @NotNull
    private final String favorites;

    public SyncDataInfo(@NotNull Date date, @NotNull String favorites) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(favorites, "favorites");

        // The Date is stored as given, not copied, and getDate returns the same object. Mutating
        // it afterwards therefore changes this object's equals and hashCode results.
        this.date = date;
        this.favorites = favorites;
    }

    @NotNull
    public final Date getDate() {
        return date;
    }

    @NotNull
    public final String getFavorites() {
        return favorites;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SyncDataInfo)) return false;

        SyncDataInfo that = (SyncDataInfo) other;
        // Date equality compares the millisecond time, so two Date objects for the same instant
        // are equal.
        if (!Intrinsics.areEqual(date, that.date)) return false;
        return Intrinsics.areEqual(favorites, that.favorites);
    }

    @Override
    public int hashCode() {
        int result = date.hashCode();
        result = result * 31 + favorites.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "SyncDataInfo(date=" + date + ", favorites=" + favorites + ')';
    }
}
