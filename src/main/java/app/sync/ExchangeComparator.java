/*
 * Orders TickerInfo objects by ascending rank; arguments of any other type fail the casts with a
 * ClassCastException.
 */
package app.sync;

import java.util.Comparator;

import app.data.TickerInfo;

import kotlin.comparisons.ComparisonsKt;

public final class ExchangeComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(
            ((TickerInfo) obj).getRank(),
            ((TickerInfo) obj2).getRank()
        );
    }
}
