package com.cyridor.supd.catalog;

import g.a0.c.p;
import g.a0.d.k;

/**
 * Uses the first value on diagonals where column plus row is a multiple of 5, and the other value
 * elsewhere.
 */
final class SumModuloFivePattern extends k implements p {
    final int matchValue;
    final int otherValue;

    SumModuloFivePattern(int matchValue, int otherValue) {
        super(2);
        this.matchValue = matchValue;
        this.otherValue = otherValue;
    }

    public final Integer select(int column, int row) {
        return (column + row) % 5 == 0 ? matchValue : otherValue;
    }

    @Override
    public Object d(Object first, Object second) {
        return select(((Number) first).intValue(), ((Number) second).intValue());
    }
}
