package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adloading.RewardedLoadCallback;

import adsdk.AdRequestConfig;
import adsdk.FullScreenCallback;
import adsdk.RewardCallback;

/**
 * Stand-in for the ad SDK's rewarded ad; it reaches no ad network. A load always yields an ad,
 * and showing it grants the reward at once. Answers come on the main looper, as the SDK's do.
 */
public final class pd {
    public final Callbacks c = new Callbacks();

    public static final class Callbacks {
        public FullScreenCallback j;
    }

    public static void a(Context context, String adUnitId, AdRequestConfig request, RewardedLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new pd()));
    }

    public final void b(Activity activity, RewardCallback listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c.j != null) {
                c.j.onAdShowedFullScreenContent();
            }
            listener.onUserEarnedReward();
            if (c.j != null) {
                c.j.onAdDismissedFullScreenContent();
            }
        });
    }
}
