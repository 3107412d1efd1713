package app.picker;

/**
 * 颜色资源id
 */
public final class ColorRes {
    /**
     * 标题颜色
     */
    public static final int titleColor = R.color.title_color;
    /**
     * 副标题颜色
     */
    public static final int subtitleColor = R.color.subtitle_color;
    /**
     * 按钮颜色
     */
    public static final int buttonColor = R.color.button_color;
    /**
     * 主色
     */
    public static final int primaryColor = R.color.primary_color;
    /**
     * 复选框颜色
     */
    public static final int checkColor = R.color.checked_color;
    /**
     * 默认图标颜色，与复选框颜色相同
     */
    public static final int defaultColor = checkColor;
}
