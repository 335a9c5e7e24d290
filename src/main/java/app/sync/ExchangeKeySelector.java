/*
 * Key extractor returning an exchange type's display name, the primary sort key when exchanges are
 * ordered alphabetically, with the code breaking ties between equal names.
 */
package app.sync;

import app.prefs.ExchangeType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ExchangeKeySelector extends Lambda<Comparable<?>> implements Function1<ExchangeType, Comparable<?>> {
    public static final ExchangeKeySelector INSTANCE = new ExchangeKeySelector();

    ExchangeKeySelector() {
        super(1);
    }

    @Override
    public final Comparable<?> invoke(ExchangeType it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getDisplayName();
    }
}
