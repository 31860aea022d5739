/*
 * Parcelable.Creator that rebuilds a SpinnerOptionsAdapter from a Parcel and allocates null-filled
 * arrays of it.
 */
package com.seldezo.ui

import android.os.Parcel
import android.os.Parcelable

class SpinnerOptionsAdapterCreator : Parcelable.Creator<SpinnerOptionsAdapter> {
    override fun createFromParcel(parcel: Parcel): SpinnerOptionsAdapter {
        return SpinnerOptionsAdapter(parcel)
    }

    override fun newArray(size: Int): Array<SpinnerOptionsAdapter?> {
        return arrayOfNulls(size)
    }
}
