/*
 * Stands in for many listener interfaces. Target holds the screen, view model or service the
 * callback acts on, and mode picks a branch where one method serves several modes. Most methods
 * cast target to a single type and ignore mode, so an instance only works for the callbacks that
 * match the object it was built with. Timer ticks pass from onTick into onTimer: mode 5 moves to
 * the UI thread first, and onTimer's default branch releases a service's wake lock.
 */
package com.seldezo.ui

import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import analytics.AnalyticsItem
import auth.TokenType
import client.Client
import client.ClientTask
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.ui.AppServices
import app.ui.PermissionsListener
import core.TimerManager
import app.history3.ItemSizer
import app.history3.MessageItem
import com.seldezo.ui.ListItem
import kotlinx.coroutines.launch
import app.clock.IntentUtils

// One class serves several listeners; mode selects which one an instance stands for.
class MultiListener(
    val target: Any?,
    val mode: Int
) : TextingEditText.SendListener,
    ActivityResultCallback<ActivityResult?>,
    PermissionsListener,
    TimerManager.Listener,
    StringCallback,
    ItemSizer,
    GoogleMap.OnMarkerClickListener,
    SplashScreen.KeepOnScreenCondition,
    ScrollViewEx.SizeListener,
    Toolbar.OnMenuItemClickListener,
    OnApplyWindowInsetsListener,
    app.ui.PlaybackBridge.Callback {

    /**
     * Mode 5: the talk screen's delivery timer ticks, and its check runs on the UI thread. Mode 12:
     * the SDK's stay-awake time is over, so the service lets its wake lock go.
     */
    override fun onTick(timestamp: Long) {
        // Ticks are ignored in every mode other than 5 and 12.
        if (mode == 5) {
            AppServices.powerManager.postToUi { onTimer(timestamp) }
        } else if (mode == 12) {
            (target as Svc).releaseWakeLock()
        }
    }

    /**
     * Only ids are compared: if the target message has id 7, an item with id 7 gives 1 and any
     * other item gives -1.
     */
    override fun measureItem(item: MessageItem): Int {
        return if (item.id == (target as MessageItem).id) 1 else -1
    }

    /**
     * Work happens only when the code rect changed: the view is hidden and a CodeLayoutRunnable is
     * posted on it. Repeated size callbacks with the same rect do nothing.
     */
    override fun onSizeChanged3(width: Int, height: Int) {
        val activity = target as QRCodeDisplayActivity
        val rect = activity.calculateCodeRect()
        if (rect != activity.codeRect) {
            activity.codeRect = rect
            activity.codeView.visibility = View.INVISIBLE
            activity.codeView.post(CodeLayoutRunnable(activity, 0))
        }
    }

    /**
     * The value must be non-null because it is asserted here, and the update runs as a coroutine
     * in the view model's scope.
     */
    override fun accept(value: String?) {
        val text = value!!
        val viewModel = target as TextInputViewModel
        viewModel.viewModelScope.launch(block = TextInputUpdate(viewModel, text))
    }

    /**
     * Turns the keyboard's send action into a click on the compose bar's send button, and does
     * nothing when there is no button.
     */
    override fun onSend(text: TextingEditText) {
        (target as ComposeBar).sendButton?.performClick()
    }

    override fun onTimer(id: Long) {
        when (mode) {
            // Only a timer whose id still matches timerLock.value fires. For example, with 42
            // stored, id 41 returns early. A match resets the value to 0 under the lock, so the
            // same id cannot fire twice.
            3 -> {
                val tracker = target as ActivityTransitionTracker
                synchronized(tracker.timerLock) {
                    val timer = tracker.timerLock
                    if (timer.value != id) {
                        return
                    }
                    timer.value = 0L
                }
                // The tracker is marked active outside the lock. Listeners are then notified on
                // the UI runner over a copy of the list, so a listener that changes the list does
                // not disturb the loop.
                tracker.active = true
                AppServices.uiRunnerProvider.get().postDelayed({ ArrayList(tracker.listeners).forEach { it.onHelperShown(tracker) } }, 0)
            }
            // Refreshes the screen on every tick but reports a delay only when the contact's
            // delivery state key differs from the last one reported, so each new state key yields
            // at most one analytics event.
            5 -> {
                val controller = target as TalkScreen
                controller.refresh(true, true)
                val contact = controller.contact
                val state = if (contact == null) {
                    null
                } else {
                    (controller.client as Client).deliveryStates.find(contact)
                }
                if (state != null && state.stateKey() != controller.lastDeliveryStateKey) {
                    controller.lastDeliveryStateKey = state.stateKey()
                    // Reasons are checked in order: no delay first, then a poor receiver
                    // connection, and a poor sender connection otherwise.
                    val reason = if (state.isNoDelay()) {
                        "no_delay"
                    } else if (TalkScreen.hasPoorReceiverConnection()) {
                        "poor_receiver_connection"
                    } else {
                        "poor_sender_connection"
                    }
                    val type = state.type
                    val events = ArrayList<AnalyticsItem>()
                    // Unlisted type codes add no type property; for example, type 512 adds
                    // location and type 3 adds nothing.
                    val messageType = when (type) {
                        1 -> "voice"
                        2 -> "alert"
                        8 -> "image"
                        512 -> "location"
                        4096 -> "text"
                        else -> null
                    }
                    val event = app.analytics.AnalyticsEventBuilder("message_delayed")
                    event.addProperty("delayed_reason", reason)
                    event.addProperty("to_value", contact!!.analyticsValue())
                    event.addProperty("to", contact.analyticsType())
                    if (messageType != null) {
                        event.addProperty("type", messageType)
                    }
                    events.add(event)
                    for (item in events) {
                        (AppServices.analyticsProvider.get() as app.analytics.AnalyticsSink).sendEvent(item)
                    }
                }
            }
            else -> {
                val service = target as Svc
                // A stay-awake request since the last tick swallows exactly one tick and then
                // clears itself.
                if (service.trackingSuspended) {
                    service.trackingSuspended = false
                } else {
                    // With no client available, the client task is skipped but the wake lock is
                    // still released.
                    val client = kotlin.reflect.d0_2.h
                    if (client != null) {
                        client.execute(ClientTask(client, false, 1))
                    }
                    service.releaseWakeLock()
                }
            }
        }
    }

    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        // Mode 2 acts only while the add-user activity is active: a granted READ_CONTACTS opens
        // the import, and otherwise the permission is requested again. Every other mode ignores
        // both sets and reloads PttButtonsActivity's buttons.
        when (mode) {
            2 -> {
                val activity = target as AddUserActivity
                val contains = granted.contains("android.permission.READ_CONTACTS")
                if (activity.isActive()) {
                    if (contains) {
                        activity.openImportUsers()
                    } else {
                        activity.requestContactsPermission()
                    }
                }
            }
            else -> {
                (target as PttButtonsActivity).reloadButtons()
            }
        }
    }

    override fun onActivityResult(result: ActivityResult?) {
        // In mode 1, a null result or one without data does nothing. Otherwise a signing-in dialog
        // shows and the view model signs in with the intent extras, where tokenType must be
        // present. Every other mode needs a non-null result and hands its result code to a
        // ResumeMenuObserver.
        when (mode) {
            1 -> {
                val activity = target as AccountsActivity
                if (result != null) {
                    val data = result.data
                    if (data != null) {
                        activity.showDialogWithMessage(activity.strings.getString("signing_in"), null, null)
                        val viewModel = activity.viewModel
                        val signInMethod = data.getStringExtra("signInMethod")
                        val networkUrl = data.getStringExtra("com.seldezo.networkUrl")
                        val username = data.getStringExtra("username")
                        val password = data.getStringExtra("password")
                        val token = data.getStringExtra("token")
                        val tokenType = IntentUtils.getSerializableExtra(data, "tokenType", TokenType::class.java)!!
                        viewModel.signIn(signInMethod, networkUrl, username, password, token, tokenType as TokenType)
                    }
                }
            }
            else -> {
                val activity = target as SeldezoActivity
                val resultCode = result!!.resultCode
                activity.lifecycle.addObserver(ResumeMenuObserver(activity, resultCode))
            }
        }
    }

    /**
     * Takes the union of the system bar, IME and display cutout insets for the window background,
     * and returns CONSUMED so the insets are not passed on.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as SeldezoActivityBase
        val insets = compat.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()
        )
        activity.applyWindowBackground(activity.window, view, insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        (target as LocationActivity).openInMaps()
        // Returning true marks the click as handled, so the map's default marker behaviour does
        // not run.
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return (target as SignupFragment).parentActivity().onOptionsItemSelected(item)
    }

    /**
     * The splash screen stays up for as long as MainActivity's keepSplashScreen is true.
     */
    override fun shouldKeepOnScreen(): Boolean {
        return (target as MainActivity).keepSplashScreen
    }
}
