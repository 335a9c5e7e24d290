/*
 * Orders TickerInfo objects by date using Kotlin's compareValues, which puts a null date before
 * any non-null date.
 */
package com.cydafen.bitcoinwatcher.view.ticker;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import app.data.TickerInfo;

class DateComparator<T> implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return ComparisonsKt.compareValues(((TickerInfo) object1).getDate(), ((TickerInfo) object2).getDate());
    }
}
