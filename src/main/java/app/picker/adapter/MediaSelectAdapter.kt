/*
 * Binds each grid cell of the media picker: it loads the thumbnail with Glide or tints the icon
 * for media type 3, fills the duration text, and shows selection either as a numbered label or as
 * a checkbox. Selection lives in the inherited selectedItems list, whose order gives each item its
 * number (list index + 1). Click handlers change that list directly and call notifyItemChanged for
 * cells whose numbers shift, so convert runs again and redraws them from the list. With
 * previewEnabled the image click goes to the listener; otherwise tapping the image toggles
 * selection.
 */
package app.picker.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.picker.AdapterDefaults
import app.picker.ColorRes
import app.picker.DrawableIds
import app.picker.IdRes
import app.picker.model.MediaModel
import app.picker.model.PickerConfig
import app.res.util.DisplayUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * Limits and display choices come from PickerConfig; the SelectListener receives image clicks in
 * preview mode and a callback when the selection limit is reached.
 */
class MediaSelectAdapter(config: PickerConfig, listener: SelectListener) :
    AbstractPhotoAdapter(config, listener, AdapterDefaults.gridItemLayout) {

    /**
     * Runs for every bound cell, including recycled ones, so each view it touches is reset and
     * then set again from item and selectedItems.
     */
    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        // Adapter position of this item, compared below with the inherited selectedIndex to pick
        // the checked or unchecked icon for media type 3.
        val currentIndex: Int = getItemPosition(item)
        val radiusView: QMUIRadiusImageView2 = holder.getView(IdRes.mediaImage)
        if (item.mediaType == 3) {
            // Tint the icon only when a non-default color is configured
            if (config.checkedIconColor != ColorRes.defaultColor) {
                radiusView.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        config.checkedIconColor
                    )
                )
            }
        } else {
            // A recycled view may still carry the tint from a type 3 item, so it is cleared before
            // the picture at path is loaded.
            radiusView.clearColorFilter()
            Glide.with(context).load(item.path)
                .into(radiusView)
        }
        // Only media types 2 and 3 show a duration; other types get empty text so a recycled cell
        // drops the old value.
        if (item.mediaType == 2 || item.mediaType == 3) {
            holder.setText(IdRes.durationText, item.durationText)
        } else {
            holder.setText(IdRes.durationText, "")
        }
        val checkBox: CheckBox = holder.getView(IdRes.checkBox)
        val checkArea: View = holder.getView(IdRes.checkArea)
        val textViewNum: TextView = holder.getView(IdRes.textViewNum)
        val textViewNumOval: TextView = holder.getView(IdRes.textViewNumOval)
        val selectIcon: ImageView = holder.getView(IdRes.selectIcon)
        // Every selection control is hidden first, and the branches below show only the ones the
        // current config uses, so a recycled cell never keeps a control from another mode.
        checkBox.visibility = View.GONE
        checkArea.visibility = View.GONE
        checkBox.isChecked = selectedItems.contains(item)
        textViewNum.visibility = View.GONE
        textViewNumOval.visibility = View.GONE
        selectIcon.visibility = View.GONE
        // indexOf relies on MediaModel.equals, which compares path only, and returns -1 when the
        // item is not selected; for a list [A, B] the cell of B shows 2.
        val selectedIndex: Int = selectedItems.indexOf(item)
        textViewNum.text = if (selectedIndex < 0) "" else "${selectedIndex + 1}"
        textViewNumOval.text = if (selectedIndex < 0) "" else "${selectedIndex + 1}"
        // The layout must give textViewNum a GradientDrawable background, or this cast throws; its
        // border becomes a 1 dp stroke in config.checkColor.
        val drawable: GradientDrawable = textViewNum.background as GradientDrawable
        drawable.setStroke(
            DisplayUtil.dp(context, 1),
            ContextCompat.getColor( context, config.checkColor )
        )
        textViewNum.background = drawable
        if (item.mediaType == 3) {
            selectIcon.visibility = View.VISIBLE
            selectIcon.setImageResource(
                if (this.selectedIndex == currentIndex) DrawableIds.checkedBold else DrawableIds.unchecked
            )
        }
        // In preview mode the image click only reports to the listener, and selection is toggled
        // through the number oval or the check area instead.
        if (config.previewEnabled) {
            radiusView.setOnClickListener {
                listener.onItemClick(radiusView, item)
            }
            if (config.showNumberOval) {
                textViewNumOval.visibility = View.VISIBLE
                textViewNumOval.setOnClickListener {
                    if (selectedItems.contains(item)) {
                        val index: Int = selectedItems.indexOf(item)
                        // Removing an entry moves every later entry down one place: removing A
                        // from [A, B, C] makes B number 1 and C number 2, so those cells must be
                        // rebound.
                        selectedItems.removeAt(index)
                        val count = selectedItems.size
                        // Refresh the numbers of the items after the removed one
                        for (i in index until count) {
                            notifyItemChanged(this.getItemPosition(selectedItems[i]))
                        }
                        textViewNumOval.text = ""
                    } else {
                        // Below maxSelect the item is appended; with maxSelect 1 the earlier pick
                        // is replaced and its cell rebound to clear its mark; otherwise the
                        // listener hears of the limit and the list stays unchanged.
                        if (selectedItems.size < config.maxSelect) {
                            selectedItems.add(item)
                        } else if (config.maxSelect == 1) {
                            val oldIndex: Int = this.getItemPosition(selectedItems[0])
                            selectedItems.clear()
                            selectedItems.add(item)
                            notifyItemChanged(oldIndex)
                        } else {
                            listener.onMaxSelected()
                            return@setOnClickListener
                        }
                        // The new item was appended last, so its number equals the list size; with
                        // maxSelect 1 that is always 1.
                        textViewNumOval.text = "${selectedItems.size}"
                    }
                }
            } else {
                checkBox.visibility = View.VISIBLE
                checkArea.visibility = View.VISIBLE
                // Uses the same toggle, renumbering and limit rules as the oval handler, but shows
                // the result as the checkbox state instead of a number.
                checkArea.setOnClickListener {
                    if (selectedItems.contains(item)) {
                        val removedIndex: Int = selectedItems.indexOf(item)
                        selectedItems.removeAt(removedIndex)
                        val count = selectedItems.size
                        for (index in removedIndex until count) {
                            notifyItemChanged(this.getItemPosition(selectedItems[index]))
                        }
                        checkBox.isChecked = false
                    } else {
                        if (selectedItems.size < config.maxSelect) {
                            selectedItems.add(item)
                        } else if (config.maxSelect == 1) {
                            val oldIndex: Int = this.getItemPosition(selectedItems[0])
                            selectedItems.clear()
                            selectedItems.add(item)
                            notifyItemChanged(oldIndex)
                        } else {
                            listener.onMaxSelected()
                            return@setOnClickListener
                        }
                        checkBox.isChecked = true
                    }
                }
            }
        } else {
            // Without preview, only selected items show their number label, while checkbox mode
            // shows the box on every item.
            if (config.showNumberOval) {
                if (selectedItems.contains(item)) {
                    textViewNum.visibility = View.VISIBLE
                } else {
                    textViewNum.visibility = View.GONE
                }
            } else {
                checkBox.visibility = View.VISIBLE
            }
            // Here tapping the image itself toggles selection, following the same removal
            // renumbering and maxSelect rules as the handlers above.
            radiusView.setOnClickListener {
                if (selectedItems.contains(item)) {
                    val removedIndex: Int = selectedItems.indexOf(item)
                    selectedItems.removeAt(removedIndex)
                    val count = selectedItems.size
                    for (index in removedIndex until count) {
                        notifyItemChanged(this.getItemPosition(selectedItems[index]))
                    }
                    checkBox.isChecked = false
                    textViewNum.visibility = View.GONE
                } else {
                    if (selectedItems.size < config.maxSelect) {
                        selectedItems.add(item)
                    } else if (config.maxSelect == 1) {
                        val oldIndex: Int = this.getItemPosition(selectedItems[0])
                        selectedItems.clear()
                        selectedItems.add(item)
                        notifyItemChanged(oldIndex)
                    } else {
                        listener.onMaxSelected()
                        return@setOnClickListener
                    }
                    checkBox.isChecked = true
                    textViewNum.text = "${selectedItems.size}"
                    // In checkbox mode the number label stays hidden, so the handler stops after
                    // updating its text.
                    if (!config.showNumberOval) {
                        return@setOnClickListener
                    }
                    textViewNum.visibility = View.VISIBLE
                }
            }
        }
    }
}
