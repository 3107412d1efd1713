/*
 * Stand-in for the ad SDK, which is not rebuilt: no interstitial is ever shown, and
 * checkAndShowAd() always ends in onAdClosed() on the main thread, so every action a screen
 * defers behind an ad runs.
 */
package com.cyridor.supd.ad;

import com.cyridor.supd.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {
    protected void checkAndShowAd() {
        // When called on the main thread, runOnUiThread runs onAdClosed() at once, before this
        // method returns.
        runOnUiThread(this::onAdClosed);
    }

    protected void onAdClosed() {
    }
}
