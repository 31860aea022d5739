/*
 * Decides where the intro flow goes when its compose view is left, using the activity's account,
 * permission helper and navigation host, and hides the compose view on every path. Kind 0 builds
 * the set of permissions to check from the current account, and the first ungranted one sends the
 * user to priming. Other kinds choose between finishing and categorization by account type alone.
 */
package onboarding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import com.seldezo.ui.introflow.IntroActivity
import resources.R

/**
 * Leaves the intro compose view. Kind 0 shows permission priming while a requested permission still
 * needs it, otherwise closes the activity; other kinds open user categorization unless the account
 * does not need it.
 */
class IntroActivityLambda(
  val activity: IntroActivity,
  val view: ComposeView,
  val kind: Int,
) : () -> Unit, app.onboarding.IntroScreenModel {
  /**
   * Opening through the screen model interface runs the same branch as invoking the lambda.
   */
  override fun open() = invoke()

  override fun invoke() {
    when (kind) {
      0 -> {
        val account = activity.activeAccount.invoke()
        // With no active account the set is empty, so nothing is checked and the activity
        // finishes.
        val requested: Set<String> = if (account != null) {
          val permissions = activity.permissions
          val set = mutableSetOf(
            "android.permission.RECORD_AUDIO",
            "android.permission.FOREGROUND_SERVICE_MICROPHONE",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.READ_PHONE_STATE",
          )
          if (permissions.requiresStoragePermission()) {
            set.add("android.permission.WRITE_EXTERNAL_STORAGE")
          }
          // GET_ACCOUNTS is added only for accounts that are not work accounts and use device
          // accounts.
          if (!account.isWorkAccount() && account.usesDeviceAccounts()) {
            set.add("android.permission.GET_ACCOUNTS")
          }
          set
        } else {
          emptySet()
        }
        // Only the permissions the filter keeps are checked, and the loop stops at the first one
        // that is not granted.
        for (permission in activity.permissions.filterPermissions(requested)) {
          if (!activity.permissions.isPermissionGranted(permission, activity)) {
            activity.findNavController(R.id.permission_priming_navigation)
              .navigate(R.id.permissionPrimingFragment)
            activity.findViewById<FragmentContainerView>(R.id.permission_priming_navigation).visibility =
              View.VISIBLE
            view.visibility = View.GONE
            // Returning here skips finish, so the activity stays open with the priming container
            // shown.
            return
          }
        }
        activity.finish()
        view.visibility = View.GONE
      }
      else -> {
        val account = activity.activeAccount.invoke()
        // Work accounts finish the activity, while a null account or any other account goes to
        // categorization.
        if (account != null && account.isWorkAccount()) {
          activity.finish()
        } else {
          activity.findNavController(R.id.permission_priming_navigation)
            .navigate(R.id.userCategorization)
          activity.findViewById<FragmentContainerView>(R.id.permission_priming_navigation).visibility =
            View.VISIBLE
        }
        view.visibility = View.GONE
      }
    }
  }
}
