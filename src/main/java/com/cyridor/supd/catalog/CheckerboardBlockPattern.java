package com.cyridor.supd.catalog;

import g.a0.c.p;
import g.a0.d.k;

/**
 * Gives a checkerboard of 2x2 blocks. For example, cells (0..1, 0..1) take the first value and
 * (2..3, 0..1) take the other.
 */
final class CheckerboardBlockPattern extends k implements p {
    final int matchValue;
    final int otherValue;

    CheckerboardBlockPattern(int matchValue, int otherValue) {
        super(2);
        this.matchValue = matchValue;
        this.otherValue = otherValue;
    }

    public final Integer select(int column, int row) {
        return (column / 2 + row / 2) % 2 == 0 ? matchValue : otherValue;
    }

    @Override
    public Object d(Object first, Object second) {
        return select(((Number) first).intValue(), ((Number) second).intValue());
    }
}
