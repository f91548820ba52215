/*
 * Parcelable.Creator for WelcomeMessageHelper: createFromParcel builds a helper through its Parcel
 * constructor, and newArray allocates a typed array of the requested size.
 */
package com.belvaza.imnew;

import android.os.Parcel;
import android.os.Parcelable;

final class WelcomeMessageHelperCreator implements Parcelable.Creator {
	
	public WelcomeMessageHelper newHelper(Parcel parcel) {
		return new WelcomeMessageHelper(parcel);
	}

	public WelcomeMessageHelper[] newHelperArray(int size) {
		return new WelcomeMessageHelper[size];
	}

	public Object createFromParcel(Parcel parcel) {
		return newHelper(parcel);
	}
	
	public Object[] newArray(int size) {
		return newHelperArray(size);
	}
}
