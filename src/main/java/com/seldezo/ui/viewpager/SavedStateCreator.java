/*
 * Rebuilds ViewPagerVertical.SavedState from a Parcel: the state's constructor reads first, then
 * the position int and the adapter parcelable in that order; newArray gives typed arrays.
 */
package com.seldezo.ui.viewpager;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

public final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        final ViewPagerVertical.SavedState ret = new ViewPagerVertical.SavedState(in);

        // A null loader falls back to SavedState's own class loader.
        if (null == loader) {
            loader = ViewPagerVertical.SavedState.class.getClassLoader();
        }

        ret.position = in.readInt();
        ret.adapterState = in.readParcelable(loader);

        return ret;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPagerVertical.SavedState[size];
    }
}
