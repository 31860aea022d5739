/*
 * Keeps per-contact overlay buttons from a bound service, with one OverlayController per contact
 * id in a concurrent map. onCreate builds two coroutine scopes, observes an overlay config entry
 * and subscribes to the bus. startOverlays fetches the window manager and mutes the call
 * controller. startJobs launches the collect and recents coroutines only while that controller is
 * speaking. createOverlay picks a free start spot and adds one shared drag target window.
 * addOverlay highlights the target when a button overlaps its image, and removeOverlay dismisses
 * an overlapping overlay. showContactOverlay and dismissOverlay then have clearOverlays save all
 * positions as JSON in the account's settings.
 */
package com.seldezo.ui.overlay

import app.account3.AccountManager2
import app.analytics.AnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.bus.CodeEventSource
import app.calls3.ContactCallController
import app.clock.TimeSource
import com.seldezo.ui.ServiceFactory2
import com.seldezo.ui.UiHelpers
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.contacts.Contact
import app.contacts.ContactSource
import app.core.ChangeListener
import dagger.hilt.android.AndroidEntryPoint
import app.di.DelegateProvider
import json.JsonSerializationException
import app.json.SharedJsonSerializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.localization.LocalizedStrings
import app.messages.VoiceController
import overlay.OverlayBinder
import overlay.OverlayCollectCoroutine
import overlay.OverlayController
import overlay.OverlayEventHandler
import overlay.OverlayRecentsCoroutine
import overlay.OverlayRegistry
import overlay.OverlayStatus
import app.photo.ImageUtils
import providers.Provider2
import resources.R
import app.ui.ContactNameFormatter
import app.ui.LogSink
import ui.UiManager
import app.ui.Vibrator2
import views.loadDisplaySize
import views.screenRect
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

@AndroidEntryPoint
class OverlayService : Hilt_OverlayService(), OverlayRegistry {

    // region Injected fields
    @Inject
    lateinit var config: ConfigStore
    @Inject
    lateinit var accounts: AccountManager2
    @Inject
    lateinit var time: TimeSource
    @Inject
    lateinit var logger: LogSink
    @Inject
    lateinit var languageManager: LocalizedStrings
    @Inject
    lateinit var analytics: ServiceFactory2
    @Inject
    lateinit var overlayManager: ContactCallController
    /**
     * Collected through collectAll in onCreate and, for code 172, through collect in
     * startOverlays, each time in mainScope with a new OverlayEventHandler.
     */
    @Inject
    lateinit var pttBus: CodeEventSource
    @Inject
    lateinit var uiManager: UiManager
    @Inject
    lateinit var displayNames: ContactNameFormatter
    @Inject
    lateinit var messageManagerProvider: DelegateProvider
    @Inject
    lateinit var keyProcessorProvider: DelegateProvider
    /**
     * Passed to every OverlayController, and its get() result is cast to Vibrator2 when addOverlay
     * first finds an overlap.
     */
    @Inject
    lateinit var vibratorProvider: Provider2<*>
    /** The source of the most recent contact, which the recents overlay follows. */
    @Inject
    lateinit var recentContactProvider: Provider2<*>
    @Inject
    lateinit var unusedAnalytics: ServiceFactory2
    @Inject
    lateinit var signInManager: Provider2<*>
    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher
    // endregion

    companion object {
        /** The class's static marker, which the account filters read as GalleryActivity.zero is read; always 0. */
        @JvmField val state = 0
    }

    // region Fields
    private var started = false
    /**
     * True while the jobs from startJobs run; stopOverlays clears it and refreshOverlay restarts
     * only when it is set.
     */
    @JvmField var initialized = false
    /**
     * Null until startOverlays fetches it; until then createDragTarget adds no window, and
     * createOverlay measures from y 0 instead of the display height.
     */
    private var windowManager: WindowManager? = null
    /**
     * Shared drag target window, inflated at the first createOverlay and removed from the window
     * manager in onDestroy; its text and image views below switch visibility as addOverlay and
     * removeOverlay run.
     */
    private var dragTargetView: View? = null
    private var dragTargetText: TextView? = null // R.id.text
    private var dragTargetImage: View? = null // R.id.image
    /** Turned on and off by the hands-free events; while on, the overlay buttons show the audio level. */
    var handsfree = false
    private var mainScope: CoroutineScope? = null
    /**
     * Kept so repeated onBind calls return the same binder; onDestroy clears its service
     * reference.
     */
    private var binder: OverlayBinder? = null
    /**
     * The overlap result of the previous addOverlay call, so Vibrator2.release() runs only on the
     * change from apart to overlapping.
     */
    private var targetIntersected = false
    /**
     * Runs removeOverlay's dismissals; null before onCreate and after onDestroy, and then such a
     * dismissal is skipped.
     */
    var dragScope: CoroutineScope? = null
    var overlayScope: CoroutineScope? = null
    var cancellableJob: Job? = null
    var stoppable: ContactSource? = null
    private var configFlow: ConfigEntry<Boolean>? = null
    private var configListener: ChangeListener? = null
    // endregion

