/*
 * Handles several sign-in screen clicks in one listener, with enumerated choosing the path: 0
 * signs in by SSO using the protocol for the view model's SSO network, 1 opens a dialog for
 * entering an SSO code, 2 starts a QR scan, 3 opens the forgot-password page, and any other value
 * calls onSignInClicked. Each path reads its state from the activity at click time.
 */
package com.seldezo.ui

import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.view.View
import app.account3.AccountRegistry
import app.kotlin_result.AppUtils
import app.photo.ImageUtils
import app.resources.Layouts
import app.resources.ViewIds
import com.google.android.material.textfield.TextInputLayout

internal class SigninClickListener(private val activity: SigninActivity, private val enumerated: Int) : View.OnClickListener {
    
    override fun onClick(v: View) {
        val action = this.enumerated
        when (action) {
            0 -> {
                // Requires the activity's viewModel and signinController to be set; a null one
                // throws.
                val ssoProtocol = (activity.accountRegistryProvider.get() as AccountRegistry).getSsoProtocol(activity.viewModel!!.ssoNetwork)
                activity.signinController!!.signIn(true, ssoProtocol)
            }
            1 -> {
                // Closes other dialogs first so the SSO dialog is the only one open.
                activity.dismissAllDialogs()
                val inflater = activity.getLayoutInflater()
                val root: View = inflater.inflate(Layouts.dialog_edit_text, null)
                val layout = root.findViewById<TextInputLayout>(ViewIds.edit_layout)!!
                layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT)
                layout.setErrorEnabled(true)
                val textBox = layout.getEditText()
                // If the layout has no EditText, no dialog is built or shown.
                if (textBox != null) {
                    textBox.setHint(activity.strings.getString("login_sign_in_with_sso_hint"))
                    val filters = textBox.getFilters()
                    val filtersList = filters.toList()
                    // Adds an all-caps filter after the existing filters, so the code is entered
                    // in upper case.
                    val allCapsFilter = InputFilter.AllCaps()
                    val containsAllCapsFilter = filtersList.contains(allCapsFilter)
                    if (!containsAllCapsFilter) {
                        val newFilters = mutableListOf<InputFilter>().apply {
                            addAll(filtersList)
                            add(allCapsFilter)
                        }.toTypedArray()
                        textBox.setFilters(newFilters)
                    }
                    val buttonList = mutableListOf<ActionRunnable2>()
                    val pm = ViewActionHandler(6, false, buttonList)
                    val ir = ErrorClearingTextWatcher(layout, pm)
                    val action = ActionRunnable2(0, textBox, ir)
                    buttonList.add(action)
                    textBox.addTextChangedListener(ir)
                    activity.dialog = pm.buildDialog(activity, activity.strings.getString("login_sign_in_with_sso"), root, false)
                    val cn = DialogClickHandler(activity, textBox, pm, layout, 1)
                    // The keyboard's editor action goes to the same DialogClickHandler as the
                    // Continue button.
                    textBox.setOnEditorActionListener(ActivityEditorActionListener(cn, 7))
                    pm.setPositiveButton(activity.strings.getString("button_continue"), cn)
                    pm.setNegativeButton(activity.strings.getString("button_cancel"), null, DialogActionListener(pm, 6))
                    pm.show()
                    // -1 is the positive button, looked up only after show because AlertDialog
                    // creates its buttons then; Continue starts disabled.
                    val buttonContinue = pm.alertDialog?.getButton(-1)
                    buttonContinue?.setEnabled(false)
                    val fr = ActionRunnable2(1, cn, pm)
                    val buttonContinue_ = pm.alertDialog?.getButton(-1)
                    // Setting the listener on the button itself replaces AlertDialog's own
                    // handler, which would otherwise dismiss the dialog on every click.
                    buttonContinue_?.setOnClickListener(ActivityClickListener(fr, 11))
                    UiHelpers.setDialogTagged(pm.alertDialog)
                    AppUtils.focusWhenReady(textBox)
                }
            }
            2 -> {
                // Clicks are ignored while a sign-in is already running.
                if (!activity.viewModel!!.isSigningIn) {
                    SeldezoActivityHost(activity).startQrScan()
                }
            }
            3 -> {
                val intent = Intent("android.intent.action.VIEW")
                val url = activity.getCustomization().getWebsiteUrl()
                // With no website URL the click does nothing; otherwise a link is built from the
                // URL and opened with a view intent.
                if (!ImageUtils.isEmpty(url)) {
                    intent.setData(Uri.parse(com.google.android.material.sidesheet.a_2.D(url, "signin_forgot_password", "")))
                    activity.startActivityInternal(intent, null)
                }
            }
            else -> activity.onSignInClicked()
        }
    }
}
