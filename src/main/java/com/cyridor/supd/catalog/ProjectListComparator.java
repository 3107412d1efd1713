package com.cyridor.supd.catalog;

import java.util.Comparator;

/**
 * Sorts projects by updatedAt, newest first, since the arguments are compared in reverse.
 */
public final class ProjectListComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return g.v.a.a(((com.cyridor.supd.pixel.model.PixelProject) b).getUpdatedAt(), ((com.cyridor.supd.pixel.model.PixelProject) a).getUpdatedAt());
    }
}
