/*
 * Two-argument cell function for fillCellsWith that gives every fourth column, starting at column
 * 0, matchValue and all other columns otherValue; the row argument is not used.
 */
package com.cyridor.supd.catalog;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ModuloFourPattern extends Lambda implements Function2 {
    final int matchValue;
    final int otherValue;

    ModuloFourPattern(int matchValue, int otherValue) {
        super(2);
        this.matchValue = matchValue;
        this.otherValue = otherValue;
    }

    public final Integer select(int column, int row) {
        return column % 4 == 0 ? matchValue : otherValue;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return select(((Number) first).intValue(), ((Number) second).intValue());
    }
}
