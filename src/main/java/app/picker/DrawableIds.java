package app.picker;

/**
 * 图片资源id
 */
public final class DrawableIds {
    /**
     * 空心圆圈
     */
    public static final int checkedOval = R.drawable.ic_checked_oval;
    /**
     * 加粗对钩
     */
    public static final int checkedBold = R.drawable.ic_checked_blod;
    /**
     * 空心对钩
     */
    public static final int unchecked = R.drawable.ic_unchecked;
}
