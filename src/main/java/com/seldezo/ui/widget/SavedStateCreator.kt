/*
 * Rebuilds LabeledModeControlledView.SavedState from a parcel. The state constructor reads the
 * super state, then the serialized mode is read with the typed call on API 33 and above or the
 * older untyped call below that.
 */
package com.seldezo.ui.widget

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import modecontrol.ControlMode

class SavedStateCreator : Parcelable.Creator<LabeledModeControlledView.SavedState> {
    override fun newArray(size: Int): Array<LabeledModeControlledView.SavedState?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): LabeledModeControlledView.SavedState {
        val state = LabeledModeControlledView.SavedState(parcel)
        val classLoader = ControlMode::class.java.classLoader
        val mode = (
            if (Build.VERSION.SDK_INT >= 33) {
                parcel.readSerializable(classLoader, java.io.Serializable::class.java)
            } else {
                parcel.readSerializable()
            }
            ) as ControlMode?
        state.mode = mode ?: ControlMode.DISPLAY
        return state
    }
}
