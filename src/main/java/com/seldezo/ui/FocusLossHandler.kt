/*
 * Routes focus changes to one of five screens, chosen by mode. Modes 0 and 1 hide the keyboard
 * when focus leaves. Mode 2 swaps a channel password field between a fixed placeholder and empty
 * text. Mode 3 does the same for a saved sign-in password and toggles suppressTextChanges. Any
 * other mode validates the signup username on focus loss and, when the username passes, starts the
 * check through the sign-in manager.
 */
package com.seldezo.ui

import android.view.View
import app.channel.Channel
import app.channel.hasPlatformPrefix
import app.keyboard.hideKeyboardFromActivity

class FocusLossHandler(
    private val target: Any,
    private val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when(mode){
            0->{
            (target as AddContactActivity).apply {
                if (!hasFocus) {
                    hideKeyboardFromActivity()
                }
            }
        }
            1-> {
                (target as ChannelAdminUserListActivity).apply {
                    if (!hasFocus) {
                        hideKeyboardFromActivity()
                    }
                }
            }
            2->{
                (target as ProfileActivity).apply {
                    // Focus changes are ignored while the screen is updating its views.
                    if (!updatingViews) {
                        val et = channelPasswordEdit
                        if ((et != null) && (contact != null)) {
                            // The tag must be a BooleanArray of at least two entries, or nothing
                            // happens. tag[1] is true only while this handler rewrites the text.
                            val tag = et.tag as BooleanArray?
                            if ((tag != null) && (tag.size > 1)) {
                                tag[1] = true
                                if (!hasFocus) {
                                    // The placeholder is written only when the channel has a
                                    // password and tag[0] is false.
                                    if ((contact as Channel).hasPassword() && !tag[0]) {
                                        et.setText("00000000")
                                    }
                                } else {
                                    // On focus gain, the field is cleared unless tag[0] is set.
                                    if (!tag[0]) {
                                        et.setText("")
                                    }
                                }
                                tag[1] = false
                            }
                        }
                    }
                }
            }
            3-> {
                (target as SigninActivity).apply {
                    // On focus loss, the flag is cleared before the placeholder is written. On
                    // focus gain, the flag is set only after the field is cleared. So both setText
                    // calls run with the flag false.
                    if (!hasFocus)
                        suppressTextChanges = false
                    // show a placeholder in place of a saved password while the field is not focused
                    if (viewModel?.savedPassword != null)
                        passwordEditText?.setText(if (!hasFocus) "          " else "")
                    if (hasFocus)
                        suppressTextChanges = true
                }
            }
            else-> {
                (target as SignupFragment).apply {
                    if (!hasFocus) {
                        clearUsernameError()
                        // No validation runs while a submit or account creation is already in
                        // progress.
                        if (!isSubmitting && !isCreatingAccount) {
                            val username = _editUsername.text.toString()
                            // Checks run in order and the first failure wins. Example: "" gives
                            // key 28, "abcd" gives key 26, and "abcde" goes on to the
                            // isValidUsername and platform prefix checks.
                            if (username.length < 5) {
                                val errorKey = if (username.isEmpty()) 28 else 26
                                val msg =
                                    languageManager.getErrorMessage(errorKey, null)
                                showUsernameError(msg)
                            } else if (!loginServerConnectorProvider.get().isValidUsername(username)) {
                                val msg = languageManager.getErrorMessage(24, null)
                                showUsernameError(msg)
                            } else if (hasPlatformPrefix(username)) {
                                val msg = languageManager.getErrorMessage(3, null)
                                showUsernameError(msg)
                            } else {
                                // isSubmitting is set before the request, so later focus losses
                                // skip validation until it is reset.
                                isSubmitting = true
                                signupActivity.showDialogWithMessage(
                                    languageManager.getString("signup_checking"),
                                    null,
                                    null
                                )
                                signInManager.setUsername(username)
                            }
                        }
                    }
                }
            }
        }
    }
}
