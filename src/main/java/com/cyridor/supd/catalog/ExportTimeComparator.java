/*
 * Orders PixelExportRecordEntity items by export time, newest first, by comparing the second
 * argument's time against the first's.
 */
package com.cyridor.supd.catalog;

import com.cyridor.supd.pixel.model.PixelExportRecordEntity;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ExportTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        return ComparisonsKt.compareValues(((PixelExportRecordEntity) t1).getExportTime(), ((PixelExportRecordEntity) t).getExportTime());
    }
}
