/*
 * Builds the team-creation onboarding screen and binds its creator name, email and team name
 * inputs, a consent text and a submit button to the view model. The fragment registers itself in
 * the view model's fragment holder when created and clears that entry when destroyed. onCreateView
 * inflates the layout and sets each widget once from the current LiveData value. Observers bound
 * to viewLifecycleOwner then keep the widgets in step with the view model, while TextWatchers send
 * each edit back to it. At the end, onCreateView passes a progress value to the wrapper view
 * model.
 */
package com.seldezo.onboarding.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.onboarding.viewmodel.TeamCreationViewModel
import com.seldezo.ui.Clickify
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.ActivityHelper
import dagger.hilt.android.AndroidEntryPoint
import resources.ViewIds
import resources.WidgetIds
import textinput.InputErrorObserver
import textinput.InputHintObserver
import textinput.InputTextObserver

@AndroidEntryPoint
class TeamCreationFragment :
        BaseFragment<TeamCreationViewModel>() {

    companion object {
        /**
         * Progress value passed to the wrapper when the view model reports that this screen has
         * progress; otherwise -1 is passed.
         */
        private const val DEFAULT_VALUE = 100
    }

    override val viewModel: TeamCreationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration comes before onFragmentCreated, so the holder already refers to this
        // fragment when that call runs; onDestroy clears it again.
        viewModel.fragmentHolder().setFragment(this)
        viewModel.onFragmentCreated()
    }

    @Suppress("LongMethod")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so each
        // fresh onCreateView adds one new set rather than stacking duplicates.
        viewModel.screenState().observe(viewLifecycleOwner, ScreenStateObserver(this))

        val view = inflater.inflate(ViewIds.onboarding_team_creation, container, false)

        val creatorNameLayout = view.findViewById<TextInputLayout>(WidgetIds.input_creator_name)
        val emailLayout = view.findViewById<TextInputLayout>(WidgetIds.input_email)
        val teamNameLayout = view.findViewById<TextInputLayout>(WidgetIds.input_team_name)
        val submitButton = view.findViewById<ProgressButton>(WidgetIds.submit_button)

        creatorNameLayout.run {
            // The hint is set from the current value right away, so the field has a hint even
            // before the observer's first delivery.
            hint = viewModel.creatorNameHint().value

            viewModel.creatorNameHint().observe(viewLifecycleOwner, HintObserver(creatorNameLayout, 0))
            viewModel.creatorNameError().observe(viewLifecycleOwner, ErrorObserver(creatorNameLayout, 0))
            viewModel.creatorNameHelperText().observe(viewLifecycleOwner, HelperTextObserver(creatorNameLayout, 0))
            // Text is set before the watcher is attached, so this first setText does not call
            // onCreatorNameChanged.
            editText?.setText(viewModel.creatorName().value)
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // A null CharSequence is sent as an empty string, so the view model always
                    // gets non-null text.
                    viewModel.onCreatorNameChanged(p0?.toString() ?: "")
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })

            // A null flag counts as false; when the flag is true, focus and keyboard are requested
            // and the view model is then told through onCreatorNameFocused.
            if (viewModel.focusCreatorName().value == true) {
                requestFocus()
                ActivityHelper.showKeyboard(this@TeamCreationFragment)
                viewModel.onCreatorNameFocused()
            }
        }

        emailLayout.run {
            hint = viewModel.emailHint().value

            viewModel.emailHint().observe(viewLifecycleOwner, InputHintObserver(emailLayout, 1))
            viewModel.emailError().observe(viewLifecycleOwner, InputErrorObserver(emailLayout, 1))
            viewModel.email().observe(viewLifecycleOwner, InputTextObserver(emailLayout, 1))
            // As with the creator name, the text is set before the watcher is added, so this
            // initial value does not reach onEmailChanged.
            editText?.setText(viewModel.email().value)
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    viewModel.onEmailChanged(p0?.toString() ?: "")
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })
        }

        teamNameLayout.run {
            hint = viewModel.teamNameHint().value

            viewModel.teamNameHint().observe(viewLifecycleOwner, TeamNameHintObserver(teamNameLayout, 0))
            viewModel.teamNameValidation().observe(viewLifecycleOwner, ValidationObserver(teamNameLayout))
            viewModel.teamName().observe(viewLifecycleOwner, ValidationTextObserver(teamNameLayout))
            viewModel.teamNameVisibility().observe(viewLifecycleOwner, VisibilityObserver(teamNameLayout, 0))
            // The team name is likewise set before its watcher is attached, so onTeamNameChanged
            // is not called for the initial value.
            editText?.setText(viewModel.teamName().value)
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    viewModel.onTeamNameChanged(p0?.toString() ?: "")
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })
        }

        view.findViewById<TextView>(WidgetIds.consent_text).run {
            // Link handling is enabled on the view before the consent text arrives from the
            // observer.
            Clickify.enableLinks(this)
            viewModel.consentText().observe(viewLifecycleOwner, ConsentTextObserver(this, 0))
        }

        submitButton.run {
            text = viewModel.submitText().value

            viewModel.submitText().observe(viewLifecycleOwner, ButtonTextObserver(submitButton, 0))
            // A null enabled value leaves the button disabled until the observer delivers a value.
            isEnabled = viewModel.submitEnabled().value ?: false
            viewModel.submitEnabled().observe(viewLifecycleOwner, ButtonEnabledObserver(submitButton, 0))
            viewModel.submitInProgress().observe(viewLifecycleOwner, ButtonProgressObserver(submitButton, 0))
            setOnClickListener(SubmitClickListener(this@TeamCreationFragment, 0))
        }

        // For example, hasProgress() true gives 100 and false gives -1.
        val progress = if (viewModel.hasProgress()) {
            DEFAULT_VALUE
        } else {
            -1
        }
        // The safe call skips reporting when wrapperViewModel is null.
        wrapperViewModel?.setProgress(progress)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // After this, the fragment holder no longer refers to this fragment.
        viewModel.fragmentHolder().setFragment(null)
    }
}
