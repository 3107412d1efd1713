package app.res;

/**
 * 颜色资源
 */
public final class ColorIds {
    /**
     * 颜色id
     */
    public static final int idFirst = R.color.title_color;
    /**
     * 选择颜色
     */
    public static final int idSecond = R.color.checked_color;
}
