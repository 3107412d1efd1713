package com.cyridor.supd.pixel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseActivity;
import com.cyridor.supd.catalog.ExportRecord;
import com.cyridor.supd.catalog.PixelProjectRepository;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 导出记录: every export, newest first, each with a button that shares its image: the gallery copy
 * when there is one, otherwise the cache file.
 */
public final class ExportHistoryActivity extends BaseActivity {
    /**
     * Fixed pattern in the device's time zone; SimpleDateFormat is not thread-safe, and it is used
     * here only on the main thread.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_export_history;
    }

    @Override
    protected void init() {
        initTopBar("导出记录");
        List<ExportRecord> records = PixelProjectRepository.INSTANCE.getExportRecords(this);
        // The empty view is shown only when there are no records.
        findViewById(ViewIds.emptyView).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayout list = findViewById(ViewIds.exportList);
        float density = getResources().getDisplayMetrics().density;
        for (ExportRecord record : records) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundResource(R.drawable.bg_pixel_card);
            row.setPadding((int) (14 * density), (int) (10 * density), (int) (14 * density), (int) (10 * density));
            TextView text = new TextView(this);
            text.setText(record.getProjectName() + "\n" + timeFormat.format(new Date(record.getExportTime())) + " · " + record.getModeName());
            text.setTextColor(getResources().getColor(R.color.pixel_ink));
            // Zero width with weight 1, so the text takes whatever the 64dp share button leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView share = new TextView(this);
            share.setText("分享");
            share.setTypeface(Typeface.DEFAULT_BOLD);
            share.setGravity(Gravity.CENTER);
            share.setTextColor(getResources().getColor(R.color.white));
            share.setBackgroundResource(R.drawable.bg_pixel_button);
            // Each row captures its own record.
            share.setOnClickListener(v -> share(record));
            row.addView(share, new LinearLayout.LayoutParams((int) (64 * density), (int) (34 * density)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) (8 * density);
            list.addView(row, params);
        }
    }

    private void share(ExportRecord record) {
        Uri uri;
        // The gallery uri is used whenever it is set, without checking that the image is still
        // there.
        if (!record.getAlbumUri().isEmpty()) {
            uri = Uri.parse(record.getAlbumUri());
        } else if (!record.getLocalPath().isEmpty() && new File(record.getLocalPath()).exists()) {
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider".
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(record.getLocalPath()));
        } else {
            showTip(findViewById(ViewIds.exportList), "这条记录的图片已不存在");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "分享图纸"));
    }
}
