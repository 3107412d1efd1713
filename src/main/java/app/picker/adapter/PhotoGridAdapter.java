package app.picker.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import app.picker.AdapterDefaults;
import app.picker.ColorRes;
import app.picker.DrawableIds;
import app.picker.IdRes;
import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Grid cell binding with selection by check box, number oval or whole-item tap, depending on the
 * config flags.
 */
public final class PhotoGridAdapter extends AbstractPhotoAdapter {
    private final SimpleDateFormat dateFormat;

    public PhotoGridAdapter(PickerConfig parameter, SelectListener listener) {
        super(parameter, listener, AdapterDefaults.gridItemLayout);
        // Formats the added time as four-digit year, month and day separated by dots.
        this.dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    }

    /**
     * 绑定项目数据时会调用此方法
     *
     * @param holder ViewHolder
     * @param item   项目数据
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, @NonNull MediaModel item) {
        final QMUIRadiusImageView2 view = holder.getView(IdRes.imageView);
        // Type 3 items are never loaded through Glide. They only get a tint, and only when
        // checkedIconColor differs from the default check color.
        if (item.getMediaType() == 3) {
            if (getConfig().getCheckedIconColor() != ColorRes.checkColor) {
                view.setColorFilter(ContextCompat.getColor(getContext(), getConfig().getCheckedIconColor()));
            }
        } else {
            view.clearColorFilter();
            Glide.with(getContext()).load(item.getPath()).into(view);
        }
        holder.setText(IdRes.textName, item.getName());
        StringBuffer buffer = new StringBuffer();
        // Types other than 2 and 3 show width, "x" and height. Types 2 and 3 show the duration
        // text instead.
        if (item.getMediaType() != 2 &&
                item.getMediaType() != 3) {
            buffer.append(item.getWidth());
            buffer.append("x");
            buffer.append(item.getHeight());
        } else {
            buffer.append(item.getDurationText());
        }
        // Each field is separated by two tab characters.
        buffer
                .append("\t\t")
                .append(this.dateFormat.format(new Date(item.getDateAdded())))
                .append("\t\t")
                .append(item.getSizeText());
        holder.setText(IdRes.textInfo, buffer.toString());
        final ConstraintLayout view1 = holder.getView(IdRes.layoutItem);
        final CheckBox view2 = holder.getView(IdRes.checkBox);
        final View view3 = holder.getView(IdRes.layoutCheck);
        final TextView view4 = holder.getView(IdRes.textNumOval);
        final ImageView view5 = holder.getView(IdRes.imageChecked);
        // -1 as an ARGB int is opaque white, so the name and the check box tint turn white, and
        // the oval gets the hollow circle.
        if (getConfig().getShowCheckBox()) {
            holder.setTextColor(IdRes.textName, -1);
            view2.setButtonTintList(ColorStateList.valueOf(-1));
            view4.setBackgroundResource(DrawableIds.drawableFirst);
        }
        // Every control is hidden first and shown again below according to the config, because a
        // recycled holder keeps the previous item's visibility.
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view2.setChecked(this.getSelectedItems().contains(item));
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        // One-based position in the selection list, so the third selected item shows 3. Unselected
        // items show an empty string.
        view4.setText(this.getSelectedItems().indexOf(item) < 0 ? "" : String.valueOf(this.getSelectedItems().indexOf(item) + 1));
        if (item.getMediaType() == 3) {
            view5.setVisibility(View.VISIBLE);
            // The bold tick marks only the item whose position equals the adapter's selected
            // index.
            view5.setImageResource(this.getSelectedIndex() == this.getItemPosition(item) ? DrawableIds.drawableSecond : DrawableIds.drawableThird);
        }
        // 如果支持预览功能
        if (this.getConfig().getPreviewEnabled()) {
            // The image view, not the tapped layout, is passed to onItemClick.
            view1.setOnClickListener(view6 -> this.getListener().onItemClick(view, item));
            if (this.getConfig().getShowNumberOval()) {
                view4.setVisibility(View.VISIBLE);
                view4.setOnClickListener(view7 -> {
                    if (this.getSelectedItems().contains(item)) {
                        // Removing an entry shifts every later selection number down by one. Every
                        // item from oldIndex on is therefore notified so its label is rebound.
                        final int oldIndex = this.getSelectedItems().indexOf(item);
                        this.getSelectedItems().remove(oldIndex);
                        for (int index = oldIndex, toIndex = this.getSelectedItems().size(); index < toIndex; index++) {
                            this.notifyItemChanged(this.getItemPosition(this.getSelectedItems().get(index)));
                        }
                        view4.setText("");
                    } else if (this.getSelectedItems().size() < this.getConfig().getMaxSelect()) {
                        this.getSelectedItems().add(item);
                        view4.setText(String.valueOf(this.getSelectedItems().size()));
                    } else if (this.getConfig().getMaxSelect() == 1) {
                        final int oldIndex = this.getItemPosition(this.getSelectedItems().get(0));
                        this.getSelectedItems().clear();
                        this.getSelectedItems().add(item);
                        view4.setText(String.valueOf(this.getSelectedItems().size()));
                        this.notifyItemChanged(oldIndex);
                    } else this.getListener().onSelectLimit();
                });
            } else {
                // Without the number oval, the check box and its surrounding area take taps
                // instead, under the same selection rules.
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                view3.setOnClickListener(view7 -> {
                    if (this.getSelectedItems().contains(item)) {
                        final int oldIndex = this.getSelectedItems().indexOf(item);
                        this.getSelectedItems().remove(oldIndex);
                        for (int index = oldIndex, toIndex = this.getSelectedItems().size(); index < toIndex; index++) {
                            this.notifyItemChanged(this.getItemPosition(this.getSelectedItems().get(index)));
                        }
                        view2.setChecked(false);
                    } else if (this.getSelectedItems().size() < this.getConfig().getMaxSelect()) {
                        this.getSelectedItems().add(item);
                        view2.setChecked(true);
                    } else if (this.getConfig().getMaxSelect() == 1) {
                        final int oldIndex = this.getItemPosition(this.getSelectedItems().get(0));
                        this.getSelectedItems().clear();
                        this.getSelectedItems().add(item);
                        view2.setChecked(true);
                        this.notifyItemChanged(oldIndex);
                    } else this.getListener().onSelectLimit();
                });
            }
        } else {
            // Without preview, a tap anywhere on the item toggles selection rather than opening
            // it.
            if (this.getConfig().getShowNumberOval()) view4.setVisibility(View.VISIBLE);
            else view2.setVisibility(View.VISIBLE);
            view1.setOnClickListener(view6 -> {
                if (this.getSelectedItems().contains(item)) {
                    final int oldIndex = this.getSelectedItems().indexOf(item);
                    this.getSelectedItems().remove(oldIndex);
                    for (int index = oldIndex, toIndex = this.getSelectedItems().size(); index < toIndex; index++) {
                        this.notifyItemChanged(this.getItemPosition(this.getSelectedItems().get(index)));
                    }
                    view2.setChecked(false);
                    view4.setText("");
                } else if (this.getSelectedItems().size() < this.getConfig().getMaxSelect()) {
                    this.getSelectedItems().add(item);
                    view2.setChecked(true);
                    view4.setText(String.valueOf(this.getSelectedItems().size()));
                } else if (this.getConfig().getMaxSelect() == 1) {
                    final int oldIndex = this.getItemPosition(this.getSelectedItems().get(0));
                    this.getSelectedItems().clear();
                    this.getSelectedItems().add(item);
                    this.notifyItemChanged(oldIndex);
                    view2.setChecked(true);
                    view4.setText(String.valueOf(this.getSelectedItems().size()));
                } else this.getListener().onSelectLimit();
            });
        }
    }
}
