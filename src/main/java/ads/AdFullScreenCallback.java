package ads;

import adsdk.AdLoadError;
import adsdk.FullScreenCallback;

/**
 * The rewarded ad's full-screen callback: a shown or failed ad is used up, so it is dropped and
 * the next one loaded.
 */
public final class AdFullScreenCallback extends FullScreenCallback {
    public final AdManager manager;

    public AdFullScreenCallback(AdManager manager) {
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
