/*
 * Builds the picker's config from the intent, fills a list or grid with MediaStore rows, and lets
 * the adapter track selection. The adapter reports item taps through onItemClick and limit hits
 * through onMaxSelected and onSelectLimit. The top bar's 确定 button goes through confirm, which
 * enforces the minimum before returning the result.
 */
package com.quexin.pickmedialib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;

import app.picker.adapter.AbstractPhotoAdapter;
import app.picker.adapter.MediaSelectAdapter;
import app.picker.adapter.PhotoGridAdapter;
import app.picker.adapter.SelectListener;
import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The media picker that PickContract starts: lists the device's images, videos and audio from
 * MediaStore, lets the user select them by the config's rules, and returns the chosen items with
 * result code 4096 under "MediaPickerData". Back cancels.
 */
public class MediaPickerActivity extends AppCompatActivity implements SelectListener {
    private PickerConfig config;
    private AbstractPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing config falls back to the defaults of a new PickerConfig.
        config = getIntent().getParcelableExtra("MediaPickerOptions");
        if (config == null) {
            config = new PickerConfig();
        }
        // The items and paths do not travel inside the parcelled config, so they come separately.
        ArrayList<MediaModel> items = getIntent().getParcelableArrayListExtra("MediaPickerData");
        if (items != null) {
            config.getItems().addAll(items);
        }
        // The string list in this extra is added to the config's selected paths.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("MediaPickerMimeType");
        if (paths != null) {
            config.getSelectedPaths().addAll(paths);
        }
        // The theme must be set before super.onCreate and setContentView for the window and
        // inflated views to use it.
        setTheme(config.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);

        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(config.getTitle().isEmpty() ? "选择媒体" : config.getTitle());
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("确定", R.id.topbar_right_btn).setOnClickListener(v -> confirm());

        RecyclerView list = findViewById(R.id.picker_list);
        // A column count of exactly 1 gives a vertical list with PhotoGridAdapter; any other count
        // gives a grid with MediaSelectAdapter and that many columns.
        if (config.getColumnCount() == 1) {
            adapter = new PhotoGridAdapter(config, this);
            list.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter = new MediaSelectAdapter(config, this);
            list.setLayoutManager(new GridLayoutManager(this, config.getColumnCount()));
        }
        list.setAdapter(adapter);
        List<MediaModel> media = loadMedia();
        adapter.setList(media);
        // The empty view shows only when the query returned no rows.
        findViewById(R.id.picker_empty).setVisibility(media.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirm() {
        // Only the minimum is checked here; reaching the maximum is reported by the adapter
        // through onMaxSelected or onSelectLimit.
        if (adapter.getSelectedCount() < config.getMinSelect()) {
            Toast.makeText(this, "请至少选择" + config.getMinSelect() + "个文件", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result carries the adapter's getItemList() under "MediaPickerData", with result code
        // 4096 rather than RESULT_OK.
        setResult(4096, new Intent().putParcelableArrayListExtra("MediaPickerData", adapter.getItemList()));
        finish();
    }

    /**
     * Images, videos and audio on external storage, newest first.
     */
    private List<MediaModel> loadMedia() {
        List<MediaModel> media = new ArrayList<>();
        // The Files table holds every media type, so the selection below narrows it to three.
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                "duration", MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        String[] types = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)};
        // The three placeholders take the image, video and audio type codes. A null cursor ends
        // the loop with an empty list, and try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, columns,
                MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?,?)", types,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaModel model = new MediaModel();
                model.setPath(cursor.getString(0));
                model.setName(cursor.getString(1));
                model.setSize(cursor.getLong(2));
                model.setSizeText(sizeText(model.getSize()));
                // MediaStore stores durations in milliseconds: 125000 ms becomes 125 s, formatted
                // as "02:05".
                long duration = cursor.getLong(3) / 1000;
                model.setDurationText(String.format(Locale.US, "%02d:%02d", duration / 60, duration % 60));
                // The date columns are in seconds, so they are scaled to milliseconds.
                model.setDateAdded(cursor.getLong(4) * 1000);
                model.setDateModified(cursor.getLong(5) * 1000);
                int type = cursor.getInt(6);
                // Images map to 1, videos to 2 and everything else to 3; onItemClick treats 3 as
                // audio.
                model.setMediaType(type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? 1
                        : type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 2 : 3);
                model.setWidth(cursor.getInt(7));
                model.setHeight(cursor.getInt(8));
                // The index is the item's position in this newest-first list.
                model.setIndex(media.size());
                media.add(model);
            }
        }
        return media;
    }

    private static String sizeText(long size) {
        // Sizes are shown in binary units: 1536 gives "1.5KB" and 3145728 gives "3.0MB".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }

    /**
     * Shows the item large: the picture for images and videos, the name for audio. The item
     * becomes the adapter's highlighted one.
     */
    @Override
    public void onItemClick(View view, MediaModel item) {
        // The tapped item becomes the adapter's highlighted position before the dialog opens.
        adapter.setSelectedPosition(adapter.getItemPosition(item));
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(item.getName());
        if (item.getMediaType() == 3) {
            builder.setMessage(item.getDurationText() + "  " + item.getSizeText());
        } else {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            Glide.with(this).load(item.getPath()).into(image);
            builder.setView(image);
        }
        builder.setPositiveButton("关闭", null).show();
    }

    @Override
    public void onSelectLimit() {
        // Both limit callbacks show the same maximum-count toast.
        onMaxSelected();
    }

    @Override
    public void onMaxSelected() {
        Toast.makeText(this, "最多选择" + config.getMaxSelect() + "个文件", Toast.LENGTH_SHORT).show();
    }
}
