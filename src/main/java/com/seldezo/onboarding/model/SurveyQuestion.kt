/*
 * Carries one survey question, its choices and two analytics strings across Android Parcels.
 * writeToParcel writes the title, a count-prefixed run of choices, then the two analytics strings,
 * and CREATOR reads that same sequence back. Any change to one order must be mirrored in the
 * other, or the fields after it are read from the wrong bytes.
 */
package com.seldezo.onboarding.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyQuestion(
    val titleLanguageKey: String,
    val choices: ArrayList<SurveyChoice>,
    val analyticsEventKey: String,
    val analyticsParameter: String
    ) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(titleLanguageKey)
        // The count comes first so that createFromParcel knows how many SurveyChoice records to
        // read before it reaches the analytics strings.
        dest.writeInt(choices.size)
        for (choice in choices) {
            choice.writeToParcel(dest, flags)
        }
        dest.writeString(analyticsEventKey)
        dest.writeString(analyticsParameter)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SurveyQuestion> = object : Parcelable.Creator<SurveyQuestion> {
            // Reads the fields in the order written by writeToParcel
            override fun createFromParcel(source: Parcel): SurveyQuestion {
                val titleLanguageKey = source.readString()!!
                val size = source.readInt()
                val choices = ArrayList<SurveyChoice>(size)
                repeat(size) {
                    choices.add(SurveyChoice.CREATOR.createFromParcel(source))
                }
                val analyticsEventKey = source.readString()!!
                val analyticsParameter = source.readString()!!
                return SurveyQuestion(titleLanguageKey, choices, analyticsEventKey, analyticsParameter)
            }
            override fun newArray(size: Int): Array<SurveyQuestion?> = arrayOfNulls(size)
        }
    }

}
