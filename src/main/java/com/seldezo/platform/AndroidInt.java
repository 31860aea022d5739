/*
 * Parcelable counter that writes only its inherited count, as one int. Reading it back is left to
 * the shared ParcelCreator held in CREATOR.
 */
package com.seldezo.platform;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.ParcelCreator;

import app.core3.Counter;

public class AndroidInt extends Counter implements Parcelable {

    public static final Creator CREATOR = new ParcelCreator(4);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.count);
    }
}
