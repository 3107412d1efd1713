/*
 * Tab fragment whose top bar gets a right-hand text button. Each tap asks PermissionRequester for
 * the all-files storage permission with a short rationale and shows a toast once it is granted. A
 * denial is ignored.
 */
package com.cyridor.supd.fragment;

import android.Manifest;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ad.AdFragment;

import app.permission.request.PermissionRequester;

public class Tab3Frament extends AdFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected void initView() {
        topbar.setTitle("权限申请调用");
        topbar.addRightTextButton("选择", R.id.topbar_right_btn).setOnClickListener(v -> {
            // context here is the inherited field, not a parameter. The rationale string says the
            // permission is for saving images.
            PermissionRequester.requestPermissionsFromActivity(context, "用于保存图片", new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    Toast.makeText(context, "已申请权限", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDenied() {
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        });
    }

    @Override
    protected void onAdClosed() {
        // Ad closed, nothing to do for this fragment
    }
}