    // region OverlayRegistry
    val overlays = ConcurrentHashMap<String, OverlayController>()

    override fun isOverlayShown(contactId: String): Boolean {
        return overlays.containsKey(contactId)
    }

    /**
     * Shows the drag target and flags whether the given overlay's button overlaps the target
     * image; an overlay without a recent contact changes nothing.
     */
    override fun addOverlay(overlay: OverlayController) {
        if (overlay.recentContact == null) {
            return
        }
        val imageBox = dragTargetImage?.screenRect()
        val targetHit =
            if (imageBox == null) false
            else {
                val overlayBox = overlay.button?.screenRect()
                overlayBox != null && Rect.intersects(imageBox, overlayBox)
            }
        if (targetHit) {
            // Only on the step from not overlapping to overlapping, not on every call while the
            // overlap lasts.
            if (!targetIntersected) {
                (vibratorProvider.get() as Vibrator2).release()
            }
            dragTargetText?.text = languageManager.getString("overlay_remove")
            dragTargetText?.visibility = View.VISIBLE
            dragTargetImage?.visibility = View.INVISIBLE
        } else {
            dragTargetText?.visibility = View.INVISIBLE
            dragTargetImage?.visibility = View.VISIBLE
        }
        dragTargetView?.visibility = View.VISIBLE
        targetIntersected = targetHit
    }

    override fun hideContactOverlay(contactId: String) {
        val controller = overlays[contactId]
        if (controller != null) {
            logger.info("(OVERLAYS) Remove overlay")
            dismissOverlay(controller, "remove_target")
        }
    }

    /**
     * Writes rather than removes: each overlay becomes an OverlayPersist of id, start position and
     * creation date, and the whole list replaces key_overlay in the current account's settings.
     */
    override fun clearOverlays() {
        // Sync persist
        val persistEntries = ArrayList<OverlayPersist>()
        overlays.values.forEach { controller ->
            persistEntries.add(
                OverlayPersist(
                    controller.recentContact?.getId().orEmpty(),
                    controller.startX,
                    controller.startY,
                    controller.created
                )
            )
        }
        val state = OverlayState(persistEntries)
        try {
            val json = SharedJsonSerializer.instance.toJson(state, OverlayState::class.java)
            accounts.getCurrent().settings.setString("key_overlay", json)
        } catch (e: JsonSerializationException) {
            logger.logError("(OVERLAYS) Failed to persist", e)
        }
    }

    /**
     * Does nothing if the contact already has an overlay or the current account's repository has
     * no such contact.
     */
    override fun showContactOverlay(contactId: String) {
        if (overlays[contactId] != null) {
            return
        }
        val contact = accounts.getCurrent().contactRepository.findContactById(contactId)
            ?: return

        // -1, -1 asks createOverlay to pick a free start position; the creation time is now.
        createOverlay(contact, Date(), -1, -1)

        val sink = analytics.get() as AnalyticsSink
        // Counted after createOverlay, so a new overlay that was stored with a recent contact is
        // included.
        val totalOverlays = getOverlayCount()
        val type = contact.getTitle2()
        val event = MutableEvent("overlay_activator", 0)
        event.addProperty("method", "talk_screen")
        event.addProperty("type", type)
        event.addProperty("total_overlays", totalOverlays)
        sink.sendEvent(WrappedEvent(event, 4))

        clearOverlays()
    }

    /**
     * If the button overlaps the target image, dismissal is launched on dragScope rather than run
     * here; in every case the drag target is hidden right away.
     */
    override fun removeOverlay(overlay: OverlayController) {
        if (overlay.recentContact != null) {
            val imageBox = dragTargetImage?.screenRect()
            var intersects = false
            if (imageBox != null) {
                val overlayBox = overlay.button?.screenRect()
                if (overlayBox != null) {
                    intersects = Rect.intersects(imageBox, overlayBox)
                }
            }
            if (intersects) {
                dragScope?.launch {
                    logger.info("(OVERLAYS) Remove overlay")
                    // A talking overlay stops talking first; dismissal happens in every state.
                    if (overlay.state == OverlayStatus.TALKING) {
                        overlay.startTalking()
                    }
                    dismissOverlay(overlay, "remove_target")
                }
            }
        }
        dragTargetText?.visibility = View.INVISIBLE
        dragTargetImage?.visibility = View.INVISIBLE
        dragTargetView?.visibility = View.INVISIBLE
    }
    // endregion

