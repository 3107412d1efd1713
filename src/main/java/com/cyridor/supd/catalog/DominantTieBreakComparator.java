/*
 * Last tie-break of buildPalette's cluster sort: when the wrapped comparator returns zero,
 * clusters fall back to ascending order of their dominant color's packed int value, with left
 * compared before right.
 */
package com.cyridor.supd.catalog;

import com.cyridor.supd.catalog.PixelConverter.ColorCluster;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class DominantTieBreakComparator<T> implements Comparator {
    final Comparator delegate;

    public DominantTieBreakComparator(Comparator comparator) {
        delegate = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = delegate.compare(left, right);
        if (result == 0) {
            return ComparisonsKt.compareValues(PixelConverter.INSTANCE.dominantColor((ColorCluster) left), PixelConverter.INSTANCE.dominantColor((ColorCluster) right));
        }
        return result;
    }
}
