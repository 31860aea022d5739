/*
 * Routes one callback interface to twenty-nine numbered reactions plus a fallback. The constructor
 * fixes a target object and an integer kind, and each invoke casts the incoming event and the
 * target to the types that kind expects, then calls into the target. Nothing is shared between
 * kinds: an instance keeps only its target and kind, so whoever builds the handler decides which
 * branch every later event takes. Most branches return Unit; kind 3 returns a Boolean, kind 9
 * returns null and kind 18 returns a string or the event itself. An event or target of the wrong
 * type makes the casts throw.
 */
package app.actions

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.account.Channel
import app.account2.Account2
import app.account2.ButtonMode
import app.account2.ButtonRegistry
import app.account2.PttButtonAutoAdder
import app.account2.PttButtonHandler
import app.analytics.SurveyMethod
import audio.PlayerController
import app.bluetooth.BluetoothStateListener
import app.bluetooth.ConnectionState
import app.channel.NewsBotContact
import app.channel.management.AddUsersViewModel
import app.chat.ChatItem
import app.contacts.Contact
import app.contacts.ContactManager2
import app.contacts.ContactSourceImpl
import app.core.BluetoothAudioController
import app.core2.SpeechRecognizer
import app.core2.StatusCodeState
import app.dispatch2.ConfigEntry
import app.dispatch2.FirebaseFlags
import app.flags.ValueObserver
import app.functions.Callback1
import app.logging.LogUtils
import app.lannorel.UniversalApkPlugin
import app.plugins2.ServicesEntryPoint
import app.profile2.ContactChangeRecord
import app.purchase.InAppPurchaseOption
import app.settings.NewsBot
import app.history3.ItemCallback
import app.history3.MessageStore
import app.inject.Provider2
import app.network.NetworkEnvironment
import app.recents.RecentsManager
import app.timer.Ticker
import com.seldezo.ui.ServiceFactory2
import com.seldezo.ui.WrappedStorage
import recentsapi.RecentsListener
import app.settings2.SettingsViewModel
import app.ui.NoteLength
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl
import app.upgrade.SubscriptionViewModel
import app.upgrade.UpgradeViewModel
import app.util2.AppHelpers
import alerts.ControlButtonHolder
import alerts.CustomSoundItem
import alerts.NotificationSettingsAdapter
import alerts.SectionViewHolder
import alerts.SoundsViewModel
import com.google.android.material.search.NewsBotParts
import com.google.android.material.sidesheet.a_2
import com.seldezo.sdk.SdkController
import com.seldezo.ui.settings.audio.SettingsAudioActivity
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity
import onboarding.CategorizationState
import onboarding.CategoryItem
import onboarding.UserCategorizationViewModel

/**
 * Single-argument callback that runs one of several handlers on [target], chosen by [kind].
 */
