/*
 * Settings tab fragment. initView shows the banner in fl, titles the bar and shows the
 * personalized-recommendation state. It shows the notice row only for three channel values and
 * shows the ad placement key when one is set. Row clicks reach viewClick through the view binding.
 * Three rows don't navigate at once: they store a Runnable in pendingAction and call
 * checkAndShowAd, and onAdClosed later runs that Runnable and clears it. The other rows open their
 * screen or flip the recommendation setting straight away.
 */
package com.cyridor.supd.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.activty.AboutActivity;
import com.cyridor.supd.activty.FeedbackActivity;
import com.cyridor.supd.activty.PrivacyActivity;
import com.cyridor.supd.ad.AdConfig;
import com.cyridor.supd.ad.AdFragment;
import com.cyridor.supd.ad.PersonalizedRecommend;
import com.cyridor.supd.pixel.activity.ExportHistoryActivity;
import com.cyridor.supd.pixel.activity.FavoritePatternActivity;
import com.cyridor.supd.pixel.activity.ProjectListActivity;

public class SettingFragment extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    View qib_user_notice;
    @BindView(R.id.tvNoticeState)
    TextView tvNoticeState;
    @BindView(R.id.tvRecordNumber)
    TextView tvRecordNumber;

    @BindView(R.id.fl)
    FrameLayout fl;
    
    /**
     * Navigation that waits for the ad to close. Each deferred click overwrites this field, so
     * only the latest one is kept.
     */
    private Runnable pendingAction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        showBannerAd(fl);
        topBar.setTitle("我的");
        // Display current personalized recommend state
        tvNoticeState.setText(PersonalizedRecommend.isEnabled() ? "已开启" : "已关闭");
        // The channel string resource decides this. Any value other than these three hides the
        // notice row, so its toggle can't be reached.
        if("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))){
            qib_user_notice.setVisibility(View.VISIBLE);
        }else{
            qib_user_notice.setVisibility(View.GONE);
        }
        String adPlacementKey = AdConfig.adPlacementKey;
        // A null or empty key leaves tvRecordNumber with the text the layout gave it.
        if(!TextUtils.isEmpty(adPlacementKey)){
            tvRecordNumber.setText(adPlacementKey);
        }
    }

    @Override
    protected void onAdClosed() {
        // Clearing after the run means one ad close starts the stored navigation once. A close
        // with nothing pending does nothing.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @OnClick({R.id.qib_user_notice, R.id.layoutMyWorks, R.id.layoutMyFavorites, R.id.layoutExportHistory,
            R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.layoutAbout})
    public void viewClick(View v) {
        Intent intent;
        // There are three paths through this switch. The deferred rows return after queuing their
        // action. Privacy, policy and the toggle return after acting. Only feedback and about fall
        // through to startActivity. Because default returns, intent is always assigned when that
        // line is reached.
        switch (v.getId()) {
            case R.id.layoutMyWorks:
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), ProjectListActivity.class));
                    }
                };
                checkAndShowAd();
                return;
            case R.id.layoutMyFavorites:
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), FavoritePatternActivity.class));
                    }
                };
                checkAndShowAd();
                return;
            case R.id.layoutExportHistory:
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), ExportHistoryActivity.class));
                    }
                };
                checkAndShowAd();
                return;
            case R.id.feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.layoutAbout:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.layoutPrivacy:
                // The second argument is the only difference from the policy row: 0 here, 1 there.
                PrivacyActivity.start(getContext(), 0);
                return;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                return;
            case R.id.qib_user_notice:
                // Reads the current state and writes its opposite, with the label changed to match
                // what setEnabled stores. For example, when it is enabled, the label becomes the
                // off text, setEnabled(false) is called and the off toast is shown.
                if (PersonalizedRecommend.isEnabled()) {
                    tvNoticeState.setText("已关闭");
                    PersonalizedRecommend.setEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    tvNoticeState.setText("已开启");
                    PersonalizedRecommend.setEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
        startActivity(intent);
    }
}
