package com.seldezo.onboarding.view

import android.view.View
import androidx.fragment.app.Fragment

/** Tells the screen's model that the user submitted the form; [mode] tells the screens' listeners apart. */
class SubmitClickListener(private val fragment: Fragment, val mode: Int = 0) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (val screen = fragment) {
            is EmailConfirmationFragment -> screen.model.onClickSubmit()
            is TeamCreationFragment -> screen.viewModel.onSubmitClicked()
        }
    }
}
