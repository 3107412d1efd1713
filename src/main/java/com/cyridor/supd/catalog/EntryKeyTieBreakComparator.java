/*
 * Final tie-break in dominantColor's entry sort: when the wrapped comparator returns zero, entries
 * are ordered by ascending key, so two exact colors only compare equal when their keys are equal.
 */
package com.cyridor.supd.catalog;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class EntryKeyTieBreakComparator<T> implements Comparator {
    final Comparator delegate;

    public EntryKeyTieBreakComparator(Comparator comparator) {
        delegate = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = delegate.compare(left, right);
        if (result == 0) {
            return ComparisonsKt.compareValues((Comparable) ((Map.Entry) left).getKey(), (Comparable) ((Map.Entry) right).getKey());
        }
        return result;
    }
}
