package adloading;

import adsdk.AdLoadError;

/**
 * Stand-in for the ad SDK's rewarded-ad load callback.
 */
public abstract class RewardedLoadCallback {
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(AdLoadError error);
}
