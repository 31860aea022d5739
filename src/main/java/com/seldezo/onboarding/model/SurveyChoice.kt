/*
 * Parcelable value type whose fields are written and read in the fixed order string, int, string,
 * so the Parcel constructor and writeToParcel must stay in step.
 */
package com.seldezo.onboarding.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a choice that may be displayed to a user during the onboarding survey.
 */
data class SurveyChoice(
    val textLanguageKey: String,
    val value: Int,
    val analyticsValue: String
) : Parcelable {
    /**
     * A null string read back becomes empty, so nulls never reach the non-null fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textLanguageKey)
        parcel.writeInt(value)
        parcel.writeString(analyticsValue)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyChoice> {
            override fun createFromParcel(parcel: Parcel) = SurveyChoice(parcel)

            override fun newArray(size: Int) = arrayOfNulls<SurveyChoice>(size)
        }
    }
}
