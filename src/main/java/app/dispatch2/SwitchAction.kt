/*
 * Runs one of many small actions against a single captured object, with kind choosing the branch
 * and also fixing the type that captured is cast to, so a mismatched pair fails with a
 * ClassCastException at the cast. Some branches only cause a side effect and return Unit, while
 * others return a value such as a Boolean, a username, an Int extra, a flow or the captured object
 * itself, so each caller must know what its kind yields. Any kind outside 0 to 28 falls to the
 * final branch, which reads the username from the account of the registrar's network session.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.about.AboutLinkAction
import app.about.AboutMenuAction
import app.account3.Account2
import app.account3.AccountSupplier
import app.analytics.AnalyticsMethod
import app.callbacks.RunnableDispatcher
import app.bralalia.WorkPage
import app.core2.VoiceStateSource
import app.dispatch3.NotificationRegistrar
import app.invite.InviteViewModel2
import app.invite.OnboardingStartJob
import app.invite.ShareInviteLinkJob
import app.network.NetworkUsersAmountLoader
import app.lannorel.UniversalApkPlugin
import app.session.AudioRouteController
import app.shifts.ShiftPlugIn
import app.ui.AppServices
import app.ui.showToast
import app.galrovan.UpsellAction
import alerts.ChoiceSettingViewModel
import alerts.CustomSoundInfoHolder
import alerts.SoundConfigItem
import alerts.SoundsViewModel
import alerts.ToggleViewModel
import alerts.VolumeViewModel
import com.google.android.material.sidesheet.a_2
import com.seldezo.sdk.SdkHelperImpl
import com.seldezo.ui.introflow.IntroActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity
import concurrency.CoroutineDispatchers
import concurrency.CoroutineLauncher
import concurrency.ScopeUtils
import extensions.focusWhenReady
import functions.Callback

/**
 * Shared callback that runs one of several actions on [captured], chosen by [kind].
 */
