package com.cyridor.supd.activty;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        initTopBar("关于我们");
        String version;
        // When the package lookup fails, the version is left empty and the text ends in "版本 " with
        // nothing after it.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(ViewIds.tvAbout)).setText(getString(R.string.app_name) + "\n版本 " + version);
    }
}
