/*
 * Shows a themed dialog for editing an email address and relays edits, button presses and cancel
 * to EmailEditViewModel. onCreate hands the view model its navigation args and the activity-scoped
 * EmailConfirmationViewModel before onCreateDialog reads its values. Typed text flows into the
 * view model through a text watcher. The view model's LiveData then drive the title error text,
 * the input error, the button labels, enabled state and cancelability back into the dialog. In
 * onResume, the positive button is rewired, and a pending focus request is acted on.
 */
package com.seldezo.onboarding.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.onboarding.viewmodel.EmailConfirmationViewModel
import com.seldezo.onboarding.viewmodel.EmailEditViewModel
import com.seldezo.ui.ActivityHelper
import common.Log
import dagger.hilt.android.AndroidEntryPoint
import res.R

@AndroidEntryPoint
class EmailEditFragment : DialogFragment() {
  private val navArgs: EmailEditFragmentArgs by navArgs()
  private val viewModel: EmailEditViewModel by viewModels()
  /**
   * Scoped to the activity, so the confirmation state is shared with other screens of that
   * activity rather than owned by this dialog.
   */
  private val confirmationViewModel: EmailConfirmationViewModel by activityViewModels()
  private lateinit var dialog: AlertDialog
  private lateinit var input: TextInputLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs before onCreateDialog, so the email and button texts read there come from these args.
    viewModel.setArgs(navArgs.args)
    viewModel.setConfirmationViewModel(confirmationViewModel)
  }

  @SuppressLint("InflateParams")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The dialog style follows the light-theme setting each time the dialog is built.
    val theme = if (Log.config().lightTheme().value)
      R.style.Dialog_White_Material
    else
      R.style.Dialog_Black_Material
    val ctx = ContextThemeWrapper(requireActivity(), theme)
    // Fall back to an empty dialog when the layout can't be inflated
    val layout: View = LayoutInflater.from(ctx).inflate(R.layout.onboarding_email_edit_dialog, null)
      ?: return AlertDialog.Builder(requireActivity()).create()
    val title = layout.findViewById<TextView>(R.id.edit_email_title)
    input = layout.findViewById<View>(R.id.input_email) as TextInputLayout
    val editText = input.editText
    // The text is prefilled before the watcher is attached, so the initial value does not call
    // updateEmail.
    editText?.setText(viewModel.email.value)
    editText?.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is sent as an empty string, so the view model never receives null.
        viewModel.updateEmail(s?.toString() ?: "")
      }
    })
    val builder = AlertDialog.Builder(ctx, theme)
    builder.setView(layout)
    builder.setPositiveButton(viewModel.positiveButtonText.value) { _, _ ->
      viewModel.submit()
    }
    builder.setNegativeButton(viewModel.negativeButtonText.value) { dialogInterface, _ ->
      dialogInterface.cancel()
    }
    dialog = builder.create()
    viewModel.errorMessage.observe(this) { text ->
      title?.let {
        it.text = text
        // The title view doubles as the error line and is hidden when the message is null or
        // empty.
        it.isGone = text.isNullOrEmpty()
      }
    }
    viewModel.inputEnabled.observe(this) { enabled ->
      updateButtonState(editText, enabled)
    }
    viewModel.loading.observe(this) { error ->
      setInputError(error)
    }
    viewModel.positiveButtonText.observe(this) { text ->
      setPositiveButtonText(text)
    }
    viewModel.negativeButtonText.observe(this) { text ->
      setNegativeButtonText(text)
    }
    viewModel.cancelable.observe(this) { value ->
      isCancelable = value
    }
    return dialog
  }

  private fun setPositiveButtonText(text: String?) {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(text)
  }

  private fun setNegativeButtonText(text: String?) {
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(text)
  }

  override fun onResume() {
    super.onResume()
    // Replacing the button's own click listener means a tap only calls submit and no longer
    // dismisses the dialog automatically, so the dialog stays open while the view model works.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
      viewModel.submit()
    }
    // This is checked on every resume, so while the flag stays true, focus, keyboard and start
    // repeat each time.
    if (viewModel.focusRequested.value == true) {
      input.requestFocus()
      ActivityHelper.showKeyboard(this)
      viewModel.start()
    }
  }

  private fun updateButtonState(editText: EditText?, enabled: Boolean) {
    editText?.isEnabled = enabled
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = enabled
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = enabled
    // While input is disabled, back press and outside taps cannot dismiss the dialog either.
    dialog.setCancelable(enabled)
  }

  private fun setInputError(error: String?) {
    // An empty string is treated like null: "" gives null, error display is turned off, and the
    // error space collapses.
    val message = if (error.isNullOrEmpty()) null else error
    input.isErrorEnabled = message != null
    input.error = message
  }

  companion object {
    const val NONE = 0
  }
}
