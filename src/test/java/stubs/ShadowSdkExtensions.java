/*
 * Replaces SdkExtensions so a test can set the AdServices extension version it reports.
 */
package stubs;

import android.os.ext.SdkExtensions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the device's SdkExtensions: reports the AdServices version a test sets. */
@Implements(SdkExtensions.class)
public class ShadowSdkExtensions {
	public static int adServicesVersion;

	@Implementation
	protected static int getExtensionVersion(int extension) {
		// Only AD_SERVICES reads the field, and it reports 0 until a test sets it; every other
		// extension always reports 0.
		return extension == SdkExtensions.AD_SERVICES ? adServicesVersion : 0;
	}
}
