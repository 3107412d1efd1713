/*
 * Breaks ties of the wrapped comparator by the chromaScore of each cluster's dominant color,
 * higher score first, since right is compared before left; buildPalette places it between the
 * count order and the dominant-color tie-break.
 */
package com.cyridor.supd.catalog;

import com.cyridor.supd.catalog.PixelConverter.ColorCluster;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ReverseChromaTieBreakComparator<T> implements Comparator {
    final Comparator delegate;

    public ReverseChromaTieBreakComparator(Comparator comparator) {
        delegate = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = delegate.compare(left, right);
        if (result == 0) {
            return ComparisonsKt.compareValues(PixelConverter.INSTANCE.chromaScore(PixelConverter.INSTANCE.dominantColor((ColorCluster) right)), PixelConverter.INSTANCE.chromaScore(PixelConverter.INSTANCE.dominantColor((ColorCluster) left)));
        }
        return result;
    }
}
