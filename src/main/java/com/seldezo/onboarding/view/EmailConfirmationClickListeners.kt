package com.seldezo.onboarding.view

import android.view.View

/** Tells the email confirmation model that the user asked to edit the email address. */
class EditClickListener(private val fragment: EmailConfirmationFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.model.onEditEmailClick()
    }
}

/** Tells the email confirmation model that the user asked for the code to be sent again. */
class ResendClickListener(private val fragment: EmailConfirmationFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.model.onClickResend()
    }
}
