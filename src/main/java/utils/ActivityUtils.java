/*
 * Reports whether this app's stored premium flag is set.
 */
package utils;

import android.app.Activity;

/**
 * Reads the premium flag that support.LicenseCallback stores once the licence server accepts a key.
 */
public final class ActivityUtils {

    public static boolean isPremium(Activity activity) {
        // Returns false until the flag has been written, as on a fresh install.
        return activity.getSharedPreferences("MyApp_Settings", 0).getBoolean("is_premium", false);
    }
}
