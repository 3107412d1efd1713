package app.picker.adapter;

import android.view.View;

import app.picker.model.MediaModel;

/**
 * 选择监听
 */
public interface SelectListener {
    /**
     * 点击预览
     *
     * @param view 图片控件
     * @param item 点击的文件
     */
    void onItemClick(View view, MediaModel item);

    /**
     * 已达到最大选择数量（列表）
     */
    void onSelectLimit();

    /**
     * 已达到最大选择数量（宫格）
     */
    void onMaxSelected();
}
