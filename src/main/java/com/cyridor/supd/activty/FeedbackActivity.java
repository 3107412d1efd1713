package com.cyridor.supd.activty;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseActivity;

/**
 * 意见反馈: there is no server, so each message is kept on the device and the user is thanked.
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        initTopBar("意见反馈");
        findViewById(ViewIds.btnSubmitFeedback).setOnClickListener(v -> {
            // Trimmed, so a message of only spaces counts as empty and is refused.
            String text = ((EditText) findViewById(ViewIds.etFeedback)).getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请先写下你的意见", Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences preferences = getSharedPreferences("feedback", MODE_PRIVATE);
            // "count" is the index of the next message: after two submissions it is 2, with
            // message_0 and message_1 stored.
            int count = preferences.getInt("count", 0);
            // apply() writes in the background, so finish() does not wait for the disk.
            preferences.edit().putString("message_" + count, text).putInt("count", count + 1).apply();
            Toast.makeText(this, "感谢你的反馈", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
