package app.picker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;

import java.util.ArrayList;

/**
 * Keeps its own selection list, seeded from the config's items, plus one highlighted position
 * where -1 means none.
 */
public abstract class AbstractPhotoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements LoadMoreModule {
    private final SelectListener listener;
    private final ArrayList<MediaModel> selectedItems;
    private final PickerConfig config;
    private int selectedPosition;

    public AbstractPhotoAdapter(PickerConfig config, SelectListener listener, int layout) {
        super(layout);
        this.config = config;
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
        this.selectedPosition = -1;
        // The list is copied here. Later changes to the config's list do not reach the adapter,
        // and adapter changes do not reach the config.
        this.selectedItems.addAll(config.getItems());
    }

    /**
     * 获取点击事件监听器
     *
     * @return 监听器
     */
    protected final SelectListener getListener() {
        return this.listener;
    }

    /**
     * 获取所有选中的文件
     *
     * @return 所有选中的文件
     */
    protected final ArrayList<MediaModel> getSelectedItems() {
        // Returns the live list, not a copy, so callers that change it change the adapter's
        // selection.
        return this.selectedItems;
    }

    /**
     * 选中的位置
     *
     * @return 选中的位置
     */
    protected final int getSelectedIndex() {
        return this.selectedPosition;
    }

    /**
     * 获取参数
     *
     * @return 参数
     */
    protected final PickerConfig getConfig() {
        return this.config;
    }

    /**
     * 获取所有选中的文件
     *
     * @return 所有选中的文件
     */
    public final ArrayList<MediaModel> getItemList() {
        // Same live list as getSelectedItems.
        return this.selectedItems;
    }
    
    /**
     * 获取当前选中的数量
     *
     * @return 当前选中的数量
     */
    public final int getSelectedCount() {
        return this.selectedItems.size();
    }

    /**
     * 获得选中的位置
     *
     * @return 选中的位置
     */
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置选中并且修改位置
     */
    public final void setSelectedPosition(int value) {
        // Returning early avoids notifying the same position twice when nothing changed.
        if (value == this.selectedPosition) return;
        int oldValue = this.selectedPosition;
        this.selectedPosition = value;
        // Both the old and the new position are notified. The old one is -1 on the first call.
        notifyItemChanged(oldValue);
        notifyItemChanged(this.selectedPosition);
    }
}
