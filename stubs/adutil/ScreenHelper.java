package adutil;

/**
 * Stand-in for the ad SDK's screen helper; the app only holds it.
 */
public final class ScreenHelper {
}
