/*
 * Holds one deferred UI or account action as an integer selector plus two untyped operands, and
 * runs it when invoked as a Callback. invoke reads kind once and picks a branch, which casts first
 * and second to the types that branch expects and works on them. The task keeps no state of its
 * own beyond these three fields, so the same instance can be invoked again with the same effect on
 * its operands. Most branches return NoResult.instance, and a few return a computed value instead.
 */
package app.dispatch2

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.account3.Account2
import app.account3.AccountCurrentHandler
import app.analytics.AnalyticsEventBuilder
import app.analytics.action.Panel
import app.analytics.screen.AnalyticsScreen
import app.base.AudioModeOption
import app.base.NoResult
import app.calls2.CallChannel
import app.category.CategoryClickListener
import app.bralalia.WorkPage
import app.core.MdmAppConfig
import app.dialogs.IapSupportDialog
import app.dispatch3.ChannelNotificationManager
import app.functions.Callback
import app.handlers.MainMenuHandler
import app.history.viewstate.CompletedVoiceHistoryItemViewState
import app.iap3.IapEvent
import app.iap3.SupportFormBottomSheet
import app.login.LoginFinishedCallback
import app.mainmenu.MainMenuItem
import onboarding.AdminWelcomeViewModel
import onboarding.CategoryItem
import onboarding.ViewModelAction
import app.plugins2.PlugInEnvironment
import app.session.OutgoingVoiceMessage
import app.signup.SignupType
import app.ui.AppServices
import app.ui.TalkStartReason
import audio.AudioSource
import signin.SsoSignInCallback
import com.seldezo.ui.AppConfigReceiver
import com.seldezo.ui.ReportProblemCallback
import com.seldezo.ui.ReportProblemViewState
import com.seldezo.ui.ProgressDialogHelper
import com.seldezo.ui.SsoLoginViewModel
import com.seldezo.ui.TalkScreen
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity
import com.seldezo.ui.iap.view.IapManageChangeFragment
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment

