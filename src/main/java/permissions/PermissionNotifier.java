/*
 * Starts the platform's app details settings screen for the calling activity's own package,
 * addressed by a package URI built from getPackageName.
 */
package permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionNotifier {

    /**
     * Opens this app's page in the system settings.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
