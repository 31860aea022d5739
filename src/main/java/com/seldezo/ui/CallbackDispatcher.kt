/*
 * Runs one of many small callbacks behind a single function type: `kind` chooses the branch,
 * `target` is the receiver fixed at construction, and `param` is the callback argument. Each
 * branch casts both values to the types it expects and then acts on the target, usually by
 * refreshing UI, posting a task to a handler or the UI thread, or updating a value holder. Most
 * branches return Unit. Kinds 7, 17 and 23 return a Boolean, and kind 16 returns a nullable
 * String, so callers of those kinds use the result as a predicate or mapping. Any kind outside 0
 * to 28 falls through to the default branch.
 */
package com.seldezo.ui

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.account.DispatchCallPanel
import app.calls2.Call
import app.chat.ChatItem
import app.contacts.Adhoc
import app.contacts.Contact
import app.dispatch2.FirebaseFlags
import app.event.ErrorDetailEvent
import app.event.FilterEvent
import app.event.TimeEvent
import app.history3.MessageItem
import app.history4.HistoryDetailsPresenter
import app.photo.ImageUtils
import app.plugins2.PlugInEnvironment
import app.ui.AppServices
import app.ui.ErrorReporter
import app.ui.PowerManager
import concurrency.ScopeUtils

/**
 * Both fields are set once, so a given instance always runs the same branch against the same
 * receiver.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every branch uses unchecked `as` casts, so pairing a kind with the wrong target or argument
     * type throws ClassCastException when invoked, not when constructed.
     */
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val paramTyped = param as ProfileImageView
                val targetTyped = target as LanguageInfo
                // The second argument is null, so only the tile icon taken from the LanguageInfo
                // is applied.
                paramTyped.setOnlyTileIcon(targetTyped.tileIcon, null)
                Unit
            }
            1 -> {
                val paramTyped = param as Editable?
                val targetTyped = target as AddContactActivity
                if (targetTyped.searchButton != null) {
                    // Trims characters at or below space from both ends; a null Editable gives a
                    // null query and the whole update is skipped.
                    val query: String? = paramTyped?.toString()?.trim { it <= ' ' }

                    if (query != null) {
                        // The case-insensitive match against lastQuery means retyping the same
                        // text in different case changes nothing.
                        if (!query.equals(targetTyped.lastQuery, ignoreCase = true)) {
                            // An empty query calls onSearchReset and then still runs the remaining
                            // steps below.
                            if (query == "") {
                                targetTyped.onSearchReset()
                            }

                            targetTyped.onSearchingChanged(true)
                            targetTyped.resultsList?.adapter = null
                            // With lastQuery null, the next non-null query can never match it, so
                            // the following edit runs this block again even if its text is
                            // unchanged.
                            targetTyped.lastQuery = null
                            targetTyped.onSearchingChanged(true)
                            // The enabled and focusable states of the search button both follow
                            // the same check on the trimmed query.
                            val queryValid: Boolean = !ImageUtils.isEmpty(query)
                            targetTyped.searchButton?.isEnabled = queryValid
                            targetTyped.searchButton?.isFocusable = queryValid
                            targetTyped.onTextReset(query)
                        }
                    }
                }
                Unit
            }
            2 -> {
                val paramTyped = param as List<*>?
                val targetTyped = target as AddUserActivity
                // Hands the possibly null list to UI task kind 0 and runs it on the activity's UI
                // thread.
                targetTyped.runOnUiThread(SeldezoUiTask(0, targetTyped, paramTyped))
                Unit
            }
            3 -> {
                val paramTyped = param as Boolean
                val targetTyped = target as AdhocAddUsersActivity
                // true posts runnable kind 3 and false posts kind 2, each only while the activity
                // is active, with zero delay so it runs on a later pass of mainHandler.
                if (paramTyped) {
                    if (targetTyped.isActive()) {
                        targetTyped.mainHandler.postDelayed(AdhocUsersRunnable(targetTyped, 3), 0)
                    }
                } else {
                    if (targetTyped.isActive()) {
                        targetTyped.mainHandler.postDelayed(AdhocUsersRunnable(targetTyped, 2), 0)
                    }
                }
                Unit
            }
            4 -> {
                val paramTyped = param as Adhoc?
                val targetTyped = target as AdhocCreateNewActivity
                // A non-null Adhoc posts the result runnable only while the activity is active; a
                // null result calls onAdhocNotCreated directly, whatever the activity state.
                if (paramTyped != null) {
                    if (targetTyped.isActive()) {
                        targetTyped.mainHandler.post(AdhocCreateResultRunnable(targetTyped, 0))
                    }
                } else {
                    targetTyped.onAdhocNotCreated()
                }
                Unit
            }
            5 -> {
                val paramTyped = param as Boolean
                val targetTyped = target as View
                // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                targetTyped.visibility = if (!paramTyped) View.GONE else View.VISIBLE
                Unit
            }
            6 -> {
                val paramTyped = param as Int
                val targetTyped = target as MutableLiveData<Int>
                // LiveData.setValue must be called on the main thread and throws elsewhere.
                targetTyped.value = paramTyped
                Unit
            }
            7 -> {
                val paramTyped = param as String
                val targetTyped = target as AdvancedViewModelActivity
                // The result depends only on the string: an empty string gives false, and any
                // other string gives true.
                paramTyped.isNotEmpty()
            }
            8 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as AppInitDelayedActions
                // Only items of type 175 drain the queue; any other type leaves the pending
                // actions in place.
                if (paramTyped.type == 175) {
                    val pendingActionsUnused = targetTyped.pendingActions
                    // Each queued action runs in the map's iteration order; a null action is
                    // reported through the ErrorReporter with its key instead of being invoked.
                    for (entry in pendingActionsUnused.entries) {
                        val tagUnused = entry.key
                        val actionUnused = entry.value

                        if (actionUnused != null) {
                            actionUnused()
                        } else {
                            val diagnosticsProvider = targetTyped.diagnostics.get() as ErrorReporter
                            diagnosticsProvider.logError(Exception("AppInitDelayedAction, action coming from " + tagUnused + " is null"))
                        }
                    }
                    // Clearing after the loop means each drained action runs once per type-175
                    // item.
                    pendingActionsUnused.clear()
                    // Releases the wake lock that enqueueAction took under the same name.
                    val powerManagerProvider = targetTyped.powerManager.get() as PowerManager
                    powerManagerProvider.releaseWakeLock("wait for app init")
                    // The scope is cancelled last, after the queue is drained and the wake lock is
                    // released.
                    ScopeUtils.cancel(targetTyped.scope, null)
                }
                Unit
            }
            9 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as PlugInEnvironment
                // Looks up the override stored under the volume setting's name; when no entry
                // comes back, nothing changes.
                val output = targetTyped.callManager.overrides().getValue(targetTyped.callManager.volumeSetting().name)

                if (output != null) {
                    // Logged in stores -1, otherwise 80.
                    output.value = if (targetTyped.isLoggedIn) -1 else 80
                }
                Unit
            }
            10 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as AudioRouteController
                val firebaseInfoUnused = kotlin.reflect.d0_2.h
                // Either condition is enough; the second is checked only when that value is
                // non-null.
                val firebaseAutoVolumeEnabledUnused = ((FirebaseFlags.shared.autoVolume.get() as Boolean) || (firebaseInfoUnused != null && firebaseInfoUnused.isServerConnected()))
                if (firebaseAutoVolumeEnabledUnused) {
                    val environment = targetTyped.environment!!
                    val vol = (environment.callManager.volumeSetting().value as Number).toInt()

                    // Nothing happens when the stored volume is 0 or below, or when the message
                    // queue has neither incoming nor outgoing messages.
                    if (vol > 0) {
                        if (environment.messageQueue.hasIncoming() || environment.messageQueue.hasOutgoing()) {
                            // lastEventTime is refreshed on every qualifying event, but the stream
                            // is raised only when at least 600000 ms of uptime have passed since
                            // the previous one; events closer together keep pushing that window
                            // forward.
                            if (SystemClock.uptimeMillis() - targetTyped.lastEventTime < 600000) {
                                targetTyped.lastEventTime = SystemClock.uptimeMillis()
                            } else {
                                targetTyped.lastEventTime = SystemClock.uptimeMillis()
                                // The AudioManager is fetched once from the application context
                                // and then cached on the controller.
                                if (targetTyped.audioManager == null) {
                                    val appContextUnused = AppServices.appContext
                                    val audioServiceUnused = appContextUnused!!.getSystemService(Context.AUDIO_SERVICE)
                                    targetTyped.audioManager = audioServiceUnused as AudioManager
                                }
                                val audioManagerUnused = targetTyped.audioManager
                                if (audioManagerUnused != null) {
                                    val maxVolumeUnused = audioManagerUnused.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                                    val audioManager23Unused = targetTyped.audioManager
                                    // getStreamMinVolume exists only from API 28; earlier releases
                                    // use 0 as the floor.
                                    val minVolumeUnused = if (Build.VERSION.SDK_INT >= 28 && audioManager23Unused != null) {
                                        audioManager23Unused.getStreamMinVolume(AudioManager.STREAM_MUSIC)
                                    } else {
                                        0
                                    }
                                    val percentUnused = targetTyped.environment!!.callManager.volumeSetting().value as Number
                                    // The stored percent is clamped to 0..100 before scaling, so
                                    // out-of-range settings cannot push the target past the
                                    // stream's limits.
                                    val clampedPercentUnused = ListViewAdapters.clamp(percentUnused.toInt(), 0, 100)
                                    val audioManagerUnused2 = targetTyped.audioManager
                                    if (audioManagerUnused2 != null) {
                                        val currentVolumeUnused = audioManagerUnused2.getStreamVolume(AudioManager.STREAM_MUSIC)
                                        val volRangeUnused = maxVolumeUnused - minVolumeUnused
                                        // Maps the percent onto the stream range: with min 0, max
                                        // 15 and 80 percent, 15*80/100.0 = 12.0 gives a target of
                                        // 12.
                                        val targetVolUnused = minVolumeUnused + ImageUtils.roundToInt((volRangeUnused * clampedPercentUnused / 100.0).toDouble())
                                        // The volume is only ever raised; a current level at or
                                        // above the target is left alone, and FLAG_SHOW_UI shows
                                        // the system volume panel.
                                        if (targetVolUnused > currentVolumeUnused) {
                                            targetTyped.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolUnused, AudioManager.FLAG_SHOW_UI)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Unit
            }
            11 -> {
                val paramTyped = param as Int?
                val targetTyped = target as ChangePasswordActivity
                // Forwards the possibly null Int to UI task kind 3 through the main handler.
                targetTyped.mainHandler.post(SeldezoUiTask(3, targetTyped, paramTyped))
                Unit
            }
            12 -> {
                val paramTyped = param as Editable?
                val targetTyped = target as ChannelAdminUserListActivity
                if (targetTyped.listView != null) {
                    // The reset runs only when there are items to drop or an error flag to clear,
                    // so repeated edits on an already empty list do nothing.
                    if (targetTyped.items != null || targetTyped.error) {
                        targetTyped.items = null
                        targetTyped.searchQuery = ""
                        targetTyped.error = false
                        targetTyped.updateEmptyState()
                        targetTyped.updatePagination()
                        targetTyped.listView?.adapter = null
                    }
                }
                Unit
            }
            13 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as MultiModeListAdapter
                // Types 0, 1, 54 and 21 to 24 always refresh, 85 reloads only under the checks
                // below, and all other types are ignored.
                when (paramTyped.type) {
                    0, 1, 54 -> {
                        targetTyped.refreshItems()
                    }
                    21, 22, 23, 24 -> {
                        targetTyped.refreshItems()
                    }
                    85 -> {
                        // The host must be a ChannelAdminUserListActivity, or this cast throws.
                        val hostTyped = targetTyped.host as ChannelAdminUserListActivity
                        // For list type 6, a reload happens only when the event title matches the
                        // channel name by Contact.namesEqual and the code is 5 or 7.
                        if (hostTyped.userListType == 6) {
                            // This assumes every type-85 item is an ErrorDetailEvent; any other
                            // class throws here.
                            val paramConverted = paramTyped as ErrorDetailEvent
                            val channelNameUnused = hostTyped.channelName
                            if (Contact.namesEqual(paramConverted.title, channelNameUnused)) {
                                val codeUnused = paramConverted.code
                                if (codeUnused == 5 || codeUnused == 7) {
                                    targetTyped.reload()
                                }
                            }
                        }
                    }
                    else -> {}
                }
                Unit
            }
            14 -> {
                val paramTyped = param as Editable?
                val targetTyped = target as ClearButtonEditText
                // The Editable content is not read; every text change rechecks the clear button.
                targetTyped.updateClearButton()
                Unit
            }
            15 -> {
                val paramTyped = param as RecentTabs
                val targetTyped = target as HomeTabsPage
                targetTyped.selectTabIfShown(paramTyped)
                Unit
            }
            16 -> {
                // Returns the target string only when param is exactly "%network%"; any other
                // value, including null, gives null.
                if ("%network%" == (param as String?)) {
                    target as String?
                } else {
                    null
                }
            }
            17 -> {
                val paramTyped = param as View
                val targetTyped = target as ContactsListFragment
                // True when the fragment's root view is not a LinearLayoutEx, including when it is
                // null; the passed view is not consulted.
                targetTyped.view !is LinearLayoutEx
            }
            18 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as UiEventHandler
                // The item is not passed on, so every event of any type calls handleEvent.
                targetTyped.handleEvent()
                Unit
            }
            19 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as EmergencyDialogController
                when (paramTyped.type) {
                    72 -> {
                        // Type 72 dismisses the dialog unless SSO is required; a null dialog is
                        // skipped.
                        val signInManagerProviderUnused = targetTyped.signInManager.get() as app.ui.SignInManager
                        if (!signInManagerProviderUnused.isSsoRequired()) {
                            targetTyped.dialog?.dismiss()
                        }
                    }
                    179 -> {
                        targetTyped.updateLabels()
                    }
                    151 -> {
                        // The safe cast means a type-151 item that is not a TimeEvent is ignored
                        // instead of throwing.
                        val paramConverted = paramTyped as? TimeEvent
                        if (paramConverted != null) {
                            val remainingTimeUnused = paramConverted.time
                            targetTyped.seconds = remainingTimeUnused
                            targetTyped.updateCountdown()
                            // The countdown is shown first; at zero or below, sending is set
                            // before the dialog is dismissed.
                            if (remainingTimeUnused <= 0L) {
                                targetTyped.sending = true
                                targetTyped.dialog?.dismiss()
                            }
                        }
                    }
                }
                Unit
            }
            20 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as FirebaseCloudMessagingService
                targetTyped.logger.info("(FCM) App init complete")
                val listenerUnused = targetTyped.busListener
                if (listenerUnused != null) {
                    // Cancels the stored bus listener, if there is one, before any pending work is
                    // handled.
                    ScopeUtils.cancel(listenerUnused, null)
                }
                val appControllerProvider = AppServices.uiManagerProvider
                // The pending token and queued push messages are handled only when isOffline()
                // returns true; otherwise they stay queued.
                if (appControllerProvider.get().isOffline()) {
                    targetTyped.persistPendingToken()
                    val pendingMessagesUnused = targetTyped.pendingMessages
                    if (!pendingMessagesUnused.isEmpty()) {
                        // Copying and then clearing before the loop means changes that
                        // processPushMessage makes to pendingMessages do not affect this
                        // iteration.
                        val copyUnused = pendingMessagesUnused.toList()
                        pendingMessagesUnused.clear()
                        for (copyItem in copyUnused) {
                            targetTyped.processPushMessage(copyItem)
                        }
                    }
                }
                Unit
            }
            21 -> {
                val paramTyped = param as MessageItem
                val targetTyped = target as GalleryActivity
                // Hands the message item to UI task kind 10 on the activity's UI thread.
                targetTyped.runOnUiThread(SeldezoUiTask(10, targetTyped, paramTyped))
                Unit
            }
            22 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as ActionMenuAdapter
                when (paramTyped.type) {
                    // Types 0, 1, 42, 54, 100 and 21 to 24 refresh unconditionally; 43 refreshes
                    // only when the filter event covers the message on the current page.
                    0, 1, 42, 54 -> {
                        targetTyped.refreshItems()
                    }
                    43 -> {
                        val activityUnused = targetTyped.item as GalleryActivity
                        val imageLoaderProviderUnused = activityUnused.imageLoaderProvider
                        val messageStoreProviderUnused = imageLoaderProviderUnused.get()
                        val currentPageUnused = activityUnused.currentPage
                        // The message is read only when both the current page and the loader's
                        // result are non-null; the page tag must be an ImageMessageItem or null.
                        val cachedInfoUnused = if (currentPageUnused != null && messageStoreProviderUnused != null) {
                            currentPageUnused.tag as ImageMessageItem?
                        } else {
                            null
                        }
                        val messageUnused = cachedInfoUnused?.message
                        if (messageUnused != null) {
                            if ((paramTyped as FilterEvent).containsInLists(messageUnused)) {
                                targetTyped.refreshItems()
                            }
                        }
                    }
                    100 -> {
                        targetTyped.refreshItems()
                    }
                    21, 22, 23, 24 -> {
                        targetTyped.refreshItems()
                    }
                    else -> {}
                }
                Unit
            }
            23 -> {
                val paramTyped = param as Call
                val targetTyped = target as HistoryListItem
                // True when the call id equals the item's dispatchCallId; a null message makes the
                // right side null.
                paramTyped.getId() == targetTyped.message?.dispatchCallId
            }
            24 -> {
                val paramTyped = param as HistoryDetailsPresenter
                val targetTyped = target as HistoryPanelController
                val listViewUnused = targetTyped.historyList
                if (listViewUnused != null) {
                    val emptyViewUnused = targetTyped.availabilityHeader
                    // The availability header is removed from both the pending headers and the
                    // header layout. It is cleared even when the list is null.
                    listViewUnused.pendingHeaderViews.remove(emptyViewUnused)
                    val headerLayoutUnused = listViewUnused.headerLayout
                    headerLayoutUnused?.removeView(emptyViewUnused)
                }
                targetTyped.availabilityHeader = null
                val adapterDataUnused = ListViewAdapters.getAdapter(targetTyped.historyList)
                // The list is redrawn from the view model's current historyState only when the
                // adapter already has rows.
                if (adapterDataUnused?.rows != null) {
                    val onlineStateUnused = targetTyped.viewModel.historyState
                    targetTyped.updateHistoryList(onlineStateUnused.value)
                }
                Unit
            }
            25 -> {
                val paramTyped = param as MapSettings
                val targetTyped = target as LocationActivity
                val mapUnused = targetTyped.googleMap
                // This does nothing until googleMap has been set.
                mapUnused?.mapType = paramTyped.getMapType()
                Unit
            }
            26 -> {
                val paramTyped = param as MeshProfileEvent
                val targetTyped = target as MeshBaseProfileActivity<*>
                // The event's content is not used; every event runs UI task kind 14 on the UI
                // thread.
                targetTyped.runOnUiThread(UiTaskRunnable2(targetTyped, 14))
                Unit
            }
            27 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as NotificationMenuAdapter
                // Refreshes for the same base types as the other menu adapters, 0, 1, 54 and 21 to
                // 24, with no conditional cases.
                when (paramTyped.type) {
                    0, 1, 54 -> {
                        targetTyped.refreshItems()
                    }
                    21, 22, 23, 24 -> {
                        targetTyped.refreshItems()
                    }
                    else -> {}
                }
                Unit
            }
            28 -> {
                val paramTyped = param as ChatItem
                val targetTyped = target as DispatchCallPanel
                // canStartAdhoc is recomputed on every event and pushed into the model, which is
                // assumed to hold Booleans.
                val canStartAdhocUnused = targetTyped.canStartAdhoc()
                @Suppress("UNCHECKED_CAST")
                val modelUnused = targetTyped.model as app.flow.MutableValueFlow<Boolean>
                modelUnused.updateState(null, canStartAdhocUnused)
                Unit
            }
            else -> {
                // The default branch covers any kind outside 0..28; it recomputes isAddAllowed and
                // stores it in the holder's target state on every event.
                val paramTyped = param as ChatItem
                val targetTyped = target as AddContactButtonHolder
                val isAddAllowedUnused = targetTyped.isAddAllowed()
                val targetStateUnused = targetTyped.target
                targetStateUnused.value = isAddAllowedUnused
                Unit
            }
        }
    }
}
