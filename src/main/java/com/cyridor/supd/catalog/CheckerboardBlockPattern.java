/*
 * Two-argument cell function for fillCellsWith that paints 2×2 blocks in a checkerboard: a cell
 * gets matchValue when its block column plus block row is even.
 */
package com.cyridor.supd.catalog;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CheckerboardBlockPattern extends Lambda implements Function2 {
    final int matchValue;
    final int otherValue;

    CheckerboardBlockPattern(int matchValue, int otherValue) {
        super(2);
        this.matchValue = matchValue;
        this.otherValue = otherValue;
    }

    public final Integer select(int column, int row) {
        // Example: column 3, row 1 gives 1 + 0 = 1, which is odd, so otherValue.
        return (column / 2 + row / 2) % 2 == 0 ? matchValue : otherValue;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return select(((Number) first).intValue(), ((Number) second).intValue());
    }
}