class ActionHandler(
    private val target: Any,
    private val kind: Int,
) : Callback1 {
    /**
     * The kind is checked only here, on every call. Any value outside 0 to 28 falls through to the
     * else branch, which expects a Uri event and a Context target.
     */
    override fun invoke(event: Any?): Any? = when (kind) {
        0 -> run {
            (event as Int)
            val plugin = target as PhoneCallMonitor
            // Every integer event leads to the same call state update; only the event's type is
            // checked, not its value.
            plugin.updateCallState()
            Unit
        }
        1 -> run {
            (event as ChatItem)
            (target as InAppPurchaseOption).refresh2()
            Unit
        }
        // Kinds 2, 8, 11 and 16 do the same thing: each sets the title of a different settings
        // activity from a String event.
        2 -> run {
            val title = event as String
            val activity = target as SettingsAudioActivity
            activity.setTitle(title)
            Unit
        }
        3 -> run {
            val pair = event as Pair<*, *>
            // Returns true only when the pair's first element equals the target entry, so this
            // kind works as a predicate over pairs keyed by config entries.
            pair.first == target as ConfigEntry<*>
        }
        4 -> run {
            // Unregisters this observer from each flag of the target, one call per flag, in the
            // fixed order below.
            val observer = event as ValueObserver
            (target as FirebaseFlags).let { flags ->
                observer.removeValue(flags.newConversations)
                observer.removeValue(flags.newConversationsVariant1)
                observer.removeValue(flags.whatIsWork)
                observer.removeValue(flags.voiceCommandsWork)
                observer.removeValue(flags.voiceCommandsConsumer)
                observer.removeValue(flags.autoVolume)
                observer.removeValue(flags.inviteCoworkersManual)
                observer.removeValue(flags.inviteCoworkers)
                observer.removeValue(flags.deepLinks)
                observer.removeValue(flags.carMode)
                observer.removeValue(flags.channelCategoriesSurvey)
                observer.removeValue(flags.adminSignonSend)
                observer.removeValue(flags.adminWelcome)
                observer.removeValue(flags.consumerCategorizationScreen)
                observer.removeValue(flags.consumerCategorizationExit)
                observer.removeValue(flags.consoleSignInOnboarding)
                observer.removeValue(flags.manageTabConsoleSignIn)
                observer.removeValue(flags.iapTab)
                observer.removeValue(flags.iapSupportForm)
                observer.removeValue(flags.poorConnectionWork)
                observer.removeValue(flags.linkInvitesNotice)
                observer.removeValue(flags.iapExperiment)
                observer.removeValue(flags.placeholderAccounts)
                observer.removeValue(flags.galroVanTrial)
                observer.removeValue(flags.nativeTrialFlow)
                observer.removeValue(flags.signupForkScreen)
                observer.removeValue(flags.inviteRequiredIntercept)
                observer.removeValue(flags.lockedEmergencyAlerts)
                observer.removeValue(flags.persistentAdminBanner)
                observer.removeValue(flags.linkInvitesOnboarding)
                observer.removeValue(flags.linkInvitesCoworkers)
                observer.removeValue(flags.planSwapPanels)
                observer.removeValue(flags.supernodeTcpTimeout)
                observer.removeValue(flags.supernodeParallelConnection)
                observer.removeValue(flags.supernodeDelayedParallel)
                observer.removeValue(flags.metaAdAttribution)
                observer.removeValue(flags.adAttribution)
                observer.removeValue(flags.adAttributionPurchaseLogging)
                observer.removeValue(flags.resumeInterruptedMessages)
                observer.removeValue(flags.channelConnectConsumerUi)
                observer.removeValue(flags.channelConnectWorkUi)
            }
            Unit
        }
        5 -> run {
            val changed = event as ChatItem
            (target as PttButtonAutoAdder).let { adder ->
                when (changed.type) {
                    1 -> {
                        (adder.audioManagerProvider.get() as PlayerController?)?.artwork?.device?.let { adder.autoAddButton(it) }
                        if (adder.getAutoAddMode() == ButtonMode.MAP_AND_UNMAP) {
                            val registry = adder.pttButtonsProvider.get() as ButtonRegistry
                            // Copies the pending list while holding that list's own lock. The
                            // comparison below therefore works on a snapshot, and the lock is
                            // already released while buttons are being removed.
                            val persisted = synchronized(adder.pendingButtons) {
                                ArrayList(adder.pendingButtons)
                            }

                            // Removes every registered button that has no counterpart among the pending ones
                            fun removeIfMissing(fromList: List<Account2>?) {
                                for (local in fromList.orEmpty()) {
                                    // Compared with matches rather than equality, so a pending
                                    // entry for the same button keeps it registered.
                                    val match = persisted.firstOrNull { (it as Account2).matches(local) }
                                    if (match == null) {
                                        LogUtils.logJoined("(BUTTONS) Auto-removing button ", local.getDescription(), adder.logger)
                                        registry.removeButtonChecked(local, false)
                                    }
                                }
                            }

                            // The regular, SPP and USB lists are all checked against the same
                            // snapshot, and a null list counts as empty. Example: if the snapshot
                            // matches button A and the registry holds A and B, only B is logged
                            // and removed.
                            removeIfMissing(registry.getButtons())
                            removeIfMissing(registry.getSppButtons())
                            removeIfMissing(registry.getUsbButtons())
                        }
                    }
                    23 -> adder.removeAutoAddedButtons()
                }
                Unit
            }
        }
        6 -> run {
            (event as ChatItem)
            (target as PttButtonHandler).updateRecordingState()
            Unit
        }
        7 -> run {
            val username = event as String
            (target as AddUsersViewModel).let { viewModel ->
                while (true) {
                    val current = viewModel.addedUsers.value
                    val next = if (current.contains(username)) current - username else current + username
                    if (viewModel.addedUsers.compareAndSet(current, next)) break
                }
                Unit
            }
        }
        8 -> run {
            val title = event as String
            val activity = target as SettingsBehaviorActivity
            activity.setTitle(title)
            Unit
        }
        9 -> run {
            (event as BluetoothStateListener).onDeviceRemoved((target as BluetoothAudioController).device)
            null
        }
        10 -> run {
            (event as BluetoothStateListener).onBondStateChanged(target as BluetoothDevice, ConnectionState.CONNECTED, ConnectionState.CONNECTED)
            Unit
        }
        11 -> run {
            val title = event as String
            val activity = target as SettingsHistoryActivity
            activity.setTitle(title)
            Unit
        }
        12 -> run {
            (event as ChatItem)
            (target as SdkController).let { controller ->
                when (event.type) {
                    // Types 0, 1, 2, 6, 7, 72 and 21 to 23 only refresh. Type 175 releases before
                    // refreshing, and any other type is ignored.
                    0, 1, 2 -> controller.refresh()
                    6, 7 -> controller.refresh()
                    72 -> controller.refresh()
                    175 -> {
                        controller.release()
                        controller.refresh()
                    }
                    21, 22, 23 -> controller.refresh()
                }
                Unit
            }
        }
        13 -> run {
            (event as ChatItem)
            (target as SubscriptionViewModel).updateTexts()
            Unit
        }
        14 -> run {
            val changed = event as ChatItem
            (target as UpgradeViewModel).let { viewModel ->
                if (changed !is ContactChangeRecord || changed.forced) {
                    viewModel.updateUi()
                }
                if (changed.type == 1) {
                    val user = viewModel.accountManager.getCurrent()
                    // For type 1, the IAP refresh needs either both IAP flags on or an enterprise
                    // user, and then either a non-enterprise user or an enterprise admin without a
                    // trial. Example: an enterprise admin with a trial fails the second clause, so
                    // no refresh happens; a non-enterprise user with both flags on passes both
                    // clauses.
                    if ((FirebaseFlags.isIapTabEnabled && FirebaseFlags.isIapExperimentEnabled || user.isEnterprise()) &&
                        (!user.isEnterprise() || user.isAdmin() && !user.hasTrial())) {
                        viewModel.iapManager.refresh()
                    }
                }
                Unit
            }
        }
        15 -> run {
            val title = event as String
            val holder = target as ControlButtonHolder
            // This kind writes the text straight into the holder's button instead of setting an
            // activity title.
            holder.button.text = title
            Unit
        }
        16 -> run {
            val title = event as String
            val activity = target as SettingsNotificationsActivity
            activity.setTitle(title)
            Unit
        }
        17 -> run {
            (event as List<*>)
            (target as NotificationSettingsAdapter).notifyDataSetChanged()
            Unit
        }
        18 -> run {
            (target as SoundsViewModel).let { viewModel ->
                val isCustom = viewModel.customSounds.any { (it as CustomSoundItem).sound.filePath == event }
                if (isCustom) "custom" else event
            }
        }
        19 -> run {
            val title = event as String
            (target as SectionViewHolder).let { holder ->
                holder.sectionTitle?.text = title
                Unit
            }
        }
        20 -> run {
            val valueId = event as Int
            val environment = target as NotificationSettingsEnvironmentImpl
            // Value -1 maps to NONE, 1 to SHORT and 3 to STACCATO. Every other id, including 0 and
            // 2, maps to RAPID.
            environment.alerter.setNoteLength(when (valueId) {
                -1 -> NoteLength.NONE
                1 -> NoteLength.SHORT
                3 -> NoteLength.STACCATO
                else -> NoteLength.RAPID
            })
            Unit
        }
        21 -> run {
            val changed = event as ChatItem
            (target as NewsBot).let { newsBot ->
                when (changed.type) {
                    // Type 0 stops the ticker held by any previous instance and clears its flag.
                    // It then resets the conversation, restores the last-checked state and
                    // detaches the recents listener.
                    0 -> {
                        (newsBot.newsBotInstance as WrappedStorage?)?.let { ref ->
                            ((ref.owner as NewsBotParts).j as Ticker).stop()
                            ref.flag = false
                        }
                        newsBot.conversation = NewsBotContact()
                        // The lookup uses the id of the contact just created, so a stored contact
                        // with that id replaces the fresh one when it exists; otherwise the fresh
                        // one stays.
                        val refreshed = newsBot.getContacts().findContactById((newsBot.conversation as NewsBotContact).getId()) as? NewsBotContact
                        if (refreshed != null) {
                            newsBot.conversation = refreshed
                        }
                        newsBot.restoreLastChecked()
                        ((newsBot.recentsProvider as Provider2<*>).get() as RecentsManager).removeListener((newsBot.newsEntry as Lazy<*>).value as RecentsListener)
                    }
                    1 -> {
                        (newsBot.conversation as NewsBotContact).setAccessLevel(2)
                        ((newsBot.networkEnvironmentProvider as Provider2<*>).get() as NetworkEnvironment).sendAlert(false, newsBot.conversation as NewsBotContact)
                        newsBot.startNewsBot()
                    }
                    // Types 22 and 23 stop the bot, 42 detaches the history callback, 142 restores
                    // the last-checked state, and 176 and 177 start the bot.
                    22, 23 -> newsBot.stopNewsBot()
                    42 -> {
                        ((newsBot.historyProvider as ServiceFactory2).get() as MessageStore?)?.removeCallback((newsBot.newsChannel as Lazy<*>).value as ItemCallback)
                    }
                    142 -> newsBot.restoreLastChecked()
                    176, 177 -> newsBot.startNewsBot()
                }
                Unit
            }
        }
        22 -> run {
            val contact = event as Contact
            // The default flag becomes true only when the contact equals the target, and is cleared
            // otherwise.
            contact.setDefault(contact.equalsContact(target as Contact))
            Unit
        }
        23 -> run {
            val changed = event as ChatItem
            (target as ContactManager2).let { contactManager ->
                when (changed.type) {
                    // Only these six event types refresh the contact; all others are ignored.
                    6, 7, 15, 27, 52, 70 -> contactManager.refreshContact()
                }
                Unit
            }
        }
        24 -> run {
            (event as ChatItem)
            (target as ContactSourceImpl).refreshActiveContact()
            Unit
        }
        25 -> run {
            val contact = event as Contact
            (target as HashMap<Contact, String>).let { map ->
                if (contact.type == 1) {
                    (contact.getProfile() as? Channel)?.tagId?.let { id -> map.put(contact, id) }
                }
                Unit
            }
        }
        26 -> run {
            val state = event as Int
            (target as SpeechRecognizer).let { speechRecognizer ->
                val statusCodeState = StatusCodeState(state)
                speechRecognizer.state.value = statusCodeState
                Unit
            }
        }
        27 -> run {
            val item = event as CategoryItem
            (target as UserCategorizationViewModel).let { viewModel ->
                val categoryStore = viewModel.manager
                // The steps run in a fixed order: the use type is set from the chosen item, the
                // current account is attached, and the survey view is reported as step 1 with
                // Confirm. The state moves to Done only after these steps.
                categoryStore.setUseIndustry(item)
                categoryStore.setActiveAccount((viewModel.accounts.get() as app.account3.AccountManager2).getCurrent())
                viewModel.analytics.onSurveyViewed(
                    1,
                    SurveyMethod.Confirm,
                    categoryStore.getUseType()?.value,
                    item.label,
                    viewModel.analyticsSent,
                    viewModel.featureFlags.isValid(),
                )
                categoryStore.setState(CategorizationState.Done)
                Unit
            }
        }
        28 -> run {
            (event as Boolean)
            (target as SettingsViewModel).let { viewModel ->
                val newItems = viewModel.itemsProvider.invoke()
                // The Boolean event value is not used. The items are rebuilt from the provider on
                // every event.
                viewModel.items.value = newItems
                Unit
            }
        }
        else -> run {
            (event as Uri)
            val context = target as Context
            val plugin = a_2.J(context).o(UniversalApkPlugin::class.java)
            // The plugin lookup may return null, and the plugin's imported package may be null as
            // well. Nothing is logged or sent unless both are present.
            if (plugin != null) {
                val callerPackage = plugin.importedPackage
                if (callerPackage != null) {
                    val applicationContext = context.applicationContext
                    (AppHelpers.getEntryPoint(applicationContext, ServicesEntryPoint::class.java) as ServicesEntryPoint).services
                        .log("(UniversalApkPlugin) Import is notifying $callerPackage about completion")
                    val intent = Intent("com.seldezo.universalapkplugin.FINISH")
                    // setPackage limits delivery of the broadcast to the caller's package, so only
                    // that app receives the completion notice.
                    intent.setPackage(callerPackage)
                    context.sendBroadcast(intent)
                }
            }
            Unit
        }
    }
}
