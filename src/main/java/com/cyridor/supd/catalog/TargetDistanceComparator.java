/*
 * Orders map entries whose keys are packed colors by squared RGB distance from a fixed target,
 * nearest first. dominantColor builds one from a cluster's mean channels and wraps it in further
 * tie-breaks, so its first entry is the exact color closest to the mean.
 */
package com.cyridor.supd.catalog;

import android.graphics.Color;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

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
        // Only the red, green and blue bytes of each key are used; alpha is ignored.
        int leftRed = Color.red(((Number) ((Map.Entry) left).getKey()).intValue()) - targetRed;
        int leftGreen = Color.green(((Number) ((Map.Entry) left).getKey()).intValue()) - targetGreen;
        int leftBlue = Color.blue(((Number) ((Map.Entry) left).getKey()).intValue()) - targetBlue;
        int rightRed = Color.red(((Number) ((Map.Entry) right).getKey()).intValue()) - targetRed;
        int rightGreen = Color.green(((Number) ((Map.Entry) right).getKey()).intValue()) - targetGreen;
        int rightBlue = Color.blue(((Number) ((Map.Entry) right).getKey()).intValue()) - targetBlue;
        // Example: target (100,100,100) and key (103,96,100) give 9 + 16 + 0 = 25; the largest
        // value, 3×255², fits in an int.
        return ComparisonsKt.compareValues(leftRed * leftRed + leftGreen * leftGreen + leftBlue * leftBlue,
                rightRed * rightRed + rightGreen * rightGreen + rightBlue * rightBlue);
    }
}