/**
 * The caller must pair each kind with operands of the matching types. A mismatch throws
 * ClassCastException when invoke runs, not when the task is built.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Callback {
	override fun invoke(): Any? {
		val target = first
		val argument = second
		// Any kind outside 0 to 24, including negative values, falls to the else branch and is
		// treated as a signup survey selection.
		return when (kind) {
			0 -> {
				(target as FirebaseFlags).remote(argument as String)
			}
			1 -> {
				val config = target as MdmAppConfig
				val account = argument as Account2

				config.logger.log("(MDM) Removed $account")
				NoResult.instance
			}
			2 -> {
				val emitter = target as IapManageChangeFragment
				val action = argument as IapEvent

				// With no navigator nothing is sent, and the lazy view model is not resolved. The
				// source is read from the action as a SupportFormBottomSheet.
				emitter.navigator?.let { category ->
					val viewModel by emitter.changeViewModelLazy
					viewModel.sendSupportCategory(category, (action as SupportFormBottomSheet).source)
				}
				NoResult.instance
			}
			3 -> {
				val intent = target as Intent
				val receiver = argument as AppConfigReceiver

				val username = io.valnetra.d_2.w(intent.getStringExtra("username")) as String?
				val password = io.valnetra.d_2.w(intent.getStringExtra("password")) as String?
				val network = io.valnetra.d_2.w(intent.getStringExtra("network")) as String?
				val ssoUri = io.valnetra.d_2.w(intent.getStringExtra("sso_uri")) as String?
				val logoutUri = io.valnetra.d_2.w(intent.getStringExtra("slo_uri")) as String?
				// The lockdown flag may come as a "true"/"1" string extra or as a boolean extra
				val lockdownExtra = intent.getStringExtra("account_lockdown")
				// A present string extra decides on its own. "TRUE" or "1" gives true, and any
				// other string gives false even if a boolean extra of true is also set. Only when
				// the string is absent is the boolean extra read, defaulting to false.
				val lockdown = if (lockdownExtra != null) {
					lockdownExtra.equals("true", ignoreCase = true) || lockdownExtra.equals("1", ignoreCase = true)
				} else {
					intent.getBooleanExtra("account_lockdown", false)
				}
				receiver.preferences.signIn(username, password, network, ssoUri, logoutUri, lockdown)
				NoResult.instance
			}
			// The progress dialog is dismissed before any popups are cleared and the error toast
			// is shown.
			4 -> {
				(target as ProgressDialogHelper).dismiss()
				val message = AppServices.languageManager.getString("alert_error")
				val activity = argument as SeldezoActivityBase
				activity.dismissPopupAndCallbacks()
				activity.showToast(message, 4000, null)
				NoResult.instance
			}
			5 -> {
				val screen = target as TalkScreen
				(argument as ProgressDialogHelper).dismiss()
				AppServices.uiManagerProvider.get().postToast(screen.strings.getString("alert_error"), null)
				NoResult.instance
			}
			6 -> {
				val callback = target as ReportProblemCallback
				val state = argument as ReportProblemViewState
				callback.invoke(state.problemText)
				NoResult.instance
			}
			// The signing-in flag is cleared before the callback runs, so the callback sees the
			// idle state. A null callback is skipped.
			7 -> {
				(target as SsoLoginViewModel).setSigningIn(false)
				(argument as SsoSignInCallback?)?.invoke()
				NoResult.instance
			}
			8 -> {
				(target as SsoLoginViewModel).setSigningIn(false)
				(argument as LoginFinishedCallback?)?.invoke()
				NoResult.instance
			}
			9 -> {
				val cont = target as AdminWelcomeViewModel
				val thisContinuation = argument as ViewModelAction
				// Elapsed time since the screen's timestamp: with now at 5000 and timestamp at
				// 2000, view_time is 3000. The event is sent before the continuation runs.
				val viewTime = cont.time.now() - cont.timestamp
				// "zw_tab" only when the active account is a work account; no account gives "other".
				val source = if (cont.activeAccount.invoke()?.isWorkAccount() == true) "zw_tab" else "other"
				val event = AnalyticsEventBuilder("welcome_zellowork_view")
				event.addProperty("view_time", viewTime)
				event.addProperty("source", source)
				cont.analytics.send(event)
				thisContinuation.invoke()
				NoResult.instance
			}
			10 -> {
				(target as CategoryItem?)?.let { item -> (argument as CategoryClickListener).invoke(item) }
				NoResult.instance
			}
			11 -> {
				val page = target as WorkPage
				val account = argument as Account2
				val contacts = page.accounts

				// If no created account matches, nothing is logged, activated or inherited.
				contacts.findCreated(account)?.let { zellowork ->
					page.logger.log("(ZW) Trial account creation flow succeeded for $zellowork")
					zellowork.activate()
					zellowork.inheritSettings(contacts.getCurrent())
				}
				NoResult.instance
			}
			12 -> {
				val viewModel = target as StartShiftViewModel
				val environment = argument as PlugInEnvironment
				val navigationEvent = viewModel.navigationEvent
				// The event is set to the current screen and then cleared at once, so the field
				// does not keep holding the screen after this call. The branch returns true.
				navigationEvent.value = environment.getHost().getCurrentScreen()
				navigationEvent.value = null
				true
			}
			13 -> {
				val sender = target as OutgoingVoiceMessage
				sender.logger.log("(AUDIO) Starting encoder")
				(argument as AudioSource).start()
				// The press time is taken after the audio source has started, so it excludes the
				// time spent in start().
				sender.pttPressTime = sender.clock.now()
				NoResult.instance
			}
			14 -> {
				val manager = target as ChannelNotificationManager
				val channel = argument as CallChannel
				val id = channel.getId()

				val account = manager.activeAccount.invoke()
				// Without an active account or a contact with this channel's id, no message is
				// started.
				account?.getContacts()?.findContactById(id)?.let { contact ->
					manager.uiManager.sendMessage(contact, null, null, TalkStartReason.None)
				}
				NoResult.instance
			}
			15 -> {
				val regex = target as Regex
				val input = argument as String
				kotlin.reflect.d0_2.z1(regex.toPattern().matcher(input), 0, input)
			}
			16 -> {
				val activity = target as EmergencyUpsellActivity
				val account = argument as Account2?

				activity.accounts.findCreated(account)?.let { zellowork ->
					activity.logger.log("(ZW) Trial account creation flow succeeded for $zellowork")
					zellowork.activate()
					zellowork.inheritSettings(activity.accounts.getCurrent())
					activity.finish()
				}
				NoResult.instance
			}
			17 -> {
				(target as MainMenuHandler).invoke(argument as MainMenuItem)
				NoResult.instance
			}
			18 -> {
				val position = target as State<*>
				val color = argument as State<*>

				// The position may be any Number and is widened or narrowed to Float. The color
				// state must hold a Color.
				AudioModeOption((position.value as Number).toFloat(), color.value as Color)
			}
			19 -> {
				val currentHeight = target as MutableState<*>
				val previousHeight = argument as MutableState<*>

				(currentHeight.value as Number).toInt() != (previousHeight.value as Number).toInt()
			}
			20 -> {
				val state = target as LazyListState
				val height = argument as MutableState<*>

				// With no visible item, both index and offset default to 0, so the second value is
				// the full height. For a height of 300 and a first visible item at index 4 with
				// offset -20, the result is (4, 320).
				val visibleItem: LazyListItemInfo? = state.layoutInfo.visibleItemsInfo.firstOrNull()
				AudioModeOption(
					visibleItem?.index ?: 0,
					(height.value as Number).toInt() - (visibleItem?.offset ?: 0)
				)
			}
			21 -> {
				(target as MainMenuHandler).invoke(argument as CompletedVoiceHistoryItemViewState)
				NoResult.instance
			}
			22 -> {
				val viewModel = target as ProfileUpdateViewModel
				val environment = argument as PlugInEnvironment
				val navigationEvent = viewModel.navigationEvent
				navigationEvent.value = environment.getHost().getCurrentScreen()
				navigationEvent.value = null
				true
			}
			23 -> {
				// The submit action runs before the dialog is dismissed.
				val submitAction = target as Callback
				val dialog = argument as IapSupportDialog
				submitAction.invoke()
				dialog.dismiss()
				NoResult.instance
			}
			24 -> {
				(target as AccountCurrentHandler).controller.update()
				// The follow-up that AccountCallback.invoke was given (a plain function, such as LoginTask).
				@Suppress("UNCHECKED_CAST")
				(argument as (() -> Any?)?)?.invoke()
				NoResult.instance
			}
			else -> {
				val view = target as SignupSurveyFragment
				val nextPanel = argument as Panel

				val sharedViewModel = view.sharedViewModel
				val viewModel = view.viewModel
				val timeSinceOpen = viewModel.time.now() - viewModel.startMillis

				// The analytics submit happens before navigation, with the elapsed time measured
				// from startMillis.
				sharedViewModel.submitWithDetails(AnalyticsScreen.SignupSurvey, "selection_cta", nextPanel.analyticsClickText, timeSinceOpen)
				val nextScreen = nextPanel.nextScreen
				// A SIGNUP target is redirected: first launch goes to OLD_SIGNUP, any later launch
				// goes to UPSELL. Every other target is shown as given.
				when (nextScreen) {
					SignupType.SIGNUP -> {
						if (!sharedViewModel.isFirstLaunch) {
							sharedViewModel.showScreen(SignupType.UPSELL)
						} else {
							sharedViewModel.showScreen(SignupType.OLD_SIGNUP)
						}
					}
					else -> {
						sharedViewModel.showScreen(nextScreen)
					}
				}
				NoResult.instance
			}
		}
	}
}