    // region Helpers
    fun getOverlayCount(): Int {
        // Counts only overlays with a recent contact: three stored entries, one with a null
        // recentContact, give 2.
        var count = 0
        if (overlays.isNotEmpty()) {
            overlays.values.forEach { overlay ->
                if (overlay.recentContact != null) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Runs once per service instance, because started is never reset, not even by stopOverlays or
     * onTaskRemoved.
     */
    fun startOverlays() {
        if (started) {
            return
        }
        started = true
        windowManager = getSystemService("window") as? WindowManager
        pttBus.collect(mainScope, intArrayOf(172), OverlayEventHandler(this, 1))
        overlayManager.setMuted(true)
    }

    /**
     * Returns before setting initialized when the controller isn't speaking, so a later call can
     * still start the jobs.
     */
    fun startJobs() {
        if (initialized) {
            return
        }
        if (!overlayManager.isSpeaking()) {
            return
        }
        initialized = true
        val scope = ImageUtils.createScope(mainDispatcher)
        scope.launch { OverlayCollectCoroutine(this@OverlayService).run() }
        scope.launch { OverlayRecentsCoroutine(this@OverlayService).run() }
        overlayScope = scope
    }

    /**
     * Null when nothing is saved, when the JSON decodes to null or when decoding fails; otherwise
     * the stored list, which may itself be null.
     */
    fun loadPersistedOverlays(): List<OverlayPersist>? {
        var overlays: List<OverlayPersist>? = null
        try {
            val json = accounts.getCurrent().settings.getString("key_overlay", null)
                ?: return null
            val state = SharedJsonSerializer.instance.fromJson(json, OverlayState::class.java) as OverlayState?
                ?: return null
            overlays = state.overlays
        } catch (e: JsonSerializationException) {
            logger.logError("(OVERLAYS) Failed to load overlay state data", e)
        }
        return overlays
    }

    private fun createDragTarget() {
        // TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE before
        val platformBonus = if (Build.VERSION.SDK_INT >= 26) 2038 else 2002
        val layoutInflater = getSystemService("layout_inflater") as? LayoutInflater
        layoutInflater?.inflate(R.layout.overlay_drag_target, null)?.also {
            dragTargetView = it
            dragTargetText = it.findViewById(R.id.text)
            dragTargetImage = it.findViewById(R.id.image)
            // Full width, not focusable, not touch-modal, translucent
            val params = WindowManager.LayoutParams(-1, -2, platformBonus, 40, -3)
            // Gravity.TOP
            params.gravity = 48
            params.height = UiHelpers.getAppDimensionPixels(R.dimen.overlay_drag_target_height)
            // A BadTokenException here reaches createOverlay's catch with dragTargetView already
            // set, so later calls skip createDragTarget.
            windowManager?.addView(dragTargetView, params)
            dragTargetText?.visibility = View.INVISIBLE
            dragTargetImage?.visibility = View.INVISIBLE
            dragTargetView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Creates and stores an overlay, returning null when the window manager rejects it; any
     * controller already under the same key is replaced in the map.
     */
    fun createOverlay(
        contact: Contact?,
        time: Date?,
        initialX: Int,
        initialY: Int
    ): OverlayController? {
        var posX = initialX
        var posY = initialY
        val controller = overlays
        // -1, -1 means pick a spot: start at the bottom-left margin corner and step up. With a
        // display height of 1920 and a bottom margin of 300, the first try is y 1620. If an
        // overlay already starts at that x and y, the next try is 1620 minus
        // overlay_initial_margin.
        if (posX == -1 && posY == -1) {
            val corner = Point(0, 0)
            val wm = this.windowManager
            wm?.loadDisplaySize(corner)
            corner.y -= UiHelpers.getAppDimensionPixels(R.dimen.overlay_initial_bottom_margin)
            corner.x = UiHelpers.getAppDimensionPixels(R.dimen.overlay_initial_left_margin)
            // Move up until the position isn't taken by another overlay
            while (true) {
                val collision = controller.values.any {
                    it.startX == corner.x && it.startY == corner.y
                }
                if (!collision) {
                    posX = corner.x
                    posY = corner.y
                    break
                }
                corner.y -= UiHelpers.getAppDimensionPixels(R.dimen.overlay_initial_margin)
            }
        }

        var result: OverlayController? = null

        try {
            if (dragTargetView == null) {
                createDragTarget()
            }
            val key = contact?.getId().orEmpty()

            val created = OverlayController(
                applicationContext,
                windowManager,
                this,
                contact,
                time ?: Date(),
                posX,
                posY,
                uiManager,
                logger,
                languageManager,
                displayNames,
                accounts,
                this.time,
                keyProcessorProvider,
                vibratorProvider,
                signInManager,
                mainDispatcher
            )

            controller.put(key, created)
            result = created
        } catch (e: WindowManager.BadTokenException) {
            logger.logError("(OVERLAYS) Failed to create an overlay", e)
        }
        return result
    }
    // endregion

    // region Overrides
    override fun onBind(intent: Intent): IBinder {
        // Reuses the binder across binds and points it at this service.
        var binder = this.binder
        if (binder == null) {
            binder = OverlayBinder().also { binder ->
                binder.service = this
            }
        }
        this.binder = binder
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        dragScope = ImageUtils.createScope(mainDispatcher)
        mainScope = ImageUtils.createScope(mainDispatcher)

        // Config changes
        val listener = ChangeListener(this, 8)
        val config = this.config.overlayEntry()
        config.addObserver(listener)
        configFlow = config
        configListener = listener

        pttBus.collectAll(mainScope, OverlayEventHandler(this, 0))
        // When the UI manager hasn't started, startOverlays is left for a later caller, and there
        // is no window manager until then.
        if (!uiManager.isStarted()) {
            logger.info("(OVERLAYS) Postponing the initialization (app is starting)")
            return
        }
        startOverlays()
    }

    override fun onDestroy() {
        // Order: cancel both scopes, remove all overlays, detach the config observer, and cut the
        // binder's service reference so a client still holding it no longer points here. Then
        // remove the drag target window and unmute.
        super.onDestroy()
        dragScope?.cancel()
        dragScope = null
        mainScope?.cancel()
        mainScope = null
        stopOverlays()
        configListener?.let {
            configFlow?.removeObserver(it)
        }
        binder?.service = null
        binder = null
        dragTargetView?.let {
            windowManager?.removeView(it)
        }
        dragTargetView = null
        dragTargetText = null
        dragTargetImage = null
        windowManager = null
        overlayManager.setMuted(false)
    }

    /**
     * Removes every overlay but keeps the service; because started stays true, startOverlays won't
     * run again in it.
     */
    override fun onTaskRemoved(intent: Intent?) {
        super.onTaskRemoved(intent)
        stopOverlays()
    }

    fun dismissOverlay(
        overlay: OverlayController,
        reason: String
    ) {
        // Removed from the map before counting, so total_overlays excludes the dismissed one.
        overlays.remove(overlay.recentContact?.getId().orEmpty())
        overlay.removeViews()
        overlay.recentContact?.let { contact ->
            val sink = analytics.get() as AnalyticsSink
            val totalOverlays = getOverlayCount()
            val type = contact.getTitle2()
            // Whole seconds the overlay was open: created 90,500 ms ago gives 90.
            val openedSeconds = (Date().time - overlay.created.time) / 1000
            val event = MutableEvent("overlay_dismissed", 0)
            event.addProperty("opened_value", openedSeconds)
            event.addProperty("type", type)
            event.addProperty("method", reason)
            event.addProperty("total_overlays", totalOverlays)
            sink.sendEvent(WrappedEvent(event, 4))
        }
        clearOverlays()
    }

    /** The scope that config changes refresh the overlays in; null before onCreate and after onDestroy. */
    val coroutineScope: CoroutineScope?
        get() = mainScope

    /** Restarts the overlay jobs once they run, so that a changed setting takes effect. */
    fun refreshOverlay() {
        // Only restarts running jobs; if the controller has stopped speaking, startJobs declines
        // and the overlays stay removed.
        if (initialized) {
            stopOverlays()
            startJobs()
        }
        logger.info("(OVERLAYS) Refreshing")
    }

    /**
     * Also removes every overlay's views and empties the map without saving, so key_overlay keeps
     * the last saved positions.
     */
    fun stopOverlays() {
        initialized = false
        stoppable?.stop()
        stoppable = null
        cancellableJob?.cancel()
        cancellableJob = null
        overlayScope?.cancel()
        overlayScope = null
        overlays.values.forEach { overlay ->
            overlay.removeViews()
        }
        overlays.clear()
    }

    /**
     * Sets each overlay's state from its currentContact. The outgoing voice contact wins over the
     * current session's owner, so an id equal to both gives TALKING; no voice controller gives
     * RESTING for all.
     */
    fun updateOverlayStates() {
        val messageManager = messageManagerProvider.get() as VoiceController?
        val sessionId = messageManager?.getCurrentSessionOrNull()?.getOwner()?.getId()
        val voiceId = messageManager?.outgoingContact()?.getId()
        overlays.values.forEach { overlay ->
            val id = overlay.currentContact?.getId()
            when {
                id != null && id == voiceId -> {
                    overlay.state = OverlayStatus.TALKING
                    overlay.updateBackground()
                }
                id != null && id == sessionId -> {
                    overlay.state = OverlayStatus.RECEIVING
                    overlay.updateBackground()
                }
                else -> {
                    overlay.state = OverlayStatus.RESTING
                    overlay.updateBackground()
                }
            }
        }
    }
    // endregion
}
