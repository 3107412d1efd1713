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
    /**
     * 宫格图片
     */
    public static final int mediaImage = R.id.mediaImage;
    /**
     * 时长
     */
    public static final int durationText = R.id.durationText;
    /**
     * 复选框
     */
    public static final int checkBox = R.id.checkBox;
    /**
     * 复选框点击区
     */
    public static final int checkArea = R.id.checkArea;
    /**
     * 序号
     */
    public static final int textViewNum = R.id.textViewNum;
    /**
     * 序号椭圆
     */
    public static final int textViewNumOval = R.id.textViewNumOval;
    /**
     * 选中图标
     */
    public static final int selectIcon = R.id.selectIcon;
    /**
     * 列表图片
     */
    public static final int imageView = R.id.imageView;
    /**
     * 文件名
     */
    public static final int textName = R.id.textName;
    /**
     * 文件信息
     */
    public static final int textInfo = R.id.textInfo;
    /**
     * 列表项
     */
    public static final int layoutItem = R.id.layoutItem;
    /**
     * 复选框区域
     */
    public static final int layoutCheck = R.id.layoutCheck;
    /**
     * 列表序号椭圆
     */
    public static final int textNumOval = R.id.textNumOval;
    /**
     * 列表选中图标
     */
    public static final int imageChecked = R.id.imageChecked;
}
