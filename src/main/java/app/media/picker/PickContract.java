/*
 * Turns a PickerConfig into an Intent for MediaPickerActivity and reads that activity's reply back
 * into a PickResult. createIntent stores the config's request code in pickMode and parseResult
 * stamps it on every result, so the mode reported is the one from the latest createIntent call
 * that had a config, or 4097 if there was none.
 */
package app.media.picker;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;
import app.media.result.PickResult;

import com.quexin.pickmedialib.activity.MediaPickerActivity;

import java.util.ArrayList;

public final class PickContract extends ActivityResultContract<PickerConfig, PickResult> {
    /**
     * Stays 4097 until createIntent receives a non-null config, and keeps the last config's value
     * after that.
     */
    private int pickMode = 4097;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerConfig config) {
        Intent intent = new Intent(context, MediaPickerActivity.class);
        if (config != null) {
            pickMode = config.getRequestCode();
            intent.putExtra("MediaPickerOptions", config);
            intent.putExtra("MediaPickerData", config.getItems());
            intent.putExtra("MediaPickerMimeType", config.getSelectedPaths());
        }
        return intent;
    }

    @Override
    public PickResult parseResult(int resultCode, @Nullable Intent intent) {
        PickResult result = new PickResult(pickMode);
        // Items are copied only for result code 4096 with an intent; any other code, or a missing
        // or empty list, returns a result whose isHasData is false.
        if (resultCode == 4096 && intent != null) {
            ArrayList<MediaModel> data = intent.getParcelableArrayListExtra("MediaPickerData");
            if (data != null && !data.isEmpty()) {
                result.setItems(data);
            }
        }
        return result;
    }
}
