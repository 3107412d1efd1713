package app.picker;

/**
 * 控件id
 */
public final class IdRes {
    /**
     * 权限说明标题
     */
    public static final int tvPermissionTitle = R.id.tvPermissionTitle;
    /**
     * 权限说明内容
     */
    public static final int tvPermissionContent = R.id.tvPermissionContent;
}
