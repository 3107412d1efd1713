/*
 * Stand-in for the ad SDK, which is not rebuilt: no banner and no interstitial are ever shown,
 * and checkAndShowAd() always ends in onAdClosed() on the main thread, so every action a tab
 * defers behind an ad runs.
 */
package com.cyridor.supd.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cyridor.supd.base.BaseFragment;

public abstract class AdFragment extends BaseFragment {
    /**
     * The hosting activity, for the calls that need one.
     */
    protected Activity context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null until the fragment is attached.
        this.context = requireActivity();
    }

    protected void showBannerAd(FrameLayout container) {
    }

    protected void checkAndShowAd() {
        // From the main thread, onAdClosed() runs immediately, before checkAndShowAd() returns;
        // from another thread it is posted.
        requireActivity().runOnUiThread(this::onAdClosed);
    }

    protected void onAdClosed() {
    }
}
