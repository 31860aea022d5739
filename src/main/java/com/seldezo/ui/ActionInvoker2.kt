/*
 * Runs one of several UI and app actions, picked by dispatchId, against the receiver held by the
 * underlying FunctionReference. The receiver is cast to the type that the chosen branch expects.
 * invoke() holds all the logic, and onProfilesRequested simply forwards to it. Most branches
 * return Unit, but branch 2 returns the applied config and branch 18 returns a class name.
 * Branches 3 and 13 chain further work through plugin hosts, profile updaters and coroutines.
 */
package com.seldezo.ui

import app.analytics.KeyedAnalyticsSink
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.lannorel.UniversalApkPlugin
import app.health.AppHealthPlugin
import app.plugins2.DataEntryPoint
import app.plugins2.ProviderEntryPoint
import app.zenvovo.SsoCredentialsPlugin
import di.EntryPointResolver
import app.audio.SwitchLambda2
import app.bluetooth.BluetoothHost
import app.bluetooth.BluetoothManager2
import bus.PttBus
import app.account2.ButtonType
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity
import com.seldezo.ui.mainmenu.MainMenuActivity
import app.dispatch2.ConfigHub
import app.bralalia.ConsoleLinkScreen
import app.contacts.SettingsChangeHandler
import app.newconversations.NewConversationsFeature
import app.ui.AppController
import app.ui.AppServices
import core.SessionState
import app.di.DelegateProvider
import app.dispatch3.NotificationRefreshCoroutine
import app.dispatch3.NotificationRegistrar
import app.analytics2.NetworkHelpers
import external.ExternalConfigPlugIn
import flows.collectIn
import app.stream.HistoryViewModel
import app.photo.ImageUtils
import app.invite3.CoworkerInviteFlow
import app.jobs.NotificationSource
import app.jobs.PendingJobs
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core2.DynamicLinkListener
import app.localization.Resettable
import app.net.ClientSession
import onboarding.ActionStateCollector
import onboarding.BooleanEmitter
import onboarding.CategorizationState
import onboarding.ConsoleStateCollector
import onboarding.OnboardingConsoleViewModel
import onboarding.ShowFlagEmitter
import onboarding.UserCategorizationViewModel
import org.json.JSONObject
import playback.PlaybackController
import app.plugins2.PlugIn
import app.plugins2.PlugInHost
import app.profile.AvatarRenderer
import app.resources.Dimens
import shiftprofile.ShiftManager
import app.shifts.ShiftPlugIn
import app.twofa.TwoFactorJob
import profile.ProfileUpdatePlugIn
import app.upgrade.UpgradeViewModel
import app.channel.ChatUser

/**
 * The first six constructor arguments go unchanged to FunctionReference. dispatchId alone selects
 * the branch, so a receiver whose type does not match that branch fails its cast.
 */
class ActionInvoker2(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val dispatchId: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags), () -> Any?, app.core.ProfilesCallback {

    /** As a sign-in's follow-up (SignInTask's ProfilesCallback), the action runs once the sign-in is done. */
    override fun onProfilesRequested() {
        invoke()
    }

