package com.seldezo.onboarding.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.onboarding.viewmodel.EmailConfirmationViewModel
import com.seldezo.ui.ActivityHelper
import com.seldezo.ui.ProgressButton
import onboarding.R

/**
 * Represents the Onboarding "email confirmation" screen. Most of the logic and data for this screen
 * are handled in the ViewModel. This class is responsible
 * for setting up the Observers that bind the View elements to the observable data in the
 * ViewModel, and for forwarding the necessary events from the View to the ViewModel.
 */
class EmailConfirmationFragment :
    OnboardingBaseFragment<EmailConfirmationViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // View model associated with the email confirmation screen:
    private val viewModel by activityViewModels<EmailConfirmationViewModel>()

    /**
     * The email comes from the navigation arguments. onCreate passes it to the ViewModel on every
     * creation of this Fragment.
     */
    private val navArgs by navArgs<EmailConfirmationFragmentArgs>()

    //
    // BEGIN Lifecycle functions.
    //

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ViewModel is scoped to the activity and outlives this Fragment, so the listener
        // registered here is cleared in onDestroy.
        super.onCreate(savedInstanceState)

        // Register this Fragment with the ViewModel to listen for events:
        model.events.setListener(this)

        // Set the email address in the ViewModel:
        model.setEmail(navArgs.email)
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed when this view is destroyed, and a
     * recreated view does not observe twice.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observe changes to the screen's overall state:
        model.screenState.observe(viewLifecycleOwner, ScreenStateObserver(this))

        // Inflate the View:
        val view = inflater.inflate(R.layout.onboarding_email_confirmation, container, false)

        // View elements that we will need to access:
        val emailConfirmationDescription =
            view.findViewById<TextView>(R.id.email_confirmation_description)
        val emailEditButton = view.findViewById<Button>(R.id.email_edit_button)
        val inputConfirmationCode = view.findViewById<TextInputLayout>(
            R.id.input_confirmation_code)
        val submitButton = view.findViewById<ProgressButton>(R.id.submit_button)
        val resendButton = view.findViewById<Button>(R.id.resend_button)

        // Observe changes to the email confirmation description:
        model.descriptionText.observe(viewLifecycleOwner, TextObserver(emailConfirmationDescription))

        // Observe changes to the edit button visibility:
        model.editButtonVisible.observe(viewLifecycleOwner, VisibilityObserver(emailEditButton))

        // Notify the ViewModel when the user clicks the Edit button:
        emailEditButton.setOnClickListener(EditClickListener(this))

        // Observe changes to the email confirmation hint:
        inputConfirmationCode.hint = model.confirmationCodeHint.value
        // The hint is set from the current value first, so the field is not blank before the
        // observer first fires.
        model.confirmationCodeHint.observe(viewLifecycleOwner, HintObserver(inputConfirmationCode))

        // Observe changes to the input confirmation error text:
        model.confirmationCodeError.observe(viewLifecycleOwner, ErrorObserver(inputConfirmationCode))

        // Observe changes to focus for the input confirmation code:
        model.confirmationCodeFocused.observe(viewLifecycleOwner, FocusObserver(inputConfirmationCode))

        // Set the initial value of the input confirmation code:
        inputConfirmationCode.editText?.setText(model.confirmationCode.value)

        // Notify the ViewModel when the confirmation code has been changed:
        inputConfirmationCode.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This watcher is added after the initial setText, so filling the field does not
                // echo the value back to the ViewModel. A null sequence is reported as an empty
                // string.
                model.onConfirmationCodeChanged(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Request focus on the input confirmation code, if the ViewModel decides it needs it:
        if (model.shouldRequestFocus.value == true) {
            // Focus is requested only once. Resetting the request stops a recreated view from
            // taking focus and showing the keyboard again.
            inputConfirmationCode.requestFocus()
            ActivityHelper.showKeyboard(this)
            // Reset the focus request:
            model.resetFocusRequest()
        }

        // Observe changes to the submit button text:
        submitButton.text = model.submitButtonText.value
        model.submitButtonText.observe(viewLifecycleOwner, ButtonTextObserver(submitButton))

        // Observe changes to the submit button enabled state and disable button accordingly:
        submitButton.isEnabled = model.submitButtonEnabled.value ?: false
        // Until the ViewModel holds a value, the submit button stays disabled.
        model.submitButtonEnabled.observe(viewLifecycleOwner, ButtonEnabledObserver(submitButton))

        // Observe changes to the submit button progress bar:
        model.submitButtonProgress.observe(viewLifecycleOwner, ButtonProgressObserver(submitButton))

        // Notify the ViewModel when the user clicks the Submit button:
        submitButton.setOnClickListener(SubmitClickListener(this))

        // Observe changes to the resend button text:
        resendButton.text = model.resendButtonText.value
        model.resendButtonText.observe(viewLifecycleOwner, ButtonTextObserver(resendButton))

        // Observe changes to the resend button enabled state and disable button accordingly:
        resendButton.isEnabled = model.resendButtonEnabled.value ?: false
        // Until the ViewModel holds a value, the resend button stays disabled.
        model.resendButtonEnabled.observe(viewLifecycleOwner, ButtonEnabledObserver(resendButton))

        // Notify the ViewModel when the user clicks the Resend button:
        resendButton.setOnClickListener(ResendClickListener(this))

        return view
    }

    override fun onDestroy() {
        // Clearing the listener keeps the activity-scoped ViewModel from holding a reference to a
        // destroyed Fragment.
        super.onDestroy()

        // Unregister this Fragment from listening to events from the ViewModel:
        model.events.setListener(null)
    }

    //
    // END Lifecycle functions.
    //

    override val model: EmailConfirmationViewModel
        /**
         * Every binding in this Fragment goes through model, which always returns the
         * activity-scoped instance.
         */
        get () = viewModel
}
