package app.picker;

/**
 * 布局资源id
 */
public final class AdapterDefaults {
    /**
     * 权限说明弹窗
     */
    public static final int layoutPermissionPopup = R.layout.layout_permission_popup;
    /**
     * 宫格项
     */
    public static final int gridItemLayout = R.layout.item_media_select;
    /**
     * 单列项
     */
    public static final int listItemLayout = R.layout.item_photo_grid;
}
