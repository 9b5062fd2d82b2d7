package adsdk;

/**
 * Stand-in for the ad SDK's built ad request.
 */
public final class AdRequestConfig {
    public final AdRequestBuilder builder;

    public AdRequestConfig(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
