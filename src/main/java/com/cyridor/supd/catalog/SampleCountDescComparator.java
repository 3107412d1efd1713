package com.cyridor.supd.catalog;

import com.cyridor.supd.catalog.PixelConverter.ColorCluster;

import java.util.Comparator;

/**
 * Orders clusters by sample count in descending order, so the most frequent foreground color is
 * picked first.
 */
public final class SampleCountDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return g.v.a.a(((ColorCluster) right).getCount(), ((ColorCluster) left).getCount());
    }
}
