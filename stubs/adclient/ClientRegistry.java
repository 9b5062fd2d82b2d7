package adclient;

import adutil.ScreenHelper;

/**
 * Stand-in for the ad SDK's client registry.
 */
public final class ClientRegistry {
    public static final ScreenHelper screenHelper = new ScreenHelper();
}
