/*
 * Runs the overlay service for the app. start launches and binds it, and stop unbinds and stops
 * it. The binding callback stores the service reference that the show, hide and shown checks go
 * through; each does nothing while that reference is null. callContact first checks the contact,
 * then checks the overlay-drawing permission. With permission it shows a one-time tip and the
 * overlay; without it, it opens the permission UI. Two channelFlows turn config-entry observer
 * callbacks into Boolean streams, and the visible flag set by setMuted decides whether
 * attachActivity rebinds.
 */
package overlay

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.IBinder
import androidx.appcompat.app.AlertDialog
import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.calls3.ContactCallController
import app.clock.IntentUtils
import app.contacts.Contact
import app.contacts.Group2
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import app.di.DelegateProvider
import app.event.Event
import app.invite.TipDismissListener
import app.localization.LocalizedStrings
import app.permissions.Provider2
import app.shifts2.ShiftManager
import app.ui.AppController
import app.ui.LogSink
import app.ui.PermissionsManager
import app.ui.StyleIds
import com.seldezo.ui.hasSystemFeature2
import com.seldezo.ui.overlay.OverlayService
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class OverlayManager(
    private val context: Context,
    private val accounts: AccountManager2,
    private val config: ConfigStore,
    private val logger: LogSink,
    private val languageManager: LocalizedStrings,
    private val shifts: DelegateProvider,
    private val uiManager: DelegateProvider,
    private val permissions: Provider2<PermissionsManager>,
    private val pttBus: CodeEventSource
) : ContactCallController {
    /**
     * Written only by setMuted; read by attachActivity and isSpeaking.
     */
    private var visible = false
    private var service: OverlayService? = null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // A binder of any other type is ignored, which leaves service null.
            val binder = service as? OverlayBinder
            if (binder != null) {
                this@OverlayManager.service = binder.service
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            service = null
        }
    }

    override fun attachActivity(activity: Activity?) {
        // Binding happens only while visible is set, so a null activity or a cleared flag makes
        // this a no-op.
        if (activity == null || !visible) {
            return
        }
        pttBus.post(Event(172))
        bindOverlayService()
    }

    override fun isConnected(): Boolean {
        return config.getRecentOverlayWithEntry().value
    }

    override fun selectContact(contact: Contact) {
        service?.hideContactOverlay(contact.getId())
    }

    /**
     * Emits the current value at once, then only real changes. The observer stays registered until
     * the collector cancels.
     */
    override fun observeMuted(): Flow<Boolean> = channelFlow {
        var lastValue = isConnected()
        trySend(lastValue)

        val observer = object : EntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                // Locking on the producer scope serializes callbacks, so two quick notifications
                // cannot both emit the same value. The return leaves onEntryChanged, skipping
                // repeats, because synchronized is inline.
                val current = synchronized(this@channelFlow) {
                    if (lastValue == isConnected()) {
                        return
                    }
                    // Flipping equals the new value: the guard above has just shown that the new
                    // value differs from lastValue.
                    lastValue = !lastValue
                    lastValue
                }
                trySend(current)
            }
        }

        val entry = config.getRecentOverlayWithEntry()
        entry.addObserver(observer)
        try {
            awaitCancellation()
        } finally {
            entry.removeObserver(observer)
        }
    }

    /**
     * Uses the same dedup pattern over isRecording. It listens to both inputs of that check, the
     * recording entry and the shift entry.
     */
    override fun observeSpeaking(): Flow<Boolean> = channelFlow {
        var lastValue = isRecording()
        trySend(lastValue)

        val observer = object : EntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                val current = synchronized(this@channelFlow) {
                    if (lastValue == isRecording()) {
                        return
                    }
                    lastValue = !lastValue
                    lastValue
                }
                trySend(current)
            }
        }

        val recording = config.recordingEntry()
        recording.addObserver(observer)

        // The shift entry is read once at subscription; with no ShiftManager or entry, only
        // recording changes trigger re-evaluation.
        val shift = (shifts.get() as ShiftManager?)?.observeOnShift()
        shift?.addObserver(observer)

        try {
            awaitCancellation()
        } finally {
            recording.removeObserver(observer)
            shift?.removeObserver(observer)
        }
    }

    override fun isMuted(): Boolean {
        return permissions.get().canDrawOverlays()
    }

    /**
     * Returns false for null and for encrypted Group2 contacts; any other contact qualifies only
     * when isBroadcasting is set.
     */
    override fun isSelected(contact: Contact?): Boolean {
        if (contact == null) {
            return false
        }
        if (contact is Group2 && (contact as Group2).isEncrypted2()) {
            return false
        }
        return if (contact.isBroadcasting) {
            true
        } else false
    }

    /**
     * Shows the tip dialog with localized text. The dialog style is chosen from whether the
     * activity uses a dark theme.
     */
    override fun detachActivity(activity: Activity) {
        val title = languageManager.getString("overlay_tips_title")
        val message = languageManager.getString("overlay_tips_explain")
        val done = languageManager.getString("overlay_tips_ok")

        val theme = if (IntentUtils.isDarkTheme(activity)) StyleIds.Dialog_White else StyleIds.Dialog_Black

        AlertDialog.Builder(activity, theme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(done, TipDismissListener(1))
            .create()
            .show()
    }

    override fun canCall(contact: Contact): Boolean {
        return service?.isOverlayShown(contact.getId()) == true
    }

    override fun setMuted(value: Boolean) {
        visible = value
    }

    /**
     * Returns true when the account disallows overlays. It also returns true when the recording
     * entry is on but the shift check fails: there is no ShiftManager, no entry, or the entry is
     * false. Example: allowed, recording on, on shift gives false; recording off always gives
     * false.
     */
    override fun isRecording(): Boolean {
        val account = accounts.getCurrent()
        if (!account.isOverlayAllowed()) {
            return true
        }
        if (config.recordingEntry().value) {
            val manager = shifts.get() as ShiftManager?
            if (manager == null) {
                return true
            }
            val entry = manager.observeOnShift()
            if (entry == null || !entry.value) {
                return true
            }
        }
        return false
    }

    override fun isSpeaking(): Boolean {
        return visible
    }

    override fun showCallUi(activity: Activity) {
        val manager = uiManager.get() as AppController
        manager.showOverlayPermissionDialog(activity)
    }

    override fun callContact(activity: Activity, contact: Contact) {
        logger.info("(OVERLAYS) Create overlay")
        // The log line is written even for contacts rejected here.
        if (!isSelected(contact)) {
            return
        }
        if (isMuted()) {
            // The per-account settings flag makes the tip appear once. It is set only after the
            // dialog is shown, and only on the permitted path.
            if (!accounts.getCurrent().settings.getBoolean("key_overlay_tip_shown", false)) {
                detachActivity(activity)
                accounts.getCurrent().settings.setBoolean("key_overlay_tip_shown", true)
            }
            // If the service is not yet bound, no overlay appears and nothing is retried.
            service?.showContactOverlay(contact.getId())
        } else {
            showCallUi(activity)
        }
    }

    fun bindOverlayService() {
        // Skipped once connected. The reference is set later, asynchronously in
        // onServiceConnected, not by this call.
        if (service == null) {
            try {
                context.bindService(
                    Intent(context, OverlayService::class.java),
                    connection,
                    Context.BIND_ALLOW_OOM_MANAGEMENT
                )
            } catch (e: DeadObjectException) {
                logger.logError("(OVERLAYS) Trying to bind into a dead object", e)
            }
        }
    }

    override fun start() {
        // Without a touchscreen the service is neither started nor bound.
        val supportsOverlays = hasSystemFeature2(context, "android.hardware.touchscreen")
        if (!supportsOverlays) {
            logger.info("(OVERLAYS) Not starting (no touchscreen)")
            return
        }
        logger.info("(OVERLAYS) Start")
        try {
            // A start refused while the app is in the background is logged. Binding is still
            // attempted afterwards.
            context.startService(Intent(context, OverlayService::class.java))
        } catch (e: IllegalStateException) {
            logger.logError("(OVERLAYS) Attempted to start service in background", e)
        }
        bindOverlayService()
    }

    override fun stop() {
        logger.info("(OVERLAYS) Stop")
        try {
            // Unbinding and stopping share one try, so if unbindService throws, stopService is
            // skipped.
            context.unbindService(connection)
            context.stopService(Intent(context, OverlayService::class.java))
        } catch (e: IllegalStateException) {
            logger.logError("(OVERLAYS) Bad attempt to stop service", e)
        } catch (e: SecurityException) {
            logger.logError("(OVERLAYS) No permission to stop service", e)
        } catch (e: IllegalArgumentException) {
            logger.logError("(OVERLAYS) Service was not running or registered", e)
        }
        // Cleared regardless of failures, so a later start or attachActivity will bind again.
        service = null
    }
}
