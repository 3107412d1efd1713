/*
 * Breaks ties of the wrapped comparator by entry value, largest first, since right's value is
 * compared with left's; in dominantColor the value is how often that exact color was added to the
 * cluster.
 */
package com.cyridor.supd.catalog;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class EntryValueTieBreakComparator<T> implements Comparator {
    final Comparator delegate;

    public EntryValueTieBreakComparator(Comparator comparator) {
        delegate = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = delegate.compare(left, right);
        if (result == 0) {
            return ComparisonsKt.compareValues((Comparable) ((Map.Entry) right).getValue(), (Comparable) ((Map.Entry) left).getValue());
        }
        return result;
    }
}
