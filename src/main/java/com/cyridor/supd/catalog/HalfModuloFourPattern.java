/*
 * Two-argument cell function for fillCellsWith that makes horizontal bands two rows tall: rows 0
 * and 1 of every four take matchValue, rows 2 and 3 take otherValue, and the column is ignored.
 */
package com.cyridor.supd.catalog;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class HalfModuloFourPattern extends Lambda implements Function2 {
    final int matchValue;
    final int otherValue;

    HalfModuloFourPattern(int matchValue, int otherValue) {
        super(2);
        this.matchValue = matchValue;
        this.otherValue = otherValue;
    }

    public final Integer select(int column, int row) {
        // A negative row would give a negative phase and so otherValue.
        int phase = row % 4;
        return phase >= 0 && phase < 2 ? matchValue : otherValue;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return select(((Number) first).intValue(), ((Number) second).intValue());
    }
}
