package com.cyridor.supd.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ad.AdFragment;

import app.picker.adapter.MediaSelectAdapter;
import app.picker.adapter.SelectListener;
import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;
import app.media.result.PickResult;
import app.media.picker.PickContract;

/**
 * Tab that opens the media picker through the Activity Result API, using the Java style of call,
 * and lists the picked items in the picker's own grid.
 */
public class Tab4Fragment extends AdFragment implements SelectListener {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private ActivityResultLauncher<PickerConfig> resultLauncher;
    private PickerConfig config;

    @Override
    protected void initView() {
        topbar.setTitle("java媒体库调用写法");

        // Register for activity result
        resultLauncher = registerForActivityResult(
                new PickContract(),
                new ActivityResultCallback<PickResult>() {
                    @Override
                    public void onActivityResult(PickResult result) {
                        // An empty result (back pressed) leaves the list as it is.
                        if (!result.isHasData()) return;
                        MediaSelectAdapter adapter = new MediaSelectAdapter(config, Tab4Fragment.this);
                        list.setLayoutManager(new GridLayoutManager(getContext(), config.getColumnCount()));
                        list.setAdapter(adapter);
                        adapter.setList(result.getItems());
                    }
                });

        topbar.addRightTextButton("选择", R.id.topbar_right_btn).setOnClickListener(v -> {
            // Single selection. The request code is 1, so the result is reported with pick mode 1.
            config = new PickerConfig();
            config.setSingleMode();
            config.setRequestCode(1);

            resultLauncher.launch(config);
        });
    }

    // The listed items are only shown: taps on them change nothing here.
    @Override
    public void onItemClick(View view, MediaModel item) {
    }

    @Override
    public void onSelectLimit() {
    }

    @Override
    public void onMaxSelected() {
    }

    @Override
    protected void onAdClosed() {
        // Ad closed, nothing to do for this fragment
    }
}
