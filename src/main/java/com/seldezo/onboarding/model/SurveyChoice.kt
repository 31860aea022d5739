package com.seldezo.onboarding.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents a choice that may be displayed to a user during the onboarding survey.
 */
@Parcelize
data class SurveyChoice(
    val textLanguageKey: String,
    val value: Int,
    val analyticsValue: String
) : Parcelable
