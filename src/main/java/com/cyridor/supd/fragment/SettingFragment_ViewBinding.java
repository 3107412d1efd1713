/*
 * Connects SettingFragment to its inflated layout. The constructor assigns the five view fields
 * and sends clicks from eight views to the single viewClick method, keeping a private reference to
 * each clicked view. unbind reverses both steps: it nulls the fragment's fields and detaches every
 * listener through those references. The two methods must run in that order, and unbind only once.
 */
package com.cyridor.supd.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // qib_user_notice is both a field and a click source, so the same view is held twice. The
        // fragment's copy is for visibility changes, and this copy is for removing its listener.
        target.qib_user_notice = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        view = target.qib_user_notice;
        this.qibUserNoticeView = view;
        // ButterKnife's debouncing listener keeps quick repeat taps from each reaching viewClick.
        // viewClick then tells the rows apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tvNoticeState = Utils.findRequiredViewAsType(source, R.id.tvNoticeState, "field 'tvNoticeState'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.tvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tvRecordNumber, "field 'tvRecordNumber'", TextView.class);
        // Views that only take a click are found without a type check, since only
        // setOnClickListener is called on them. A missing id still fails here.
        view = Utils.findRequiredView(source, R.id.layoutMyWorks, "method 'viewClick'");
        this.layoutMyWorksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutMyFavorites, "method 'viewClick'");
        this.layoutMyFavoritesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutExportHistory, "method 'viewClick'");
        this.layoutExportHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        this.feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        this.policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        this.layoutPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
        this.layoutAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    /**
     * Held only so unbind can detach their listeners. The fragment has no fields for most of these
     * rows.
     */
    private View feedbackView;
    private View policyView;
    private View layoutPrivacyView;
    private View layoutAboutView;
    private View layoutMyFavoritesView;
    private View layoutExportHistoryView;
    private View qibUserNoticeView;
    private View layoutMyWorksView;

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBar = null;
        target.qib_user_notice = null;
        target.tvNoticeState = null;
        target.fl = null;
        target.tvRecordNumber = null;
        // Detaching matters because each listener captures target. Leaving the listeners in place
        // would keep the fragment reachable through these views.
        qibUserNoticeView.setOnClickListener(null);
        qibUserNoticeView = null;
        layoutMyWorksView.setOnClickListener(null);
        layoutMyWorksView = null;
        layoutMyFavoritesView.setOnClickListener(null);
        layoutMyFavoritesView = null;
        layoutExportHistoryView.setOnClickListener(null);
        layoutExportHistoryView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        policyView.setOnClickListener(null);
        policyView = null;
        layoutPrivacyView.setOnClickListener(null);
        layoutPrivacyView = null;
        layoutAboutView.setOnClickListener(null);
        layoutAboutView = null;
    }
}
