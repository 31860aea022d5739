/*
 * Rebuilds ScrollViewEx saved state from a parcel by reading scrollX and then scrollY once
 * SavedState(source) is built, so the writer must store those two ints in that order.
 */
package com.seldezo.ui

import android.os.Parcel
import android.os.Parcelable

class ScrollViewSavedStateCreator : Parcelable.Creator<ScrollViewEx.SavedState> {
    
    override fun createFromParcel(source: Parcel): ScrollViewEx.SavedState {
        return ScrollViewEx.SavedState(source).apply {
            scrollX = source.readInt()
            scrollY = source.readInt()
        }
    }
    
    override fun newArray(size: Int): Array<ScrollViewEx.SavedState?> {
        return arrayOfNulls(size)
    }
}
