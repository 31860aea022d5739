/*
 * Holds the intro flow's services and its shared mutable state: five live data holders, each
 * exposed a second time under an output name that refers to the same object, plus permission sets
 * and a refresh time.
 */
package onboarding

import account.ActiveAccount
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import core.Config
import app.localization.LocalizedStrings
import permissions.Permissions
import util.TimeProvider

class IntroFlowViewModel(
  val languageManager: LocalizedStrings,
  val activeAccount: ActiveAccount,
  val permissions: Permissions,
  val analytics: AnalyticsTracker,
  val time: TimeProvider,
  val config: Config,
) : ViewModel() {
  val signupState = MutableLiveData<Any>()
  val workspaceState = MutableLiveData<Any>()
  val primerState = MutableLiveData<Any>()
  val buttonState = MutableLiveData<Any>()
  val surveyState = MutableLiveData<Any>()

  val signupOutput: MutableLiveData<Any> = signupState
  val workspaceOutput: MutableLiveData<Any> = workspaceState
  val primerOutput: MutableLiveData<Any> = primerState
  val buttonOutput: MutableLiveData<Any> = buttonState
  val surveyOutput: MutableLiveData<Any> = surveyState

  var selectedPermissions: Set<String> = emptySet()
  /**
   * Starts as the same empty set as selectedPermissions, and a later assignment to either field
   * does not change the other.
   */
  var pendingPermissions: Set<String> = selectedPermissions
  /** The permissions that the priming screen asked for, under the name that its analytics read. */
  val requestedPermissions: Set<String> get() = pendingPermissions
  /**
   * Stays zero until a time is stored.
   */
  var lastRefreshMillis: Long = 0
}
