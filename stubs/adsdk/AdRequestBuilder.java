package adsdk;

/**
 * Stand-in for the ad SDK's request builder.
 */
public final class AdRequestBuilder {
    public final int mode;

    public AdRequestBuilder(int mode) {
        this.mode = mode;
    }
}
