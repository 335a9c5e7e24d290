/*
 * Key extractor for sorting exchange types: returns the exchange's code, the secondary key after
 * the display name when exchanges are ordered.
 */
package app.sync;

import app.prefs.ExchangeType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ExchangeCodeSelector extends Lambda<Comparable<?>> implements Function1<ExchangeType, Comparable<?>> {
    public static final ExchangeCodeSelector INSTANCE = new ExchangeCodeSelector();

    ExchangeCodeSelector() {
        super(1);
    }

    @Override
    public final Comparable<?> invoke(ExchangeType it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getCode();
    }
}