    /**
     * Ids 0 through 19 have their own branches, and any other id falls to the playback-stop
     * branch, which casts the receiver to HistoryViewModel.
     */
    override fun invoke(): Any? {
        return when (dispatchId) {
            0 -> {
                // Moves the pinned-message selection to the next item and wraps around. With 3
                // items and the third selected, (2 + 1) % 3 = 0 picks the first. If nothing
                // matches, indexOfFirst gives -1, so (-1 + 1) % 3 = 0 also picks the first. An
                // empty list selects null.
                val vm = receiver as HistoryPanelController
                val pinnedVm = vm.pinnedMessagesViewModel
                val list = pinnedVm.items.value
                val nextName = if (!list.isEmpty()) {
                    val idx = list.indexOfFirst { it.id == pinnedVm.selectedName.value }
                    list.getOrNull((idx + 1) % list.size)?.id
                } else {
                    null
                }
                pinnedVm.selectItem(nextName)
                // The selection is read again after selectItem, and the message is looked up from
                // that new value rather than from nextName.
                val curSel = pinnedVm.selectedName.value
                val itemsState = pinnedVm.items
                val msg0 = if (curSel != null) itemsState.value.firstOrNull { it.id == curSel }?.message else null
                val name0 = msg0?.getMessageId()
                if (msg0 != null) {
                    val contact = pinnedVm.selectedContact
                    if (contact != null) {
                        // The tracker gets a 1-based position and the list size, so the first of 4
                        // pinned items reports 1 of 4. The actor is only formatted when the
                        // message records who pinned it.
                        val idx = itemsState.value.indexOfFirst { it.id == pinnedVm.selectedName.value }
                        val total = itemsState.value.size
                        val actor = msg0.pinnedData?.pinnedBy?.let { pinnedVm.displayNames.getFormatter().invoke(ChatUser(it)) }
                        pinnedVm.pinnedTracker.onPinnedMessageShown(msg0, contact, actor, idx + 1, total)
                    }
                }
                val vm2 = vm.viewModel
                // The second value of the pair returned by findMessage is used as the message's
                // index. -1 stands for "no message id".
                val index = if (name0 != null) (vm2.findMessage(name0).second as Number).toInt() else -1
                // If the message is found, the list scrolls to it. Otherwise a non-blank id is
                // opened through ChatViewModel.openMessage, and a null or blank id does nothing.
                if (index >= 0) vm.ensurePositionVisible(index) else if (name0 != null && !name0.isBlank()) ChatViewModel.openMessage(vm2, null, name0, 1)
                Unit
            }
            1 -> {
                val vm = receiver as ChatViewModel
                // The retry click is logged before retrieveOfflineMessages runs, and the retrieval
                // is given a copy of the current account's channels.
                val sink = vm.analyticsProvider.get() as KeyedAnalyticsSink
                sink.send(NetworkHelpers.buildEvent("button_click", "action_type", "retrieve_offlinemessages", "click_text", "TryAgain"))
                vm.retrieveOfflineMessages.invoke(vm.accounts.getCurrent().settings.copyChannels(), true)
                Unit
            }
            2 -> {
                val app = receiver as MainAppController
                val logger = app.logger
                val startNow = SystemClock.elapsedRealtime()
                // Any failure while reading or parsing the stored "config" string is logged and
                // replaced with an empty JSONObject, so applyConfig always receives an object. The
                // branch returns app.config after applying it.
                val cfg = try {
                    JSONObject(app.storage.getString("config") ?: "")
                } catch (e: Throwable) {
                    logger.logError("(APP) Failed to load the app config data", e)
                    JSONObject()
                }
                if (cfg.length() == 0) logger.info("(APP) Config is empty")
                logger.info("(APP) Loaded config in ${app.time.elapsed() - startNow} ms")
                app.config.applyConfig(cfg, SeldezoActivityHost(app))
                app.config
            }
            3 -> {
                // The app is detached from both Bluetooth clients before initComponents runs. The
                // BLE client is optional and is skipped when it is null.
                val app = receiver as MainAppController
                (AppServices.sppClientProvider.get() as BluetoothHost).removeListener(app)
                (app.bleClient.get() as BluetoothManager2?)?.removeConnectionListener(app)
                app.initComponents()
                SettingsChangeHandler(app.config, app.pttBusProvider.get() as PttBus, app.powerManager, app.languageManagerProvider.get() as Resettable)
                val logger = app.logger
                logger.info("(APP) Starting plugins")
                val isDebug = (app.uiManagerProvider.get() as AppController).isDebug()
                val pluginsHost = app.pluginRegistryProvider
                // These plugins start only in non-debug builds. Each direct addPlugIn here is
                // wrapped so that a failing plugin is logged and startup goes on with the rest.
                if (!isDebug) {
                    app.startPlugin(ProviderFactory2(app, 0))
                    try { (pluginsHost.get() as PlugInHost).addPlugIn(UniversalApkPlugin()) }
                    catch (e: Throwable) { logger.logError("Plugin start failed", e) }
                    app.startPlugin(ProviderFactory2(app, 1))
                    app.startPlugin { AppHealthPlugin((EntryPointResolver.get(app.context, DataEntryPoint::class.java) as DataEntryPoint).dataStore) }
                    app.startPlugin { SsoCredentialsPlugin((EntryPointResolver.get(app.context, ProviderEntryPoint::class.java) as ProviderEntryPoint).resultProvider) }
                    try { (pluginsHost.get() as PlugInHost).addPlugIn(CoworkerInviteFlow()) }
                    catch (e: Throwable) { logger.logError("Plugin start failed", e) }
                }
                // The plugins from here on are added in every build, debug included. They are not
                // wrapped, so an exception here stops the rest of the branch.
                val host2 = pluginsHost.get() as PlugInHost
                host2.addPlugIn(ShiftPlugIn())
                host2.addPlugIn(TwoFactorJob())
                host2.addPlugIn(ProfileUpdatePlugIn())
                host2.addPlugIn((app.networkEnvironmentProvider.get() as ClientSession).getPlugInFactory().create())
                val hub = app.configHubProvider.get() as ConfigHub
                val storage = hub.useLocalStorage()
                val network2 = hub.useNetwork()
                val images2 = ProfileImageFactory(storage)
                val avatar = app.avatarRendererProvider.get() as AvatarRenderer
                // The avatar size passed to NewConversationsFeature is converted to pixels from
                // the profile picture dimension.
                val sizePx = UiHelpers.getAppDimensionPixels(Dimens.profile_picture_size)
                host2.addPlugIn(NewConversationsFeature(images2, avatar, sizePx, network2, storage))
                host2.addPlugIn(app.contactListNotifications.get() as PlugIn)
                host2.addPlugIn(ExternalConfigPlugIn(app.externalConfig))
                host2.addPlugIn(AudioRouteController())
                // initialized takes its first value from whether the host's current states include
                // lockedOut. The collector then keeps following later state changes in an app-wide
                // scope.
                val isLocked = host2.getStates()
                app.initialized = isLocked.value.contains(SessionState.lockedOut)
                isLocked.collectIn(ImageUtils.createAppScope(), UiModeConsumer(app, 1))
                val now2 = SystemClock.elapsedRealtime()
                // The start time is recorded just before load. Once load is done, it runs
                // DeferredAction2 with action 12.
                app.pluginsStartTimeMs = now2
                host2.load { DeferredAction2(app, 12)() }
                val notifSource = app.plugInNotificationManagerProvider.get() as NotificationSource
                PendingJobs.addJob(notifSource)
                val handler = app.handler
                // Message 11 is posted after 4000 ms, but only when a handler exists.
                handler?.sendMessageDelayed(handler.obtainMessage(11, 0, 0), 4000L)
                val dispatch = app.dispatchSetupProvider.get() as NotificationRegistrar
                // The notification refresh runs on Dispatchers.Default in a fresh scope, which is
                // not tied to any lifecycle.
                CoroutineScope(Dispatchers.Default).launch { NotificationRefreshCoroutine(dispatch).run() }
                Unit
            }
            4 -> {
                (receiver as UpgradeViewModel).upgrade()
                Unit
            }
            5 -> {
                // Each onboarding button logs its click first. It then launches its follow-up in
                // viewModelScope, so that work is cancelled when the view model is cleared.
                val vm = receiver as OnboardingConsoleViewModel
                vm.logButtonClick("ConsoleOnboardingConfirmation", null, "Continue")
                vm.viewModelScope.launch { ShowFlagEmitter(vm)() }
                Unit
            }
            6 -> {
                val vm = receiver as OnboardingConsoleViewModel
                vm.logButtonClick("ConsoleOnboardingConfirmation", null, "ResendEmail")
                vm.viewModelScope.launch { ActionStateCollector(vm).collect() }
                Unit
            }
            // Id 7 returns Unit with no side effect.
            7 -> { Unit }
            8 -> {
                val vm = receiver as OnboardingConsoleViewModel
                vm.logButtonClick("ConsoleInvitationOnboarding", "send_console_link", "SendMeALink")
                vm.viewModelScope.launch { ConsoleStateCollector(vm).collect() }
                Unit
            }
            9 -> {
                val vm = receiver as OnboardingConsoleViewModel
                vm.logButtonClick("ConsoleInvitationOnboarding", "skip", "Skip")
                vm.viewModelScope.launch { BooleanEmitter(vm).emit() }
                Unit
            }
            10 -> {
                val vm = receiver as UserCategorizationViewModel
                // Sends categorization back to the use-type step and clears both the use type and
                // the industry answers.
                vm.manager.setState(CategorizationState.CollectingUseType)
                vm.manager.setUseType(null)
                vm.manager.setUseIndustry(null)
                Unit
            }
            11 -> {
                (receiver as ConsoleLinkScreen).sendConsoleLink()
                Unit
            }
            // Performs the same action as id 11.
            12 -> {
                (receiver as ConsoleLinkScreen).sendConsoleLink()
                Unit
            }
            13 -> {
                val vm = receiver as ShiftManager
                // If no shift is pending, the branch returns at once and the profile is left
                // untouched.
                val shift = vm.pendingShift ?: return Unit
                val user = vm.accounts.getCurrent()
                val contactProfile = user.profile
                contactProfile.setFullName(shift.name)
                val current = contactProfile.getName()
                // When the profile name is null or empty, the account's username fills it in, so
                // the profile keeps a name after the full name changes.
                if (current == null || current.isEmpty()) {
                    contactProfile.setName(user.username)
                }
                val smallPhoto = shift.thumbnail
                val largePhoto = shift.image
                // The picture is marked for removal only when the shift has neither a thumbnail
                // nor an image. Having either one keeps the photo update path.
                val removePicture = smallPhoto == null && largePhoto == null
                vm.profileUpdater.update(contactProfile, smallPhoto, largePhoto, removePicture, DynamicLinkListener(SwitchLambda2(25, vm, user)))
                Unit
            }
            14 -> {
                BralaLiaSettingsActivity.sendConsoleLink(receiver as BralaLiaSettingsActivity)
                Unit
            }
            15 -> {
                // Performs the same action as id 14.
                BralaLiaSettingsActivity.sendConsoleLink(receiver as BralaLiaSettingsActivity)
                Unit
            }
            16 -> {
                (receiver as MainMenuActivity).finish()
                Unit
            }
            17 -> {
                val activity = receiver as MainMenuActivity
                val settings = activity.settingsRootEnvironment
                // Nothing starts when profileIntent is null.
                settings.profileIntent?.let { activity.startActivityInternal(it, null) }
                Unit
            }
            18 -> {
                (receiver as Class<*>).getName()
            }
            19 -> {
                val vm = receiver as HistoryViewModel
                vm.audioSource.onButtonClick(ButtonType.History)
                Unit
            }
            else -> {
                val vm = receiver as HistoryViewModel
                // Playback stops only when the delegate currently provides a controller.
                val controller = (vm.audioSource.delegate as DelegateProvider).get() as PlaybackController?
                controller?.stop()
                Unit
            }
        }
    }
}
