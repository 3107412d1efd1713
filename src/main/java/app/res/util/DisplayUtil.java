package app.res.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class DisplayUtil {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private DisplayUtil() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
