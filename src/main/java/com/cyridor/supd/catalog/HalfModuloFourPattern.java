package com.cyridor.supd.catalog;

import g.a0.c.p;
import g.a0.d.k;

/**
 * Gives horizontal bands two rows thick: rows 0–1 take the first value and rows 2–3 the other,
 * repeating every four rows.
 */
final class HalfModuloFourPattern extends k implements p {
    final int matchValue;
    final int otherValue;

    HalfModuloFourPattern(int matchValue, int otherValue) {
        super(2);
        this.matchValue = matchValue;
        this.otherValue = otherValue;
    }

    public final Integer select(int column, int row) {
        int phase = row % 4;
        return phase >= 0 && phase < 2 ? matchValue : otherValue;
    }

    @Override
    public Object d(Object first, Object second) {
        return select(((Number) first).intValue(), ((Number) second).intValue());
    }
}
