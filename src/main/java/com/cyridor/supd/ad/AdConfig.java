/*
 * Stand-in for the ad SDK's configuration, which is not rebuilt: there is no placement key, so
 * the 我的 tab keeps its own text where the key would show.
 */
package com.cyridor.supd.ad;

public final class AdConfig {
    /**
     * Empty means there is no key to show.
     */
    public static String adPlacementKey = "";

    private AdConfig() {
    }
}
