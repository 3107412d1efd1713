package com.cyridor.supd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyridor.supd.ViewIds;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout from getLayoutId(), then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init(), so init() can find its views.
        setContentView(getLayoutId());
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * Titles the screen's top bar (id topBar) and gives it a back button that closes the screen.
     */
    protected void initTopBar(String title) {
        // Needs a layout that holds a QMUITopBarLayout with id topBar.
        QMUITopBarLayout topBar = findViewById(ViewIds.topBar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * A short tip about what the view just did.
     */
    protected void showTip(View view, String text) {
        // The view is not used; the toast is shown against the activity.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The outcome of an action started from the view.
     */
    protected void showMessage(View view, String text) {
        showTip(view, text);
    }

    protected void showLoading(String text) {
        // Dismisses any dialog already open, so at most one loading dialog is ever shown.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Safe to call when nothing is showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
