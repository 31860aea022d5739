/*
 * Handles a dialog button click in one of three ways chosen by kind, and the meaning of owner,
 * payload, extra and view changes with it. Kind 0 turns checked flags into the matching names for
 * a SelectionCallback, kind 1 starts sign-in with the SSO provider matching a typed ID, and any
 * other kind closes the dialog and schedules a DialogServicesTask.
 */
package com.seldezo.ui

import android.content.DialogInterface
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import selection.SelectionCallback
import app.listener2.DialogServices
import services.DialogServicesTask
import utils.Helper

class DialogClickHandler
constructor(
    private val owner: Any,
    private val payload: Any?,
    private val extra: Any?,
    private val view: Any,
    private val kind: Int) : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            when (kind) {
                0 -> {
                    (owner as MultiSelectAdapter).dismiss()
                    val flags = payload as BooleanArray
                    // Counting first sizes the result array exactly; flags [true, false, true]
                    // give count 2.
                    var count = 0
                    for (flag in flags) {
                        if (flag) {
                            count++
                        }
                    }
                    // Collect the names whose flags are set
                    val selected: Array<String?>?
                    if (count > 0) {
                        selected = arrayOfNulls(count)
                        var index = 0
                        var position = 0
                        // Stopping at count avoids scanning past the last set flag; in the example
                        // above, names 0 and 2 fill slots 0 and 1.
                        while (position < flags.size && index < count) {
                            if (flags[position]) {
                                selected[index] = (extra as Array<String>)[position]
                                index++
                            }
                            position++
                        }
                    } else {
                        // No checked flags passes null, not an empty array.
                        selected = null
                    }
                    (view as SelectionCallback).onSelected(selected)
                }
                1 -> {
                    val activity = owner as SigninActivity
                    val text = ViewHelper.textOf(payload as EditText)
                    // Null text becomes empty, and " AbC " becomes "abc" before matching.
                    val ssoId = (text ?: "").lowercase(Locale.ROOT).trim()
                    // The ID sets are checked in order and the first match picks the provider.
                    if (SigninActivity.accountSsoIds.contains(ssoId)) {
                        val provider = activity.ssoProviders.get().forAccount(activity.signinModel.account)
                        activity.ssoLauncher.launch(true, provider)
                    } else if (SigninActivity.primarySsoIds.contains(ssoId)) {
                        activity.ssoLauncher.launch(true, activity.ssoProviders.get().primary())
                    } else if (SigninActivity.secondarySsoIds.contains(ssoId)) {
                        activity.ssoLauncher.launch(true, activity.ssoProviders.get().secondary())
                    } else {
                        // An unknown ID shows the error on the input layout and returns, so the
                        // dialog stays open.
                        if (!SigninActivity.tertiarySsoIds.contains(ssoId)) {
                            val error = activity.languageManager.getString("login_sign_in_with_sso_id_error")
                            (view as TextInputLayout).error = error
                            return
                        }
                        activity.ssoLauncher.launch(true, activity.ssoProviders.get().tertiary())
                    }
                    val dialog = extra as DialogHost
                    Helper.beforeDismiss(dialog.alertDialog)
                    dialog.dismiss()
                }
                else -> {
                    val dialog = owner as DialogHost
                    val services = payload as DialogServices
                    val activity = extra as SeldezoActivity
                    dialog.dismiss()
                    // The task is handed to the runner with a delay of 50 only after the dialog is
                    // dismissed.
                    val task = DialogServicesTask(services, activity, view as EmergencyListener, 1)
                    services.runner.runDelayed(task, 50)
                }
            }
    }

}
