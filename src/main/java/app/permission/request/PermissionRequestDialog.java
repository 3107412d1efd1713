/*
 * Wraps a permission request in explanatory UI. It shows a non-cancelable confirm dialog before
 * the permissions for which h0.g holds, and a popup at the top of the window shortly after a
 * request starts in portrait. It shows a toast after a plain denial, and a dialog leading to h0.k
 * after a denial for good. a splits the list and hands it to a0.c along with this object, c clears
 * requesting and closes the popup, and b and d pass results on to the i_2 callback. content stays
 * as constructed, while title is rewritten from each denied list before a dialog is built.
 * requesting and the lazily built permissionPopup are shared with the delayed popup task.
 */
package app.permission.request;

import android.Manifest;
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

public final class PermissionRequestDialog implements f_2 {
    /**
     * The fixed explanation shown in every dialog and popup; title, by contrast, is rebuilt from
     * denied lists.
     */
    private final String content;
    private String title;
    /**
     * Created on the first show and reused afterwards, so later requests only update its two
     * texts.
     */
    private PopupWindow permissionPopup;
    /**
     * Bound to the main looper so the delayed popup task runs on the UI thread, whatever thread
     * builds this object.
     */
    private final Handler handler;
    private boolean requesting;

    public PermissionRequestDialog(String title, String content) {
        this.title = title;
        this.content = content;
        handler = new Handler(Looper.getMainLooper());
    }

    private void dismissPopup() {
        if (permissionPopup == null || !permissionPopup.isShowing()) return;
        permissionPopup.dismiss();
    }

