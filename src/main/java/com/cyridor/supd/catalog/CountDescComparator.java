/*
 * Orders color clusters by member count, largest first, by comparing right's count with left's;
 * buildPalette uses it as its primary key.
 */
package com.cyridor.supd.catalog;

import com.cyridor.supd.catalog.PixelConverter.ColorCluster;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class CountDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((ColorCluster) right).getCount(), ((ColorCluster) left).getCount());
    }
}
