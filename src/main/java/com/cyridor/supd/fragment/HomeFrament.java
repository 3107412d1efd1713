/*
 * Home tab fragment. Its initView hands the fl container to showBannerAd, sets the top bar title
 * to the home label and then calls checkAndShowAd.
 */
package com.cyridor.supd.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ad.AdFragment;

public class HomeFrament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;



    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * getLayoutId names the layout in which the view binding must find the topbar, list and fl
     * ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        showBannerAd(fl);
        topbar.setTitle("首页");
        checkAndShowAd();
    }

    @Override
    protected void onAdClosed() {
        // Ad closed, nothing to do for home fragment
    }
}
