package adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adloading.RewardedLoadCallback;

/**
 * Stand-in for the ad SDK's rewarded ad; it reaches no ad network. A load always yields an ad,
 * and showing it grants the reward at once. Answers come on the main looper, as the SDK's do.
 */
public final class RewardedAd {
    public FullScreenCallback fullScreenCallback;

    /**
     * adUnitId and request are ignored and onAdFailedToLoad is never called, though a real load
     * can fail.
     */
    public static void load(Context context, String adUnitId, AdRequestConfig request, RewardedLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public final void show(Activity activity, RewardCallback listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
            listener.onUserEarnedReward();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
