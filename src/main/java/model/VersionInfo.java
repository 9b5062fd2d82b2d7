package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.d_2;

import parcel.SafeParcelableBase;

import parcelwriter.SearchValidator;

public final class VersionInfo extends SafeParcelableBase {
	public static final Parcelable.Creator<VersionInfo> CREATOR = new d_2(2);
	public final int versionCode;
	public final String versionName;
	public VersionInfo(String versionName, int versionCode){
		super();
		this.versionName = versionName;
		this.versionCode = versionCode;
	}
	public void writeToParcel(Parcel out, int flags) {
		// Field ids 1 for the name and 2 for the code must stay stable so readers of the parcel
		// find them.
		int _size = SearchValidator.beginObjectHeader(out, 20293);
		SearchValidator.writeString(out, 1, versionName);
		SearchValidator.writeHeader(out, 2, 4);
		out.writeInt(versionCode);
		// Closes the object using the size position returned by beginObjectHeader.
		SearchValidator.finishObjectHeader(out, _size);
	}
}
