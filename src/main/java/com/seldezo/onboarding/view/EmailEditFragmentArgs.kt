package com.seldezo.onboarding.view

import android.os.Bundle
import androidx.navigation.NavArgs

/** The navigation arguments of [EmailEditFragment]: [args] is the email address to edit. */
data class EmailEditFragmentArgs(val args: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("args", args) }

    companion object {
        /** Reads the arguments; navArgs finds this method by name. A missing address is an error. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailEditFragmentArgs {
            bundle.classLoader = EmailEditFragmentArgs::class.java.classLoader
            val args = bundle.getString("args")
                ?: throw IllegalArgumentException("Argument \"args\" is missing and does not have an android:nullable=\"true\" attribute.")
            return EmailEditFragmentArgs(args)
        }
    }
}
