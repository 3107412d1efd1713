package app.picker;

/**
 * 样式资源id
 */
public final class StyleRes {
    /**
     * 选择器主题
     */
    public static final int pickerTheme = R.style.PickerTheme;
}
