package app.picker;

/**
 * 布局资源id
 */
public final class AdapterDefaults {
    /**
     * 权限说明弹窗
     */
    public static final int layoutPermissionPopup = R.layout.layout_permission_popup;
}