    // 是否为 Android 11(API 30) 以下的 MANAGE_EXTERNAL_STORAGE 权限
    private boolean isAllFilesPermissionUnavailable(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R && TextUtils.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, permission);
    }

    @Override
    public void a(Activity activity, List<String> permissions, i_2 callback) {
        // Set true for the whole request and cleared in c; the delayed popup shows only while it
        // is true.
        requesting = true;
        boolean specialGranted;
        // h0.a's list for this activity feeds only the title and the direct request; the
        // special/common split below walks the full permissions list.
        List<String> denied = h0.a(activity, permissions);
        int orientation = activity.getResources().getConfiguration().orientation;

        title = PermissionDescriptions.describePermissions(CollectionsKt.toMutableList(denied));
        // 没有待授权的特殊权限就直接请求；竖屏时再延迟弹出说明
        specialGranted = true;
        ArrayList<String> listSpecialPermission = new ArrayList<>();
        ArrayList<String> listCommonPermission = new ArrayList<>();

        // Sorts permissions into special and common lists; a special permission not yet granted
        // needs the explicit confirm dialog, and the common ones are asked after it.
        for (String permission : permissions) {
            // 是否是特殊权限
            if (h0.g(permission) || isAllFilesPermissionUnavailable(permission)) {
                listSpecialPermission.add(permission);
            } else {
                listCommonPermission.add(permission);
            }

            // specialGranted turns false only for a permission where h0.g holds and h0.f does not,
            // excluding MANAGE_EXTERNAL_STORAGE below API 30. Such a permission still lands in the
            // special list.
            if (h0.g(permission) && !h0.f(activity, permission) && !isAllFilesPermissionUnavailable(permission)) {
                specialGranted = false;
            }
        }

        // When specialGranted stays true, only h0.a's list is requested, and the popup is asked
        // for only in portrait.
        if (specialGranted) {
            // Copied list so the request does not share denied with the caller.
            requestWithDelay(activity, new ArrayList<>(denied), callback, orientation == Configuration.ORIENTATION_PORTRAIT);
        } else if (!listSpecialPermission.isEmpty()) {
            // Reached only when some special permission is not yet granted. That permission was
            // added to listSpecialPermission, so the isEmpty check above always passes here.
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            // Non-cancelable, so the dialog closes only through one of its two actions: one
            // reports to the callback, the other starts the special request.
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
    public void b(Activity activity, List<String> allPermissions, List<String> granted, boolean allGranted, i_2 callback) {
        // Grants are forwarded as given; a null callback drops them.
        if (callback == null) return;
        callback.b(granted, allGranted);
    }

    @Override
    public void c(Activity activity, List<String> allPermissions, boolean skipped, i_2 callback) {
        // dismissPopup checks isShowing, so this is harmless when the popup never appeared.
        requesting = false;
        dismissPopup();
    }

    @Override
    public void d(Activity activity,
                  List<String> allPermissions,
                  List<String> denied, boolean forGood,
                  i_2 callback) {
        // A denial for good is answered later by the settings dialog (取消, or the return from
        // settings), so that the request ends in one callback.
        if (callback != null && !forGood) {
            callback.a(denied, forGood);
        }

        // Only a denial for good leads to the settings dialog; other denials just show a short
        // toast.
        if (forGood) {
            // The title now names only the denied permissions, and showDeniedDialog reads it when
            // it builds the dialog.
            title = PermissionDescriptions.describePermissions(CollectionsKt.toMutableList(denied));
            showDeniedDialog(activity, allPermissions, denied, callback);
        } else {
            Toast.makeText(activity, "未授予权限，会导致功能无法使用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * portrait is fixed at call time. onSpecialGrant always passes true, so after the special step
     * the popup can appear in any orientation.
     */
    private void requestWithDelay(Activity activity,
                                  ArrayList<String> permissions,
                                  i_2 callback,
                                  boolean portrait) {
        // 立即请求
        a0.c(activity, permissions, this, callback);
        // 延迟弹窗
        handler.postDelayed(() -> {
            // A request that has ended by now (c cleared requesting) gets no popup.
            if (!portrait || !requesting) return;
            // The task runs 300 ms after a0.c is called. A finishing or destroyed activity is
            // skipped because the popup attaches to that activity's decor view.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            showPermissionPopup(activity, (ViewGroup) activity.getWindow().getDecorView());
        }, 300);
    }

    // special permission: cancel
    private static void onSpecialCancel(i_2 callback,
                                        ArrayList<String> listSpecialPermission,
                                        QMUIDialog dialog,
                                        int which) {
        // The dialog closes before the callback runs, and the whole special list is reported as
        // denied but not for good.
        dialog.dismiss();
        if (callback != null) {
            callback.a(listSpecialPermission, false);
        }
    }

    private static void onSpecialGrant(Activity activity,
                                       ArrayList<String> listSpecialPermission,
                                       PermissionRequestDialog requestDialog,
                                       ArrayList<String> listCommonPermission,
                                       i_2 callback,
                                       QMUIDialog confirmDialog,
                                       int which) {
        confirmDialog.dismiss();
        // The special permissions go first, with a fresh i_2 that decides whether the common ones
        // follow.
        a0.c(activity, listSpecialPermission, requestDialog, new i_2() {
            @Override
            public void b(List<String> granted,
                          boolean allGranted) {
                // Common permissions are requested only after a full special grant; a partial
                // grant, or an empty common list, reports straight to the caller. E.g. if all
                // special permissions are granted and there are no common ones, the flow ends here
                // with callback.b.
                if (allGranted && !listCommonPermission.isEmpty()) {
                    // Passes listCommonPermission as built in a, not filtered through h0.a, and
                    // this object stays the f_2 for that request.
                    requestDialog.requestWithDelay(activity, listCommonPermission, callback, true);
                } else {
                    if (callback != null) {
                        callback.b(granted, allGranted);
                    }
                }
            }

            @Override
            public void a(List<String> denied, boolean forGood) {
                if (callback != null) {
                    callback.a(denied, forGood);
                }
            }
        });
    }

    // 显示被取消或者拒绝的 dialog
    private void showDeniedDialog(Activity activity,
                                  List<String> allPermissions,
                                  List<String> denied,
                                  i_2 callback) {
        // Also guards the recursive call made from the j callback below.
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
                callback.a(denied, true);
            }
        });
        builder.addAction("前往授权", (dialog, which) -> {
            dialog.dismiss();
            // 跳转到应用设置界面
            h0.k(activity, denied, new j() {
                @Override
                public void a() {
                    dismissPopup();
                    if (callback != null) {
                        // On return from settings the full permission list is reported as granted,
                        // not just denied.
                        callback.b(allPermissions, true);
                    }
                }

                @Override
                public void b() {
                    // Reopens with h0.a's fresh result for allPermissions as the denied list,
                    // while title keeps its earlier text.
                    showDeniedDialog(activity, allPermissions, h0.a(activity, allPermissions), callback);
                }
            });
        });
        builder.show();
    }

    private void showPermissionPopup(Activity activity, ViewGroup decorView) {
        // Built once. Inflating with decorView as the parent but attachToRoot false only supplies
        // layout params.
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
        // Both texts are reset on every show because title changes between requests.
        tvTitle.setText(title);
        tvContent.setText(content);

        // Pinned to the top edge of the decor view at offset 0,0, spanning the full width.
        permissionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }
}
