package adsdk;

/**
 * Stand-in for the ad SDK's banner size, in dp.
 */
public final class BannerSize {
    public static final BannerSize invalid = new BannerSize(-3, -4);
    public final int width;
    public final int height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
