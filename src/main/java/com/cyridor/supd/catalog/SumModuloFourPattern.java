/*
 * Cell function for fillCellsWith that draws diagonals four cells apart: matchValue where column
 * plus row divides by four, otherValue on the rest.
 */
package com.cyridor.supd.catalog;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SumModuloFourPattern extends Lambda implements Function2 {
    final int matchValue;
    final int otherValue;

    SumModuloFourPattern(int matchValue, int otherValue) {
        super(2);
        this.matchValue = matchValue;
        this.otherValue = otherValue;
    }

    public final Integer select(int column, int row) {
        // Example: column 5, row 3 sums to 8, so matchValue.
        return (column + row) % 4 == 0 ? matchValue : otherValue;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return select(((Number) first).intValue(), ((Number) second).intValue());
    }
}
