package adsdk;

/**
 * Stand-in for the ad SDK's full-screen content callback.
 */
public abstract class FullScreenCallback {
    public void onAdShowedFullScreenContent() {
    }

    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdLoadError error);
}
