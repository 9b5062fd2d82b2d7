/*
 * Completion handler for the rewarded-ad load that AdManager.loadAd starts. It writes the outcome
 * back into the manager's shared fields and clears loading either way, so a later loadAd can run.
 */
package ads;

import adloading.RewardedLoadCallback;

import adsdk.AdLoadError;
import adsdk.RewardedAd;

import android.util.Log;

import tasks.ActivityRunnable;

public final class AdLoadCallback extends RewardedLoadCallback {
    public final AdManager manager;

    public AdLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        Log.e("AdManager", "Reklam Yüklenemedi (Hata Kodu: " + error.code + ")");
        this.manager.rewardedAd = null;
        this.manager.loaded = false;
        this.manager.loading = false;
        Log.d("AdManager", "Yeniden deneme süresi: " + this.manager.retryDelayMs + "ms sonra.");
        // Drops any retry already queued so only one is pending. The retry waits the current
        // delay, then the delay doubles: 1 s, 2 s, 4 s and so on, capped at 64000 ms.
        this.manager.handler.removeCallbacksAndMessages(null);
        this.manager.handler.postDelayed(new ActivityRunnable(14, this), this.manager.retryDelayMs);
        this.manager.retryDelayMs = Math.min(this.manager.retryDelayMs * 2, 64000L);
    }

    @Override
    public final void onAdLoaded(Object ad) {
        RewardedAd rewardedAd2 = (RewardedAd) ad;
        Log.d("AdManager", "Reklam BAŞARIYLA Yüklendi.");
        AdManager manager = this.manager;
        manager.rewardedAd = rewardedAd2;
        manager.loaded = true;
        manager.loading = false;
        // A success resets the backoff, so the next failure starts again at 1 s.
        manager.retryDelayMs = 1000L;
        if (rewardedAd2 != null) {
            AdFullScreenCallback listener = new AdFullScreenCallback(manager);
            rewardedAd2.fullScreenCallback = listener;
        }
    }
}
