package app.res;

/**
 * 颜色资源
 */
public final class ColorIds {
    /**
     * 标题颜色
     */
    public static final int titleColor = R.color.title_color;
    /**
     * 选择颜色
     */
    public static final int checkedColor = R.color.checked_color;
}
