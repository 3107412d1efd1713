/*
 * Sorts PixelProject items by updatedAt in descending order, so the most recently changed project
 * comes first.
 */
package com.cyridor.supd.catalog;

import com.cyridor.supd.pixel.model.PixelProject;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SavedProjectComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((PixelProject) b).getUpdatedAt(), ((PixelProject) a).getUpdatedAt());
    }
}
