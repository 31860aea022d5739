/*
 * Routes a soft-keyboard editor action to one of several screens, chosen by the actionId fixed at
 * construction; target is cast to the type that id expects. Each branch acts only on its one IME
 * action (search or done) and then returns true, so the keyboard event counts as consumed. Every
 * other action returns false and is left to the default handling. Ids outside 0 to 9, negative
 * ones included, fall to the last branch.
 */
package com.seldezo.ui

import android.view.KeyEvent
import android.widget.TextView

class ActivityEditorActionListener(
    private val target: Any,
    private val actionId: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, editorAction: Int, event: KeyEvent?): Boolean {
        // Branches that cast target before testing editorAction throw ClassCastException on any
        // action if target has the wrong type. Branches built on a listener cast only after done
        // is pressed.
        return when (actionId) {
            0 -> {
                val activity = target as AddContactActivity
                // An inactive search screen ignores the search key.
                if (activity.isActive()) {
                    val searchField = activity.searchField
                    if (searchField != null && editorAction == 3) { // EditorInfo.IME_ACTION_SEARCH
                        val editText = searchField.text
                        // A null text becomes an empty query and surrounding spaces are trimmed,
                        // so "  ann " is submitted as "ann".
                        val query = (editText ?: "").toString().trim()
                        activity.submitQuery(query)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            1 -> {
                val activity = target as ChangePasswordActivity
                // Change-password submits only from the done key; a search key on this field
                // returns false.
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    activity.submitPasswordChange()
                    true
                } else {
                    false
                }
            }
            2 -> {
                val activity = target as ChannelAdminUserListActivity
                if (editorAction == 3) { // EditorInfo.IME_ACTION_SEARCH
                    activity.applySearch()
                    true
                } else {
                    false
                }
            }
            3 -> {
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    val listener = target as MainActivityDialogClickListener
                    // The listener gets a null dialog and -1, so it must not depend on the dialog
                    // argument.
                    listener.onClick(null, -1)
                    true
                } else {
                    false
                }
            }
            4 -> {
                val activity = target as PrivateInfoActivity
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    activity.save()
                    true
                } else {
                    false
                }
            }
            5 -> {
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    val listener = target as DialogClickListener3
                    listener.onClick(null, -1)
                    true
                } else {
                    false
                }
            }
            6 -> {
                val activity = target as SendAlertActivity
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    activity.sendAlert()
                    true
                } else {
                    false
                }
            }
            7 -> {
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    val listener = target as SigninDialogClickListener
                    listener.onClick(null, -1)
                    true
                } else {
                    false
                }
            }
            8 -> {
                val activity = target as SigninActivity
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    activity.onSignInClicked()
                    true
                } else {
                    false
                }
            }
            9 -> {
                val fragment = target as SignupFragment
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    fragment.submitSignup()
                    true
                } else {
                    false
                }
            }
            else -> {
                // Any actionId not matched above, for example 10 or -1, lands here and needs a
                // SeldezoActivityDialogClickListener as target.
                if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
                    val listener = target as SeldezoActivityDialogClickListener
                    listener.onClick(null, -1)
                    true
                } else {
                    false
                }
            }
        }
    }
}
