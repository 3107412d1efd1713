package com.cyridor.supd.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseActivity;

/**
 * Shows the privacy policy (type 0) or the user agreement (type 1).
 */
public class PrivacyActivity extends BaseActivity {
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // Only type 1 gives the user agreement; any other value, or a missing extra, gives the
        // privacy policy.
        boolean policy = getIntent().getIntExtra("type", 0) == 1;
        initTopBar(policy ? "用户协议" : "隐私政策");
        ((TextView) findViewById(ViewIds.tvPrivacy)).setText(policy ? R.string.user_agreement : R.string.privacy_policy);
    }
}
