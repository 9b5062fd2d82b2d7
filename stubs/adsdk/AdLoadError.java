package adsdk;

/**
 * Stand-in for the ad SDK's load error.
 */
public final class AdLoadError {
    public final int code;

    public AdLoadError(int code) {
        this.code = code;
    }
}
