/*
 * Orders color clusters by a wrapped comparator and only breaks its ties, using each cluster's
 * squared distance from the stored background color; sampleDominantColor puts it between a count
 * order and a chroma tie-break.
 */
package com.cyridor.supd.catalog;

import com.cyridor.supd.catalog.PixelConverter.BackgroundProfile;
import com.cyridor.supd.catalog.PixelConverter.ColorCluster;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class BackgroundAwareComparator<T> implements Comparator {
    final Comparator delegate;
    final BackgroundProfile background;

    public BackgroundAwareComparator(Comparator comparator, BackgroundProfile backgroundProfile) {
        delegate = comparator;
        background = backgroundProfile;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = delegate.compare(left, right);
        if (result == 0) {
            // Right is measured before left, so the cluster farther from the background sorts
            // first; dominant colors are recomputed on every comparison.
            return ComparisonsKt.compareValues(PixelConverter.INSTANCE.colorDistanceSq(PixelConverter.INSTANCE.dominantColor((ColorCluster) right), background.getColor()), PixelConverter.INSTANCE.colorDistanceSq(PixelConverter.INSTANCE.dominantColor((ColorCluster) left), background.getColor()));
        }
        return result;
    }
}
