package com.seldezo.onboarding.view

import android.os.Bundle
import androidx.navigation.NavArgs

/** The navigation arguments of [EmailConfirmationFragment]: the email address to confirm. */
data class EmailConfirmationFragmentArgs(val email: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("email", email) }

    companion object {
        /** Reads the arguments; navArgs finds this method by name. A missing email is an error. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailConfirmationFragmentArgs {
            bundle.classLoader = EmailConfirmationFragmentArgs::class.java.classLoader
            val email = bundle.getString("email")
                ?: throw IllegalArgumentException("Argument \"email\" is missing and does not have an android:nullable=\"true\" attribute.")
            return EmailConfirmationFragmentArgs(email)
        }
    }
}
