/*
 * Holds the picker's settings. The no-argument constructor fills in defaults, setters change some
 * of them, and the Parcelable methods carry the object between components. writeToParcel and the
 * Parcel constructor handle the same fields in the same order and with the same types, so a field
 * added to one must go to the same spot in the other or every later value is read shifted. The two
 * lists, selectedPaths and items, are not written, so an object read back from a Parcel has the
 * empty lists from the no-argument constructor.
 */
package app.picker.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.picker.ColorRes;
import app.picker.StyleRes;

import java.util.ArrayList;

/**
 * 参数类
 */
@SuppressWarnings({"UnusedReturnValue", "unused", "FieldCanBeLocal"})
public final class PickerConfig implements Parcelable {
    // Starts as "Light". The Parcel constructor falls back to the same value when it reads null.
    private String theme;
    private int themeResId;
    private String title;
    private int titleColor;
    private String subtitle;
    private int subtitleColor;
    // Set only by the Parcel constructor and returned by getSize. The adapter's limit check reads
    // maxSelect instead.
    private int maxSelectCount;
    private String outputPath;
    private int backgroundColor;
    private int textColor;
    private int buttonColor;
    private int toolbarColor;
    // Defaults are -1 here and 0 for maxSize. Both are only stored, parceled and returned in this
    // class.
    private int minSize;
    private int maxSize;

    private int primaryColor;
    private int accentColor;
    private int tintColor;
    private int textSize;

    // 列数
    private int columnCount;
    // 单选多选
    private int mode;
    // 是否显示复选框
    private boolean showCheckBox;
    // 是否显示序号椭圆
    private boolean showNumberOval;
    // 是否支持预览
    private boolean previewEnabled;
    // 复选框颜色
    private int checkColor;
    // 选中的图标颜色
    private int checkedIconColor;
    // 最小选择数量
    private int minSelect;
    // 最大选择数量
    private int maxSelect;
    // 裁剪图片大小
    private int cropSize;
    // 最大宽度
    private int maxWidth;
    // 文件名
    private String fileName;

    // Live lists handed out by their getters, and neither is written to a Parcel. items seeds the
    // adapter's selection, which copies it once at construction.
    private ArrayList<String> selectedPaths;
    private ArrayList<MediaModel> items;
    // 请求代码
    private int requestCode;

    // Most colour defaults are resource ids from ColorRes, while textColor is an ARGB value parsed
    // from a hex string, so callers must know which kind each getter returns. backgroundColor,
    // accentColor, tintColor and checkedIconColor copy another field once here, so later changes
    // to the source field do not follow. maxSelect and minSelect start at 1. showCheckBox,
    // showNumberOval, toolbarColor and maxSelectCount keep Java's zero defaults.
    public PickerConfig() {
        this.title = "";
        this.subtitle = "";
        this.outputPath = "";
        this.fileName = "";
        // 0x1001, which is 4097 in decimal, stays until setRequestCode replaces it.
        this.requestCode = 0x1001;
        this.maxWidth = -1;
        this.maxSize = 0;
        this.minSize = -1;
        this.items = new ArrayList<>();
        this.selectedPaths = new ArrayList<>();
        this.theme = "Light";
        this.themeResId = StyleRes.pickerTheme;
        this.titleColor = ColorRes.titleColor;
        this.subtitleColor = ColorRes.subtitleColor;
        this.backgroundColor = this.titleColor;
        this.buttonColor = ColorRes.buttonColor;
        this.textColor = Color.parseColor("#666666");
        this.primaryColor = ColorRes.primaryColor;
        this.accentColor = this.primaryColor;
        this.tintColor = this.primaryColor;
        this.textSize = 24;
        this.mode = 1;
        this.columnCount = 3;
        this.maxSelect = 1;
        this.minSelect = 1;
        this.cropSize = 1024;
        this.previewEnabled = true;
        this.checkColor = ColorRes.checkColor;
        this.checkedIconColor = this.checkColor;
    }

    // this() runs first so the unparceled lists get their empty defaults. Each null string read
    // back falls back to the same default the no-argument constructor sets.
    public PickerConfig(@NonNull Parcel parcel) {
        this();
        String theme = parcel.readString();
        this.theme = theme != null ? theme : "Light";
        this.themeResId = parcel.readInt();
        String title = parcel.readString();
        this.title = title != null ? title : "";
        this.titleColor = parcel.readInt();
        String subtitle = parcel.readString();
        this.subtitle = subtitle != null ? subtitle : "";
        this.subtitleColor = parcel.readInt();
        this.maxSelectCount = parcel.readInt();
        String outputPath = parcel.readString();
        this.outputPath = outputPath != null ? outputPath : "";
        this.backgroundColor = parcel.readInt();
        this.buttonColor = parcel.readInt();
        this.toolbarColor = parcel.readInt();
        this.minSize = parcel.readInt();
        this.maxSize = parcel.readInt();
        this.textColor = parcel.readInt();
        this.primaryColor = parcel.readInt();
        this.accentColor = parcel.readInt();
        this.tintColor = parcel.readInt();
        this.textSize = parcel.readInt();
        this.columnCount = parcel.readInt();
        // Booleans travel as single bytes. Any nonzero byte reads back as true, matching the 1 or
        // 0 written in writeToParcel.
        this.showCheckBox = parcel.readByte() != 0;
        this.showNumberOval = parcel.readByte() != 0;
        this.previewEnabled = parcel.readByte() != 0;
        this.checkColor = parcel.readInt();
        this.checkedIconColor = parcel.readInt();
        this.minSelect = parcel.readInt();
        this.maxSelect = parcel.readInt();
        this.cropSize = parcel.readInt();
        this.maxWidth = parcel.readInt();
        String fileName = parcel.readString();
        this.fileName = fileName != null ? fileName : "";
        this.mode = parcel.readInt();
        this.requestCode = parcel.readInt();
    }

