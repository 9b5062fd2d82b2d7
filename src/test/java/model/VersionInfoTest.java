/*
 * Writes a VersionInfo into a Parcel and reads it back through CREATOR, checking that both the
 * name and the code come back unchanged.
 */
package model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionInfoTest {
	@Test
	public void readsBackWhatWasWritten() {
		Parcel parcel = Parcel.obtain();
		new VersionInfo("1.5.5", 155).writeToParcel(parcel, 0);
		// Rewinds the parcel so reading starts at the first field that was written.
		parcel.setDataPosition(0);
		VersionInfo read = VersionInfo.CREATOR.createFromParcel(parcel);
		assertEquals("1.5.5", read.versionName);
		assertEquals(155, read.versionCode);
	}
}
