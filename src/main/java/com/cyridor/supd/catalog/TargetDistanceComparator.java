package com.cyridor.supd.catalog;

import android.graphics.Color;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders exact-color map entries by squared RGB distance from the target mean, closest first.
 * Alpha is ignored, so colors that differ only in alpha count as equal.
 */
public final class TargetDistanceComparator<T> implements Comparator {
    final int targetRed;
    final int targetGreen;
    final int targetBlue;

    public TargetDistanceComparator(int red, int green, int blue) {
        targetRed = red;
        targetGreen = green;
        targetBlue = blue;
    }

    @Override
    public final int compare(Object left, Object right) {
        int d1 = Color.red(((Number) ((Map.Entry) left).getKey()).intValue()) - targetRed;
        int d2 = Color.green(((Number) ((Map.Entry) left).getKey()).intValue()) - targetGreen;
        int d3 = Color.blue(((Number) ((Map.Entry) left).getKey()).intValue()) - targetBlue;
        Integer leftDistance = d1 * d1 + d2 * d2 + d3 * d3;
        int d4 = Color.red(((Number) ((Map.Entry) right).getKey()).intValue()) - targetRed;
        int d5 = Color.green(((Number) ((Map.Entry) right).getKey()).intValue()) - targetGreen;
        int d6 = Color.blue(((Number) ((Map.Entry) right).getKey()).intValue()) - targetBlue;
        return ComparisonsKt.compareValues(leftDistance, d4 * d4 + d5 * d5 + d6 * d6);
    }
}