    /**
     * 获取选中的图标颜色
     *
     * @return 选中的图标颜色
     */
    public final int getCheckedIconColor() {
        // The adapter applies a tint to type 3 items only when this differs from
        // ColorRes.checkColor, its default.
        return checkedIconColor;
    }

    /**
     * 复选框颜色
     *
     * @return 复选框颜色
     */
    public final int getCheckColor() {
        return checkColor;
    }

    /**
     * 获取请求代码
     *
     * @return 请求代码
     */
    public final int getRequestCode() {
        return requestCode;
    }

    /**
     * 设置列数
     *
     * @param column 列数
     */
    public final void setColumnCount(int column) {
        this.columnCount = column;
    }

    /**
     * 获取列数
     *
     * @return 列数
     */
    public final int getColumnCount() {
        return columnCount;
    }

    /**
     * 获取数量
     *
     * @return 数量
     */
    public final int getSize() {
        // Returns maxSelectCount, not maxSelect; the two are separate fields.
        return maxSelectCount;
    }

    /**
     * 获取输出文件夹
     *
     * @return 输出文件夹
     */
    public final String getOutputPath() {
        return outputPath;
    }

    /**
     * 获取文件名
     *
     * @return 文件名
     */
    public final String getFileName() {
        return fileName;
    }

    /**
     * 设置最大数量
     *
     * @param value 最大数量
     */
    public final PickerConfig setMaxSelect(int value) {
        // Returns this for chaining. The adapter lets the selection grow until its size reaches
        // this value. With 1, a tap on another item replaces the selection instead of being
        // refused. Zero or less makes every add fall through to onSelectLimit.
        this.maxSelect = value;
        return this;
    }

    /**
     * 设置最小选择数量
     *
     * @param value 最小选择数量
     */
    public final PickerConfig setMinSelect(int value) {
        this.minSelect = value;
        return this;
    }

    /**
     * 获取裁剪图片大小
     *
     * @return 裁剪图片大小
     */
    public final int getCropSize() {
        return cropSize;
    }

    /**
     * 设置请求的代码
     *
     * @param value 请求代码
     */
    public final PickerConfig setRequestCode(int value) {
        this.requestCode = value;
        return this;
    }

    /**
     * 设置列数
     *
     * @param value 列数
     */
    public final PickerConfig withColumnCount(int value) {
        // Same effect as setColumnCount but returns this, so it can sit in a builder chain.
        this.columnCount = value;
        return this;
    }

    /**
     * 设置输出目录
     *
     * @param value 输出目录
     */
    public final void setOutputPath(@NonNull String value) {
        // Unlike most setters here it returns nothing, so it cannot be chained.
        this.outputPath = value;
    }

    /**
     * 获取最小选择数量
     *
     * @return 最小选择数量
     */
    public final int getMinSelect() {
        return minSelect;
    }

    /**
     * 获取副标题颜色
     *
     * @return 副标题颜色
     */
    public final int getSubtitleColor() {
        return subtitleColor;
    }

    /**
     * 获取副标题
     *
     * @return 副标题
     */
    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * 获取最大选择数量
     *
     * @return 最大选择数量
     */
    public final int getMaxSelect() {// 选择图片的最大数量
        return maxSelect;
    }

    /**
     * 获取按钮颜色
     *
     * @return 按钮颜色
     */
    public final int getButtonColor() {
        return buttonColor;
    }

    /**
     * 获取背景颜色
     *
     * @return 背景颜色
     */
    public final int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 获取工具栏颜色
     *
     * @return 工具栏颜色
     */
    public final int getToolbarColor() {
        return toolbarColor;
    }

    /**
     * 设置模式
     *
     * @return 参数实体
     */
    public final PickerConfig setCropMode() {
        // Mode 1 is also the constructor's default; modes 2 and 3 come from setSingleMode and
        // setMultiMode. Setting a mode does not change maxSelect, so the selection limit must be
        // set on its own.
        this.mode = 1;
        return this;
    }

