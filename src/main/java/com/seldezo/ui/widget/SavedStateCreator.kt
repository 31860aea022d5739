package com.seldezo.ui.widget

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.webkit.internal.d_2
import modecontrol.ControlMode

class SavedStateCreator : Parcelable.Creator<LabeledModeControlledView.SavedState> {
    override fun newArray(size: Int): Array<LabeledModeControlledView.SavedState?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): LabeledModeControlledView.SavedState {
        val state = LabeledModeControlledView.SavedState(parcel)
        // ControlMode's class loader is passed so the enum class can be resolved when it is
        // deserialized.
        val classLoader = ControlMode::class.java.classLoader
        val mode = (
            if (Build.VERSION.SDK_INT >= 33) {
                d_2.p(parcel, classLoader)
            } else {
                parcel.readSerializable()
            }
            ) as ControlMode?
        state.mode = mode ?: ControlMode.DISPLAY
        return state
    }
}
