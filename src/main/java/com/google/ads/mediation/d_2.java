package com.google.ads.mediation;

import adsdk.AdLoadError;
import adsdk.FullScreenCallback;

import ads.AdManager;

/**
 * The rewarded ad's full-screen callback: a shown or failed ad is used up, so it is dropped and
 * the next one loaded.
 */
public final class d_2 extends FullScreenCallback {
    public final AdManager manager;

    public d_2(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.rewardedAd = null;
        manager.loaded = false;
        manager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdLoadError error) {
        onAdDismissedFullScreenContent();
    }
}
