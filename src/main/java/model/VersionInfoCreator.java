/*
 * Rebuilds a VersionInfo from a parcel in the SafeParcel field format, reading tagged fields until
 * the object's recorded end.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VersionInfoCreator implements Parcelable.Creator {
	public final int mode;
	public VersionInfoCreator(int mode) {
		super();
		this.mode = mode;
	}

	/**
	 * Mode 2 reads a VersionInfo: the name from field 1 and the code from field 2.
	 */
	public Object createFromParcel(Parcel in) {
		// The mode is checked before any read, so a creator in another mode leaves the parcel
		// untouched.
		if (mode != 2) {
			throw new IllegalStateException("Unknown mode " + mode);
		}
		int end = SafeParcelReader.validateObjectHeader(in);
		String versionName = null;
		int versionCode = 0;
		// Fields may come in any order. Unknown ids are skipped by their size, and a field that
		// never appears keeps null or 0.
		while (in.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(in);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1: versionName = SafeParcelReader.createString(in, header); break;
				case 2: versionCode = SafeParcelReader.readInt(in, header); break;
				default: SafeParcelReader.skipUnknownField(in, header);
			}
		}
		SafeParcelReader.ensureAtEnd(in, end);
		return new VersionInfo(versionName, versionCode);
	}

	public Object[] newArray(int size) {
		return new VersionInfo[size];
	}
}
