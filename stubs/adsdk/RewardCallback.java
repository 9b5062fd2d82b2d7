package adsdk;

/**
 * Stand-in for the ad SDK's listener that hears the user earned the reward.
 */
public interface RewardCallback {
    void onUserEarnedReward();
}
