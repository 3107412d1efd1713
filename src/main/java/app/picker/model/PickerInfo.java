/*
 * Carries a theme, a path and a title as one Parcelable value, with with* setters that return the
 * same object for chaining. Both constructors leave each field non-null, the Parcel one by mapping
 * null strings to the defaults. writeToParcel writes theme, path and title in the order that
 * constructor reads them.
 */
package app.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public final class PickerInfo implements Parcelable {
    private String path;
    private String title;
    private String theme;

    public PickerInfo() {
        this.path = "";
        this.title = "";
        this.theme = "Light";
    }

    /**
     * this() runs first, though each field is then overwritten from the parcel. A null string
     * falls back to "Light" or the empty string.
     */
    public PickerInfo(@NonNull Parcel parcel) {
        this();
        String theme = parcel.readString();
        this.theme = theme != null ? theme : "Light";
        String path = parcel.readString();
        this.path = path != null ? path : "";
        String title = parcel.readString();
        this.title = title != null ? title : "";
    }

    /**
     * 主题
     *
     * @return 主题
     */
    public final String getTheme() {
        return theme;
    }

    /**
     * 主题
     *
     * @param value 主题
     * @return 模型实体
     */
    public final PickerInfo withTheme(@NonNull String value) {
        this.theme = value;
        return this;
    }

    /**
     * 目录
     *
     * @return 目录
     */
    public final String getPath() {
        return this.path;
    }

    /**
     * 目录
     *
     * @param value 目录
     * @return 模型实体
     */
    public final PickerInfo withPath(@NonNull String value) {
        this.path = value;
        return this;
    }

    /**
     * 标题
     *
     * @return 标题
     */
    public final String getTitle() {
        return title;
    }

    /**
     * 标题
     *
     * @param title 标题
     * @return 模型实体
     */
    public final PickerInfo withTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Changing this order, or adding a field, needs the same change in the Parcel constructor.
        parcel.writeString(this.theme);
        parcel.writeString(this.path);
        parcel.writeString(this.title);
    }

    /**
     * The runtime reaches this through CREATOR, and the private constructor stops outside code
     * from making others.
     */
    public static final class PickerInfoCreator implements Creator<PickerInfo> {
        private PickerInfoCreator() {
        }

        @Override
        public PickerInfo createFromParcel(Parcel parcel) {
            return new PickerInfo(parcel);
        }

        @Override
        public PickerInfo[] newArray(int size) {
            return new PickerInfo[size];
        }
    }

    public static final PickerInfoCreator CREATOR = new PickerInfoCreator();
}