    /**
     * 设置模式
     *
     * @return 参数实体
     */
    public final PickerConfig setSingleMode() {
        this.mode = 2;
        return this;
    }

    /**
     * 设置模式
     *
     * @return 参数实体
     */
    public final PickerConfig setMultiMode() {
        this.mode = 3;
        return this;
    }

    /**
     * 获取模式
     *
     * @return 模式
     */
    public final int getMode() {
        return mode;
    }

    /**
     * 获取最小尺寸
     *
     * @return 最小尺寸
     */
    public final int getMinSize() {
        return minSize;
    }

    /**
     * 获取最大尺寸
     *
     * @return 最大尺寸
     */
    public final int getMaxSize() {
        return maxSize;
    }

    /**
     * 获取最大宽度
     *
     * @return 最大宽度
     */
    public final int getMaxWidth() {
        return maxWidth;
    }

    /**
     * 是否显示复选框
     *
     * @return 是否显示复选框
     */
    public final boolean getShowCheckBox() {
        // In the adapter, true turns the row name and the check box tint white and gives the
        // number label the hollow circle background. The check box itself is shown only when
        // showNumberOval is false.
        return this.showCheckBox;
    }

    /**
     * 是否支持预览
     *
     * @return 是否支持预览
     */
    public final boolean getPreviewEnabled() {
        // Defaults to true. The adapter then sends row taps to onItemClick and moves selection to
        // the oval or the check area.
        return this.previewEnabled;
    }

    /**
     * 是否显示序号椭圆
     *
     * @return 是否显示序号椭圆
     */
    public final boolean getShowNumberOval() {
        return showNumberOval;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public final String getTitle() {
        return title;
    }

    /**
     * 获取标题颜色
     *
     * @return 标题颜色
     */
    public final int getTitleColor() {
        return titleColor;
    }

    /**
     * 获取主题资源
     *
     * @return 主题资源
     */
    public final int getThemeResId() {
        return themeResId;
    }

    /**
     * 获取文字颜色
     *
     * @return 文字颜色
     */
    public final int getTextColor() {
        return textColor;
    }

    /**
     * 获取文字大小
     *
     * @return 文字大小
     */
    public final int getTextSize() {
        return textSize;
    }

    /**
     * 获取强调色
     *
     * @return 强调色
     */
    public final int getTintColor() {
        return tintColor;
    }

    /**
     * 获取强调色
     *
     * @return 强调色
     */
    public final int getAccentColor() {
        return accentColor;
    }

    /**
     * 获取主题色
     *
     * @return 主题色
     */
    public final int getPrimaryColor() {
        return primaryColor;
    }

    /**
     * 获取选中的路径
     *
     * @return 选中的路径
     */
    public final ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * 获取选中的文件
     *
     * @return 选中的文件
     */
    public final ArrayList<MediaModel> getItems() {
        // The adapter copies this list at construction, so items added afterwards reach only
        // adapters built later.
        return items;
    }

    /**
     * 获取主题类型
     *
     * @return 主题类型
     */
    public final String getTheme() {
        return theme;
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order here is the read order in the Parcel constructor, field by field.
        parcel.writeString(this.theme);
        parcel.writeInt(this.themeResId);
        parcel.writeString(this.title);
        parcel.writeInt(this.titleColor);
        parcel.writeString(this.subtitle);
        parcel.writeInt(this.subtitleColor);
        parcel.writeInt(this.maxSelectCount);
        parcel.writeString(this.outputPath);
        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.buttonColor);
        parcel.writeInt(this.toolbarColor);
        parcel.writeInt(this.minSize);
        parcel.writeInt(this.maxSize);
        parcel.writeInt(this.textColor);
        parcel.writeInt(this.primaryColor);
        parcel.writeInt(this.accentColor);
        parcel.writeInt(this.tintColor);
        parcel.writeInt(this.textSize);
        parcel.writeInt(this.columnCount);
        parcel.writeByte((byte) (this.showCheckBox ? 1 : 0));
        parcel.writeByte((byte) (this.showNumberOval ? 1 : 0));
        parcel.writeByte((byte) (this.previewEnabled ? 1 : 0));
        parcel.writeInt(this.checkColor);
        parcel.writeInt(this.checkedIconColor);
        parcel.writeInt(this.minSelect);
        parcel.writeInt(this.maxSelect);
        parcel.writeInt(this.cropSize);
        parcel.writeInt(this.maxWidth);
        parcel.writeString(this.fileName);
        parcel.writeInt(this.mode);
        parcel.writeInt(this.requestCode);
    }

    // The Parcelable runtime finds this through the public static CREATOR field. The private
    // constructor stops outside code from making another.
    public static final class PickerConfigCreator implements Creator<PickerConfig> {
        private PickerConfigCreator() {
        }

        @Override
        public PickerConfig createFromParcel(Parcel parcel) {
            return new PickerConfig(parcel);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size for the runtime to fill.
            return new PickerConfig[size];
        }
    }

    public static final PickerConfigCreator CREATOR = new PickerConfigCreator();
}
