/*
 * Parcelable holding a version name and code, written in the safe-parcel format and read back by
 * CREATOR.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VersionInfo extends AbstractSafeParcelable {
	public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator(2);
	public final int versionCode;
	public final String versionName;
	public VersionInfo(String versionName, int versionCode){
		super();
		this.versionName = versionName;
		this.versionCode = versionCode;
	}
	public void writeToParcel(Parcel out, int flags) {
		// The header is opened before the fields and closed after them so the written size is
		// recorded. Field ids 1 and 2 must match what CREATOR reads.
		int _size = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeString(out, 1, versionName, false);
		SafeParcelWriter.writeInt(out, 2, versionCode);
		SafeParcelWriter.finishObjectHeader(out, _size);
	}
}
