/*
 * Click listener for clickable text spans that switches on kind. Target and data are untyped and
 * cast inside each branch, so a mismatched pairing fails with a ClassCastException only when the
 * span is clicked. Kind 0 and any unlisted kind start a sign-in intent built by a PromoView. Kind
 * 1 opens a URL in a new task. Kind 2 routes an AccountAction to a settings screen or to a storage
 * permission request.
 */
package com.seldezo.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.history4.AccountAction
import app.signin.PromoView
import app.signin.SignInSource
import com.seldezo.ui.settings.history.SettingsHistoryActivity

class SpanClickHandler(val kind: Int, val target: Any?, val data: Any?) : Clickify.Span.OnClickListener {

    override fun onClick(text: String?, view: View?) {
        when(kind) {
            0 -> {
                // This statement-level cast smart-casts target to AddAccountActivity for the rest
                // of the branch.
                target as AddAccountActivity
                target.startActivityInternal((data as PromoView).createIntent(
                    SignInSource.FROM_ADD_ACCOUNT), null)

            }
            1 -> {
                target as HomeTabsPage
                data as String
                // The page state is marked before launching, so it records that a link was opened.
                target.pageState.state.openedLink = true
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Throws if view is null; the new-task flag lets the view's context start the
                // intent even when it is not an activity.
                view!!.context.startActivity(intent)
            }
            2 -> {
                data as HistoryPanelController
                // A null or unlisted action falls to the else branch and throws
                // NoWhenBranchMatchedException.
                when (target as AccountAction?) {
                    AccountAction.APP_SETTING, AccountAction.SettingsAccount -> {
                        // The launch goes through the currently active instance; if there is none,
                        // the click does nothing.
                        val activity = SeldezoActivity.getActiveInstance()
                        if (activity != null) {
                            activity.startActivityInternal(
                                Intent(
                                    activity,
                                    SettingsHistoryActivity::class.java
                                ), null
                            )
                        }
                    }
                    AccountAction.SettingsApp -> {
                        val activity = SeldezoActivity.getActiveInstance()
                        if (activity != null) {
                            UiHelpers.openAppSettings(activity, activity.packageName)
                        }
                    }
                    AccountAction.Permission -> {
                        data.parentActivity.requestStoragePermission(PermissionChangeListener(data))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val activity = target as SigninActivity
                // showMesh selects the work sign-in source instead of the consumer one.
                activity.startActivityInternal((data as PromoView).createIntent(
                    if (activity.showMesh)
                        SignInSource.FROM_SELDEZO_WORK_SIGNIN
                    else
                        SignInSource.FROM_CONSUMER_SIGNIN), null)
            }
        }
    }
}
