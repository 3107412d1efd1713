/*
 * Binds each MediaModel into a list row showing a thumbnail, the name, an info line and selection
 * controls, and handles the taps that change the selection. The selection lives in the list
 * returned by the base class's getSelectedItems, so tap handlers and later binds all read and
 * write that same list. A row's number is its index in that list plus one. Which view takes the
 * selection tap depends on previewEnabled and showNumberOval. maxSelect caps the list: a tap on a
 * full list replaces the old choice when the cap is 1 and calls onSelectLimit otherwise.
 */
package app.picker.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
 * Single-column row binding with selection by check box, number oval or whole-item tap, depending
 * on the config flags.
 */
public final class PhotoGridAdapter extends AbstractPhotoAdapter {
    /**
     * One formatter serves every bind. item.getDateAdded() goes through new Date(long), so it is
     * read as milliseconds since the epoch and printed as year.month.day.
     */
    private final SimpleDateFormat dateFormat;

    /**
     * The base constructor copies config.getItems() into the selection list, so items preset in
     * the config bind as selected and numbered from the first pass.
     */
    public PhotoGridAdapter(PickerConfig config, SelectListener listener) {
        super(config, listener, AdapterDefaults.listItemLayout);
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
        final QMUIRadiusImageView2 imageView = holder.getView(IdRes.imageView);
        // Media type 3 gets no Glide load. A tint is set only when checkedIconColor differs from
        // ColorRes.checkColor, and getColor reads that value as a colour resource id.
        if (item.getMediaType() == 3) {
            if (getConfig().getCheckedIconColor() != ColorRes.checkColor) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), getConfig().getCheckedIconColor()));
            }
        } else {
            // Rows are recycled, so a filter left by an earlier type 3 bind is removed before the
            // thumbnail loads.
            imageView.clearColorFilter();
            Glide.with(getContext()).load(item.getPath()).into(imageView);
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
        // For a 1920 by 1080 image the line reads 1920x1080, two tabs, the formatted date, two
        // tabs, then the size text.
        buffer
                .append("\t\t")
                .append(this.dateFormat.format(new Date(item.getDateAdded())))
                .append("\t\t")
                .append(item.getSizeText());
        holder.setText(IdRes.textInfo, buffer.toString());
        final ConstraintLayout layoutItem = holder.getView(IdRes.layoutItem);
        final CheckBox checkBox = holder.getView(IdRes.checkBox);
        final View layoutCheck = holder.getView(IdRes.layoutCheck);
        final TextView textNumOval = holder.getView(IdRes.textNumOval);
        final ImageView imageChecked = holder.getView(IdRes.imageChecked);
        // The name and the check box tint turn white, and the oval gets the hollow circle.
        if (getConfig().getShowCheckBox()) {
            holder.setTextColor(IdRes.textName, Color.WHITE);
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
            textNumOval.setBackgroundResource(DrawableIds.checkedOval);
        }
        // Every selection control is hidden first because views are recycled. The branches below
        // reveal only the ones the config calls for, and the check state is set from membership
        // whatever is shown.
        checkBox.setVisibility(View.GONE);
        layoutCheck.setVisibility(View.GONE);
        checkBox.setChecked(this.getSelectedItems().contains(item));
        textNumOval.setVisibility(View.GONE);
        imageChecked.setVisibility(View.GONE);
        // The label is the 1-based place in the selection: an item third in the list shows 3, and
        // an unselected item shows an empty string.
        textNumOval.setText(this.getSelectedItems().indexOf(item) < 0 ? "" : String.valueOf(this.getSelectedItems().indexOf(item) + 1));
        if (item.getMediaType() == 3) {
            imageChecked.setVisibility(View.VISIBLE);
            // The bold tick follows the adapter's selectedPosition rather than the selection list.
            // setSelectedPosition notifies both the old and the new row, so only one row shows it.
            imageChecked.setImageResource(this.getSelectedIndex() == this.getItemPosition(item) ? DrawableIds.checkedBold : DrawableIds.unchecked);
        }
        // 如果支持预览功能
        if (this.getConfig().getPreviewEnabled()) {
            // With preview on, tapping the row only reports to the listener with the thumbnail
            // view, and selection moves to the oval or the check area.
            layoutItem.setOnClickListener(clicked -> this.getListener().onItemClick(imageView, item));
            if (this.getConfig().getShowNumberOval()) {
                textNumOval.setVisibility(View.VISIBLE);
                textNumOval.setOnClickListener(clicked -> {
                    if (this.getSelectedItems().contains(item)) {
                        // Removing an entry shifts every later selection number down by one. Every
                        // item from oldIndex on is therefore notified so its label is rebound.
                        final int oldIndex = this.getSelectedItems().indexOf(item);
                        // Given selection [A, B, C], tapping A leaves [B, C]. The loop rebinds B
                        // and C as 1 and 2, and A's own label is cleared directly since A is no
                        // longer in the list.
                        this.getSelectedItems().remove(oldIndex);
                        for (int index = oldIndex, toIndex = this.getSelectedItems().size(); index < toIndex; index++) {
                            this.notifyItemChanged(this.getItemPosition(this.getSelectedItems().get(index)));
                        }
                        textNumOval.setText("");
                    } else if (this.getSelectedItems().size() < this.getConfig().getMaxSelect()) {
                        // Appending makes the new size equal the item's 1-based place, so the size
                        // is its label.
                        this.getSelectedItems().add(item);
                        textNumOval.setText(String.valueOf(this.getSelectedItems().size()));
                    } else if (this.getConfig().getMaxSelect() == 1) {
                        // This branch is reached only when the list holds at least maxSelect
                        // items, that is one, so get(0) exists. Its position is read before clear
                        // so the old row can be rebound unselected.
                        final int oldIndex = this.getItemPosition(this.getSelectedItems().get(0));
                        this.getSelectedItems().clear();
                        this.getSelectedItems().add(item);
                        textNumOval.setText(String.valueOf(this.getSelectedItems().size()));
                        this.notifyItemChanged(oldIndex);
                    } else this.getListener().onSelectLimit();
                });
            } else {
                // Same toggle rules as the oval, but the tapped row's state is shown by setting
                // the check box directly instead of a number.
                checkBox.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.VISIBLE);
                layoutCheck.setOnClickListener(clicked -> {
                    if (this.getSelectedItems().contains(item)) {
                        final int oldIndex = this.getSelectedItems().indexOf(item);
                        this.getSelectedItems().remove(oldIndex);
                        for (int index = oldIndex, toIndex = this.getSelectedItems().size(); index < toIndex; index++) {
                            this.notifyItemChanged(this.getItemPosition(this.getSelectedItems().get(index)));
                        }
                        checkBox.setChecked(false);
                    } else if (this.getSelectedItems().size() < this.getConfig().getMaxSelect()) {
                        this.getSelectedItems().add(item);
                        checkBox.setChecked(true);
                    } else if (this.getConfig().getMaxSelect() == 1) {
                        final int oldIndex = this.getItemPosition(this.getSelectedItems().get(0));
                        this.getSelectedItems().clear();
                        this.getSelectedItems().add(item);
                        checkBox.setChecked(true);
                        this.notifyItemChanged(oldIndex);
                    } else this.getListener().onSelectLimit();
                });
            }
        } else {
            // Without preview, the whole row toggles the selection. The handler updates both the
            // check box and the number label, so whichever is visible matches without a rebind.
            if (this.getConfig().getShowNumberOval()) textNumOval.setVisibility(View.VISIBLE);
            else checkBox.setVisibility(View.VISIBLE);
            layoutItem.setOnClickListener(clicked -> {
                if (this.getSelectedItems().contains(item)) {
                    final int oldIndex = this.getSelectedItems().indexOf(item);
                    this.getSelectedItems().remove(oldIndex);
                    for (int index = oldIndex, toIndex = this.getSelectedItems().size(); index < toIndex; index++) {
                        this.notifyItemChanged(this.getItemPosition(this.getSelectedItems().get(index)));
                    }
                    checkBox.setChecked(false);
                    textNumOval.setText("");
                } else if (this.getSelectedItems().size() < this.getConfig().getMaxSelect()) {
                    this.getSelectedItems().add(item);
                    checkBox.setChecked(true);
                    textNumOval.setText(String.valueOf(this.getSelectedItems().size()));
                } else if (this.getConfig().getMaxSelect() == 1) {
                    final int oldIndex = this.getItemPosition(this.getSelectedItems().get(0));
                    this.getSelectedItems().clear();
                    this.getSelectedItems().add(item);
                    // The replaced item's row is rebound so it drops its check and number.
                    this.notifyItemChanged(oldIndex);
                    checkBox.setChecked(true);
                    textNumOval.setText(String.valueOf(this.getSelectedItems().size()));
                } else this.getListener().onSelectLimit();
            });
        }
    }
}
