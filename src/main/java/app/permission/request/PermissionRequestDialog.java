package app.permission.request;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.picker.AdapterDefaults;
import app.picker.IdRes;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import e.c.a.a0;
import e.c.a.f_2;
import e.c.a.h0;
import e.c.a.i_2;
import e.c.a.j;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the UI around one permission request: a guiding popup at the top of the screen in
 * portrait, a confirm dialog before special permissions, and a dialog leading to settings after
 * denial.
 */
public final class PermissionRequestDialog implements f_2 {
    private final String content;
    private String title;
    private PopupWindow permissionPopup;
    private final Handler handler;
    private boolean requesting;

    public PermissionRequestDialog(String mTitle, String mContent) {
        title = mTitle;
        content = mContent;
        handler = new Handler(Looper.getMainLooper());
    }

    private void dismissPopup() {
        if (permissionPopup == null || !permissionPopup.isShowing()) return;
        permissionPopup.dismiss();
    }

    // 是否为 Android 11(API 30) 以下的 MANAGE_EXTERNAL_STORAGE 权限
    private boolean isAllFilesPermissionUnavailable(String permission) {
        return Build.VERSION.SDK_INT < 30 && TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission);
    }

    @Override
    public void a(Activity activity, List<String> mPermissions, i_2 callback) {
        // Set true for the whole request and cleared in c; the delayed popup shows only while it
        // is true.
        requesting = true;
        boolean graned;
        List<String> mDenied = h0.a(activity, mPermissions);
        int orientation = activity.getResources().getConfiguration().orientation;

        // Rebuilt from the still-denied permissions so the dialogs name only what is missing.
        title = PermissionDescriptions.describePermissions(CollectionsKt.toMutableList(mDenied));
        // 没有待授权的特殊权限就直接请求；竖屏时再延迟弹出说明
        graned = true;
        ArrayList<String> listSpecialPermission = new ArrayList<>();
        ArrayList<String> listCommonPermission = new ArrayList<>();

        // Sorts permissions into special and common lists; a special permission not yet granted
        // needs the explicit confirm dialog, and the common ones are asked after it.
        for (String permission : mPermissions) {
            // 是否是特殊权限
            if (h0.g(permission) || isAllFilesPermissionUnavailable(permission)) {
                listSpecialPermission.add(permission);
            } else {
                listCommonPermission.add(permission);
            }

            if (h0.g(permission) && !h0.f(activity, permission) && !isAllFilesPermissionUnavailable(permission)) {
                graned = false;
            }
        }

        if (graned) {
            // Copied list so the request does not share mDenied with the caller.
            requestWithDelay(activity, new ArrayList<>(mDenied), callback, orientation == Configuration.ORIENTATION_PORTRAIT);
        } else if (!listSpecialPermission.isEmpty()) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setCancelable(false);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.addAction("取消", (dialog, which) -> onSpecialCancel(callback,
                    listSpecialPermission,
                    dialog,
                    which));
            builder.addAction("授权", (dialog, which) -> onSpecialGrant(activity,
                    listSpecialPermission,
                    this,
                    listCommonPermission,
                    callback,
                    dialog,
                    which));
            builder.show();
        }
    }

    @Override
    public void b(Activity activity, List<String> mAllPermissions, List<String> mGranted, boolean fromDialog, i_2 callback) {
        // A null callback means no one listens for results, so nothing is forwarded.
        if (callback == null) return;
        callback.b(mGranted, fromDialog);
    }

    @Override
    public void c(Activity activity, List<String> mAllPermissions, boolean fromDialog, i_2 callback) {
        requesting = false;
        // Clears the flag and removes the top popup once the request finishes.
        dismissPopup();
    }

    @Override
    public void d(Activity activity,
                  List<String> mAllPermissions,
                  List<String> mDenied, boolean isFromDialog,
                  i_2 callback) {
        // A denial for good is answered later by the settings dialog (取消, or the return from
        // settings), so that the request ends in one callback.
        if (callback != null && !isFromDialog) {
            callback.a(mDenied, isFromDialog);
        }

        // Only a denial coming from the system dialog leads to the settings dialog; other denials
        // just show a short toast.
        if (isFromDialog) {
            title = PermissionDescriptions.describePermissions(CollectionsKt.toMutableList(mDenied));
            showDeniedDialog(activity, mAllPermissions, mDenied, callback);
        } else {
            Toast.makeText(activity, "未授予权限，会导致功能无法使用", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestWithDelay(Activity activity,
                                  ArrayList<String> mPermissions,
                                  i_2 callback,
                                  boolean vertical) {
        // 立即请求
        a0.c(activity, mPermissions, this, callback);
        // 延迟弹窗
        handler.postDelayed(() -> {
            // A request that has ended by now (c cleared requesting) gets no popup.
            if (!vertical || !requesting) return;
            if (activity.isFinishing() || activity.isDestroyed()) return;
            showPermissionPopup(activity, (ViewGroup) activity.getWindow().getDecorView());
        }, 300);
    }

    // special permission: cancel
    private static void onSpecialCancel(i_2 callback,
                                        ArrayList<String> listSpecialPermission,
                                        QMUIDialog dialog,
                                        int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.a(listSpecialPermission, false);
        }
    }

    private static void onSpecialGrant(Activity activity,
                                       ArrayList<String> listSpecialPermission,
                                       PermissionRequestDialog dialog,
                                       ArrayList<String> listCommonPermission,
                                       i_2 callback,
                                       QMUIDialog dialog1,
                                       int which) {
        dialog1.dismiss();
        // Special permissions are asked first; once granted from the dialog, the common ones
        // follow with the popup, otherwise the grant is reported straight away.
        a0.c(activity, listSpecialPermission, dialog, new i_2() {
            @Override
            public void b(List<String> mGranted,
                          boolean isFromDialog) {
                if (isFromDialog && !listCommonPermission.isEmpty()) {
                    dialog.requestWithDelay(activity, listCommonPermission, callback, true);
                } else {
                    if (callback != null) {
                        callback.b(mGranted, isFromDialog);
                    }
                }
            }

            @Override
            public void a(List<String> mDenied, boolean isFromDialog) {
                if (callback != null) {
                    callback.a(mDenied, isFromDialog);
                }
            }
        });
    }

    // 显示被取消或者拒绝的 dialog
    private void showDeniedDialog(Activity activity,
                                  List<String> mAllPermissions,
                                  List<String> mDenied,
                                  i_2 callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // 弹出引导去设置页面的弹窗
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage("获取失败或被禁止，请手动授予权限。\n\n" + content);
        builder.addAction("取消", (dialog, which) -> {
            dismissPopup();
            dialog.dismiss();
            if (callback != null) {
                callback.a(mDenied, true);
            }
        });
        builder.addAction("前往授权", (dialog, which) -> {
            dialog.dismiss();
            // 跳转到应用设置界面
            h0.k(activity, mDenied, new j() {
                @Override
                public void a() {
                    dismissPopupStatic(PermissionRequestDialog.this);
                    if (callback != null) {
                        // On return from settings the full permission list is reported as granted,
                        // not just mDenied.
                        callback.b(mAllPermissions, true);
                    }
                }

                @Override
                public void b() {
                    // Re-queries which permissions are still denied rather than reusing the
                    // earlier list.
                    showDeniedDialogStatic(PermissionRequestDialog.this, activity, mAllPermissions, h0.a(activity, mAllPermissions), callback);
                }
            });
        });
        builder.show();
    }

    private void showPermissionPopup(Activity activity, ViewGroup decorView) {
        // The popup is built once and reused; only its title and content text change between
        // shows.
        if (permissionPopup == null) {
            View view = LayoutInflater.from(activity).inflate(AdapterDefaults.layoutPermissionPopup, decorView, false);
            permissionPopup = new PopupWindow(activity);
            permissionPopup.setContentView(view);
            permissionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            permissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            permissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            permissionPopup.setTouchable(true);
            permissionPopup.setOutsideTouchable(true);
            // 设置点击外部时自动消失的背景
            permissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvTitle = permissionPopup.getContentView().findViewById(IdRes.tvPermissionTitle);
        TextView tvContent = permissionPopup.getContentView().findViewById(IdRes.tvPermissionContent);
        tvTitle.setText(title);
        tvContent.setText(content);

        permissionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

    public static void dismissPopupStatic(PermissionRequestDialog dialog) {
        dialog.dismissPopup();
    }

    public static void showDeniedDialogStatic(PermissionRequestDialog dialog, Activity activity, List<String> allPermissions, List<String> deniedPermissions, i_2 callback) {
        dialog.showDeniedDialog(activity, allPermissions, deniedPermissions, callback);
    }
}
