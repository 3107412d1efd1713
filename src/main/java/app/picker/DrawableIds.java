package app.picker;

/**
 * 图片资源id
 */
public final class DrawableIds {
    /**
     * 空心圆圈
     */
    public static final int drawableFirst = R.drawable.ic_checked_oval;
    /**
     * 加粗对钩
     */
    public static final int drawableSecond = R.drawable.ic_checked_blod;
    /**
     * 空心对钩
     */
    public static final int drawableThird = R.drawable.ic_unchecked;
}