class SwitchAction(val captured: Any?, val kind: Int) : Callback {
    /**
     * The return type is Any? so that one override can serve every branch; branches that produce a
     * value return it directly, and side-effect branches end with Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            28 -> {
                val items = captured as AudioRouteController
                items.stopRouting()
                items.reset()
                Unit
            }
            27 -> {
                val showToolBarButton = captured as ShiftCountdownActivity
                // The result is the sign_out_type extra as an Int; a null intent or an intent
                // without that key both yield 1.
                showToolBarButton.intent?.getIntExtra("sign_out_type", 1) ?: 1
            }
            26 -> {
                val ctx = captured as ShiftPlugIn
                ctx.changeShiftState(AnalyticsMethod.BUTTON)
                Unit
            }
            25 -> {
                val items = captured as InviteViewModel2
                // Nothing is launched while loadingFlow is true, so a tap during a load is
                // dropped. Otherwise an existing link is shared and a null link starts onboarding,
                // both on the IO dispatcher in viewModelScope, which cancels the job when the view
                // model is cleared.
                if (!items.loadingFlow.value) {
                    val link = items.currentLink
                    if (link != null) {
                        CoroutineLauncher.launch(items.viewModelScope, CoroutineDispatchers.IO, ShareInviteLinkJob(items, link))
                    } else {
                        CoroutineLauncher.launch(items.viewModelScope, CoroutineDispatchers.IO, OnboardingStartJob(items))
                    }
                }
                Unit
            }
            24 -> {
                val loader = captured as NetworkUsersAmountLoader
                // The branch returns the result of ScopeUtils.toFlow for the loader instead of
                // Unit.
                ScopeUtils.toFlow(loader)
            }
            23 -> {
                (captured as AboutMenuAction).invoke()
                Unit
            }
            22 -> {
                (captured as AboutLinkAction).invoke()
                Unit
            }
            21 -> {
                (captured as AboutLinkAction).invoke()
                Unit
            }
            20 -> {
                (captured as AboutLinkAction).invoke()
                Unit
            }
            19 -> {
                (captured as AboutLinkAction).invoke()
                Unit
            }
            18 -> {
                (captured as AboutMenuAction).invoke()
                Unit
            }
            17 -> {
                val items = captured as WorkPage
                // The message is looked up by key through the page's language object and then
                // shown as a toast through authState.
                val connectionState = items.language.getString("zw_tab_trial_failed")
                items.authState.showToast(connectionState)
                Unit
            }
            16 -> {
                val context = captured as Context
                // When the plugin is not registered, nothing is logged or connected; when it is,
                // the log line is written before the connection attempt.
                val plugin = a_2.J(context).getPlugin(UniversalApkPlugin::class.java)
                if (plugin != null) {
                    plugin.environment.security.info("(UniversalApkPlugin) Import received a beacon")
                    // The beacon tells that the package is there: connect to it and ask for its exports.
                    plugin.connectToPackage()
                }
                Unit
            }
            15 -> {
                val items = captured as IntroActivity
                items.finish()
                Unit
            }
            14 -> {
                val isItClosed = captured as VoiceStateSource
                // The branch returns the voice-command setting read from the source's config.
                isItClosed.config.getEnableVoiceCommands()
            }
            13 -> {
                val account: AccountSupplier = captured as AccountSupplier
                // The cast is to a nullable Account2, so a null account gives a null username
                // instead of an exception, while a non-null value of another type still fails the
                // cast.
                val acc = account.invoke() as Account2?
                acc?.username
            }
            12 -> {
                val file = captured as SoundConfigItem
                file.bindData()
                Unit
            }
            11 -> {
                val context = captured as ChoiceSettingViewModel
                context.bindData()
                Unit
            }
            10 -> {
                val items = captured as SoundsViewModel
                // Every current item is rebound before updateDefaultItem runs; when items.value is
                // null the loop is skipped, but the default item is still updated.
                items.items.value?.forEach { itemList ->
                    itemList.bindData()
                }
                items.updateDefaultItem()
                Unit
            }
            9 -> {
                val holder = captured as CustomSoundInfoHolder
                // This context only serves as the Activity for the permission request; when it is
                // not an Activity, no request is made and the branch still returns false.
                val itemRoot = holder.itemView.context
                // True when the storage permission is not required or is already granted;
                // otherwise the caller gets false even after a request is made.
                if (!AppServices.permissionsProvider.get().isPermissionRequired() || AppServices.permissionsProvider.get().isPermissionGranted()) {
                    true
                } else {
                    // Ask for the permission; the action itself is not allowed yet.
                    if (itemRoot is Activity) {
                        AppServices.permissionsProvider.get().requestPermission(itemRoot, "android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                    false
                }
            }
            8 -> {
                val field = captured as ToggleViewModel
                field.bindData()
                Unit
            }
            7 -> {
                val field = captured as VolumeViewModel
                field.bindData()
                Unit
            }
            6 -> {
                val items = captured as SdkHelperImpl
                // Queued intents are handled in queue order, and the queue is then set to null so
                // that no intent is handled twice; when the queue is already null, nothing runs.
                items.items?.let { queue ->
                    queue.forEach { intent ->
                        items.handleCommand(intent)
                    }
                    items.items = null
                }
                Unit
            }
            5 -> {
                val items = captured as View
                // The branch returns whatever focusWhenReady returns rather than Unit.
                items.focusWhenReady()
            }
            // The captured object is returned unchanged, with no cast.
            4 -> captured
            3 -> {
                val items = captured as UpsellAction
                items.invoke()
                Unit
            }
            2 -> {
                val items: SettingsHistoryActivity = captured as SettingsHistoryActivity
                // The activity is wrapped in a RunnableDispatcher with kind 12 and passed to the
                // UI runner, so that work runs on the UI thread.
                AppServices.uiRunnerProvider.get().runOnUiThread(RunnableDispatcher(items, 12))
                Unit
            }
            // The result is true when the lifecycle is STARTED or RESUMED, and false when it is
            // INITIALIZED, CREATED or DESTROYED.
            1 -> (captured as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            0 -> {
                val items = captured as FirebaseFlags
                val account = items.accounts?.getCurrent()

                // A null accounts object, no current account or a disabled account each yield
                // false before any settings are read.
                if (account == null || !account.isEnabled) {
                    false
                } else {
                    val customerConfig = account.settings
                    // An account without settings yields false, so the remote flag is read only
                    // when settings exist; for example, an iap_experiment value of 5 returns
                    // isIapExperimentEnabled unchanged.
                    if (customerConfig == null) {
                        false
                    } else {
                        // An "iap_experiment" value of 1 forces this off and 2 forces it on; any
                        // other value, including the default 0 when the key is absent, falls back
                        // to the iap_experiment remote flag.
                        when (customerConfig.getInt("iap_experiment", 0)) {
                            1 -> false
                            2 -> true
                            else -> items.isIapExperimentEnabled
                        }
                    }
                }
            }
            else -> ((captured as NotificationRegistrar).networkEnvironmentProvider.get() as app.net.ClientSession).getAccount().username
        }
    }
}
