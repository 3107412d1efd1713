/*
 * Orders map entries whose keys are packed colors: the wrapped comparator goes first, and on a tie
 * the entry whose key has the higher chromaScore comes first, because right is compared before
 * left. dominantColor uses it as its third key.
 */
package com.cyridor.supd.catalog;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class EntryChromaTieBreakComparator<T> implements Comparator {
    final Comparator delegate;

    public EntryChromaTieBreakComparator(Comparator comparator) {
        delegate = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = delegate.compare(left, right);
        if (result == 0) {
            return ComparisonsKt.compareValues(PixelConverter.INSTANCE.chromaScore(((Number) ((Map.Entry) right).getKey()).intValue()), PixelConverter.INSTANCE.chromaScore(((Number) ((Map.Entry) left).getKey()).intValue()));
        }
        return result;
    }
}
