/*
 * Immutable pairing of a Firebase Realtime Database reference with an alert type and an alert
 * direction. All three parts must be non-null at construction, and together they decide equals and
 * hashCode. So the same reference with a different type or direction counts as a different entry.
 */
package app.data;

import app.prefs.AlertDirection;
import app.prefs.AlertType;
import com.google.firebase.database.DatabaseReference;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AlertReferenceInfo  {
    @NotNull
    private final DatabaseReference reference;

    @NotNull
    private final AlertType alertType;

    @NotNull
    private final AlertDirection alertDirection;

    public AlertReferenceInfo(@NotNull DatabaseReference reference,
                              @NotNull AlertType alertType,
                              @NotNull AlertDirection alertDirection) {
        // A null argument fails here with the parameter's name, so the getters never return null.
        Intrinsics.checkNotNullParameter(reference, "reference");
        Intrinsics.checkNotNullParameter(alertType, "alertType");
        Intrinsics.checkNotNullParameter(alertDirection, "alertDirection");

        this.reference = reference;
        this.alertType = alertType;
        this.alertDirection = alertDirection;
    }

    @NotNull
    public final AlertDirection getAlertDirection() {
        return alertDirection;
    }

    @NotNull
    public final AlertType getAlertType() {
        return alertType;
    }

    @NotNull
    public final DatabaseReference getReference() {
        return reference;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlertReferenceInfo)) return false;

        AlertReferenceInfo that = (AlertReferenceInfo) other;
        // How two DatabaseReference objects compare depends on the Firebase library's equals. The
        // other two fields are compared by reference identity.
        if (!Intrinsics.areEqual(reference, that.reference)) return false;
        if (alertType != that.alertType) return false;
        return alertDirection == that.alertDirection;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with multiplier 31, in the same order that equals checks them.
        int result = reference.hashCode();
        result = result * 31 + alertType.hashCode();
        result = result * 31 + alertDirection.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "AlertReferenceInfo(reference=" + reference + ", alertType=" + alertType + ", alertDirection=" + alertDirection + ')';
    }
}
