/*
 * Tab fragment whose initView only sets the top bar title to the star label. Unlike the other tabs
 * in this package, it shows no banner and doesn't call checkAndShowAd.
 */
package com.cyridor.supd.fragment;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ad.AdFragment;

public class Tab2Frament extends AdFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    @Override
    protected void initView() {
        topbar.setTitle("明星");
    }

    @Override
    protected void onAdClosed() {
        // Ad closed, nothing to do for this fragment
    }


}
