/*
 * Runs a full-screen car mode for one selected contact, driven by touch gestures instead of
 * buttons. Touches go through onTouchEvent to a GestureDetector, which calls back into this
 * activity. A single tap ends or starts talking, or connects a channel. A double tap changes the
 * user's status, a vertical fling replays a message or opens a map, and a horizontal fling
 * switches contacts. updateUi rebuilds the screen from the selection and voice-controller state,
 * and runs on resume, on broadcast events and on picture-in-picture changes. Session counters live
 * in static fields of ListViewAdapters: onStart begins a session, leave and resume add up
 * background time, and finishActivity reports the totals and clears the start time.
 */
package com.seldezo.ui

import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.PttButtonListener
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.util.Rational
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.ui.AppController
import app.ui.AppServices
import app.ui.BusyStateSource
import app.ui.ChatEventListener
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import app.ui.TalkStartReason
import com.google.android.material.sidesheet.a_2
import com.seldezo.R
import com.seldezo.databinding.ActivityCarModeBinding
import app.contacts.ChannelEntry
import app.contacts.ChannelNavigator
import contacts.ContactManager
import app.contacts.Group2
import dagger.hilt.android.AndroidEntryPoint
import events.AppEvent
import app.chat.ContactsSelection
import app.imagecache.ColorPalette
import inject.InstanceSource
import javax.inject.Inject
import kotlin.math.round
import app.messages.VoiceController
import messages.VoiceSource
import app.account2.ButtonType
import app.actions.CallMonitor
import app.clock.Clock
import tracking.Events

/**
 * Acts as its own gesture and double-tap listener, so every gesture callback below is reached only
 * through mDetector.
 */
@AndroidEntryPoint
class CarModeActivity : Hilt_CarModeActivity(), GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {

    @Inject
    lateinit var alerter: ChatEventListener

    @Inject
    lateinit var displayNames: ContactNameFormatter

    @Inject
    lateinit var onlineStatus: BusyStateSource

    @Inject
    lateinit var contactSelector: ChannelNavigator

    @Inject
    lateinit var contactManager: ContactManager

    /**
     * The provider's get() can return null (most callers use ?.), so a missing voice controller is
     * treated as no activity.
     */
    @Inject
    lateinit var messageManagerProvider: InstanceSource<VoiceController>

    @Inject
    lateinit var phoneCallStateMonitor: CallMonitor

    @Inject
    lateinit var pttAnalytics: PttButtonListener

    /**
     * Used through get() for status changes, sign-in checks and status icons.
     */
    @Inject
    lateinit var startLock: InstanceSource<SignInManager>

    /**
     * Stays null if inflating the layout fails in onCreate; updateUi and onBroadcastEvent use that
     * to skip all view work.
     */
    var binding: ActivityCarModeBinding? = null
    lateinit var mDetector: GestureDetector
    lateinit var contactName: TextView
    lateinit var contactStatusImage: ImageView
    lateinit var microphoneIcon: ImageView
    lateinit var audioLevelIndicator: RoundAudioLevelIndicator
    lateinit var appStatusIndicatorSolo: TextView
    lateinit var appStatusIndicatorBusy: TextView
    /**
     * The entry last shown by updateUi, which the single-tap handler and selection events read.
     */
    var currentContact: ChannelEntry? = null
    var inPictureInPictureMode = false
    var idleBackgroundColor = 0
    var sendingRingColor = 0
    var receivingRingColor = 0
    /**
     * A squared velocity, so onFling can compare it with vx² + vy² without a square root.
     */
    var flingThreshold = 0
    /**
     * The text size from the layout, kept so picture-in-picture scaling always starts from the
     * full size and never shrinks an already-scaled value.
     */
    var baseTextSize = 0f

    /**
     * Sets the two status labels from the string table; called once at the end of onCreate.
     */
    override fun onAppBarShown() {
        appStatusIndicatorSolo.text = strings.getString("details_solo")
        appStatusIndicatorBusy.text = strings.getString("status_busy")
    }

    /**
     * Gives the root view only the left and right margins and turns the top and bottom margins
     * into heights of the edge views, so the window background fills the bars.
     */
    override fun applyWindowBackground(window: Window, rootView: View, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        SeldezoActivityBase.setMargins(rootView, leftMargin, 0, rightMargin, 0)
        UiHelpers.setViewHeight(findViewById(R.id.topEdge), topMargin)
        UiHelpers.setViewHeight(findViewById(R.id.bottomEdge), bottomMargin)
        window.setBackgroundDrawable(createWindowBackground(0, leftMargin, rightMargin))
    }

    /**
     * Returns before touching any lateinit view when binding is null, which is what keeps a failed
     * onCreate from crashing in onResume or on events.
     */
    fun updateUi() {
        val root = binding?.root ?: return
        val channelEntry = contactSelector.selectionState
        currentContact = channelEntry
        val contact = channelEntry?.getOwnerContact()
        // A contact whose formatted name is null shows an empty name, while no selection at all
        // shows the "no contact selected" text.
        val contactDisplayName = if (contact != null) {
            displayNames.getContactDisplayNameOrNull(contact, contact.getDisplayName()) ?: ""
        } else {
            strings.getString("car_mode_no_contact_selected")
        }
        contactName.text = SpannableString(contactDisplayName)
        // Picture-in-picture halves the name size and the icon scales, and full screen restores
        // them. For example, a 96 px base becomes 48 px.
        val f = if (inPictureInPictureMode) 0.5f else 1.0f
        contactName.setTextSize(0, baseTextSize * f)
        for (view in arrayOf<View>(microphoneIcon, appStatusIndicatorSolo, appStatusIndicatorBusy)) {
            view.scaleX = f
            view.scaleY = f
        }
        // Changes visibility only when it differs from the target, so hiding the status icon in
        // PiP and showing it again are not repeated on each call.
        val inPip = inPictureInPictureMode
        if (contactStatusImage.visibility != View.GONE && inPip) {
            contactStatusImage.visibility = View.GONE
        } else if (contactStatusImage.visibility != View.VISIBLE && !inPip) {
            contactStatusImage.visibility = View.VISIBLE
        }
        if (contact != null) {
            val status = contact.status
            val statusIcon = ContactDescriptions.getStatusIcon(contact, status, ColorPalette.DEFAULT, startLock.get())
            contactStatusImage.setImageDrawable(a_2.q(statusIcon.first, statusIcon.second, 64, 0, true))
        }
        // An active chat item means this device is sending, and a current session means it is
        // receiving. The sending case is checked first.
        val activeChatItem = messageManagerProvider.get()?.getActiveChatItem()
        val currentSessionOrNull = messageManagerProvider.get()?.getCurrentSessionOrNull()
        if (activeChatItem != null) {
            val owner = activeChatItem.getOwner()
            // Follows the sender: if the active item belongs to a different contact, that owner
            // becomes the selection.
            if (owner != null && !owner.equalsContact(contact)) {
                contactSelector.setSelectedContact(activeChatItem.getOwner(), source = TalkStartReason.CarMode)
            }
            animateBackgroundColor(root, sendingRingColor, 100L)
            // Start the audio level animation
            val indicator = audioLevelIndicator
            // The indicator runs as a Runnable on itself. Removing pending callbacks before the 20
            // ms post keeps a second loop from starting, and the running flag keeps this block
            // from resetting levels on later updates.
            if (!indicator.running) {
                indicator.running = true
                indicator.level = 0f
                indicator.targetLevel = 0f
                indicator.removeCallbacks(indicator)
                indicator.postDelayed(indicator, 20L)
            }
        } else if (currentSessionOrNull != null) {
            // Switches the selection to the incoming session's owner unless the session reports
            // the shown contact as blocked.
            if (!currentSessionOrNull.isContactBlocked(contact)) {
                contactSelector.setSelectedContact(currentSessionOrNull.getOwner(), source = TalkStartReason.CarMode)
            }
            animateBackgroundColor(root, receivingRingColor, 100L)
            // Start the audio level animation
            val indicator = audioLevelIndicator
            if (!indicator.running) {
                indicator.running = true
                indicator.level = 0f
                indicator.targetLevel = 0f
                indicator.removeCallbacks(indicator)
                indicator.postDelayed(indicator, 20L)
            }
        } else {
            // The idle fade takes 200 ms against 100 ms for the talk colors. Stopping removes the
            // pending Runnable and redraws once to clear the ring.
            animateBackgroundColor(root, idleBackgroundColor, 200L)
            // Stop the audio level animation
            val indicator = audioLevelIndicator
            if (indicator.running) {
                indicator.running = false
                indicator.removeCallbacks(indicator)
                indicator.invalidate()
            }
        }
        // Busy wins over call-available. INVISIBLE rather than GONE keeps the label's space, so
        // the layout does not shift.
        if (onlineStatus.isBusy()) {
            appStatusIndicatorBusy.visibility = View.VISIBLE
            appStatusIndicatorSolo.visibility = View.INVISIBLE
        } else if (onlineStatus.isCallAvailable()) {
            appStatusIndicatorBusy.visibility = View.INVISIBLE
            appStatusIndicatorSolo.visibility = View.VISIBLE
        } else {
            appStatusIndicatorBusy.visibility = View.INVISIBLE
            appStatusIndicatorSolo.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns true only if there was an active chat item to release. The tap and fling handlers
     * use this to stop talking before doing anything else.
     */
    fun endMessageIfActive(): Boolean {
        val voiceController = messageManagerProvider.get()
        if (voiceController != null && voiceController.getActiveChatItem() != null) {
            logger.info("(CAR MODE) Message end")
            voiceController.releaseSession()
            return true
        }
        return false
    }

    /**
     * Reports the session only while the UI manager is in an active session and a start time
     * exists. Clearing the start time afterwards keeps a second finish from sending the report
     * twice.
     */
    override fun finishActivity() {
        if (uiManager.isActiveSession()) {
            uiManager.setLocked(false)
            logger.info("(CAR MODE) is OFF")
            if (ListViewAdapters.sessionStartTime != 0L) {
                // The duration is Clock.now() minus the start set in onStart, in Clock's units.
                // Background time and counts come from the same static fields.
                val duration = Clock.now() - ListViewAdapters.sessionStartTime
                val builder = AnalyticsEventBuilder("car_mode_ended")
                builder.add("duration", duration)
                builder.add("background_time", ListViewAdapters.backgroundTime)
                builder.add("message_received_count", ListViewAdapters.messageCount)
                builder.add("action_count", ListViewAdapters.actionCount)
                (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(builder)
                ListViewAdapters.sessionStartTime = 0L
            }
        }
        finish()
        uiManager.openHome(false, false)
    }

    override fun onBroadcastEvent(event: AppEvent) {
        super.onBroadcastEvent(event)
        // Events can arrive after onCreate gave up without a layout. In that case there is nothing
        // to refresh.
        if (binding == null) {
            return
        }
        when (event.type) {
            // Each of these event types leads to a full refresh, with no check of the event's
            // contents.
            0, 1, 2, 21, 22, 23, 24, 25, 54, 181 -> updateUi()
            7 -> {
                val channelEntry = currentContact
                // The event is cast to ContactsSelection here. The screen refreshes only when
                // addContact returns true for the shown contact's owner.
                if (channelEntry != null && (event as ContactsSelection).addContact(channelEntry.getOwnerContact())) {
                    updateUi()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTimerPaused(false)
        // The colors are loaded before inflating, so they are set even when the layout fails.
        idleBackgroundColor = ResourcesCompat.getColor(resources, R.color.action_bar_dark, null)
        sendingRingColor = ResourcesCompat.getColor(resources, R.color.ptt_button_ring_sending_dark, null)
        receivingRingColor = ResourcesCompat.getColor(resources, R.color.ptt_button_ring_receiving_dark, null)
        // Any failure while inflating or binding views finishes the activity and returns, so the
        // gesture setup below never runs with uninitialized views.
        try {
            val binding = ActivityCarModeBinding.inflate(layoutInflater)
            this.binding = binding
            setContentView(binding.root)
            window.addFlags(128)
            contactName = findViewById(R.id.contactName)
            contactStatusImage = findViewById(R.id.contactStatus)
            microphoneIcon = findViewById(R.id.micIcon)
            audioLevelIndicator = findViewById(R.id.roundAudioLevelIndicator)
            appStatusIndicatorSolo = findViewById(R.id.appStatusIndicatorSolo)
            appStatusIndicatorBusy = findViewById(R.id.appStatusIndicatorBusy)
        } catch (th: Throwable) {
            logger.logError("Can't start Car Mode activity", th)
            finish()
            return
        }
        val density = resources.displayMetrics.density
        // Minimum squared fling velocity, scaled with the screen density
        flingThreshold = round(1000000f * density * density).toInt()
        baseTextSize = contactName.textSize
        mDetector = GestureDetector(this, this)
        mDetector.setOnDoubleTapListener(this)
        // Long press is turned off, so onLongPress never fires and a held finger produces no
        // gesture.
        mDetector.setIsLongpressEnabled(false)
        onAppBarShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        setTimerPaused(true)
    }

    /**
     * Counts as a car-mode action only while a session start time is recorded. The same check
     * guards every action counter in this class.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (ListViewAdapters.sessionStartTime != 0L) {
            val carActionEvent = Events.create("car_mode_action", "action", "status_toggle")
            (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(carActionEvent)
            ListViewAdapters.actionCount++
        }
        val signInManager = startLock.get()
        // The current busy state is read only when sign-in is not busy and is registering or needs
        // SSO. Otherwise busyState is 0, and the tap only refreshes the status.
        val busyState = if (!signInManager.isBusy() && (signInManager.isRegistering() || signInManager.isSsoRequired())) {
            onlineStatus.getBusyState()
        } else {
            0
        }
        if (busyState == 0) {
            if (!signInManager.isSsoRequired()) {
                signInManager.refreshStatus()
            }
        } else {
            var solo = false
            val statusName: String
            val status: Int
            // State 2 becomes busy (status 3) while a workflow runs, or solo (status 2 with
            // solo=true) otherwise. Any other nonzero state becomes available (status 2).
            if (busyState == 2) {
                if (signInManager.isWorkflowRunning()) {
                    statusName = "busy"
                    status = 3
                } else {
                    solo = true
                    statusName = "solo"
                    status = 2
                }
            } else {
                statusName = "available"
                status = 2
            }
            signInManager.updateStatus(status, solo)
            val mutableEvent = MutableEvent("status_changed", 0)
            mutableEvent.put("method", "car_mode")
            // Turns the chosen status into the analytics type. For example, status 2 with
            // solo=true gives "solo", and status 3 gives "busy".
            val type = when (status) {
                0 -> "offline"
                2 -> if (solo) "solo" else "available"
                3 -> "busy"
                else -> ""
            }
            mutableEvent.put("type", type)
            (analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(mutableEvent)
            // The status is refreshed only when SSO is not required, in both branches.
            if (!signInManager.isSsoRequired()) {
                signInManager.refreshStatus()
            }
            logger.info("(CAR MODE) toggle status to $statusName")
            alerter.onLabelChanged(statusName, null)
        }
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Reports a button press on every touch-down, before the detector knows which gesture follows.
     */
    override fun onDown(e: MotionEvent): Boolean {
        pttAnalytics.onButtonPressed(null)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Flings slower than the threshold are consumed and do nothing.
        if (velocityY * velocityY + velocityX * velocityX < flingThreshold) {
            return true
        }
        // Counts as vertical only if the vertical speed is more than twice the horizontal. For
        // example, vx=300 and vy=900 gives 600 < 900. A diagonal such as vx=500 and vy=800 passes
        // neither test and does nothing.
        if (Math.abs(velocityX) * 2 < Math.abs(velocityY)) {
            // Screen y grows downward, so a positive velocityY is a downward fling, which replays.
            // An upward fling opens a map.
            if (velocityY > 0.0f) {
                logger.info("(CAR MODE) replaying the last message")
                if (ListViewAdapters.sessionStartTime != 0L) {
                    val carActionEvent = Events.create("car_mode_action", "action", "message_replay")
                    (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(carActionEvent)
                    ListViewAdapters.actionCount++
                }
                messageManagerProvider.get()?.isSourceValid(VoiceSource.CAR_MODE)
            } else {
                logger.info("(CAR MODE) fling up, opening Google Maps")
                if (ListViewAdapters.sessionStartTime != 0L) {
                    val carActionEvent = Events.create("car_mode_action", "action", "map_open")
                    (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(carActionEvent)
                    ListViewAdapters.actionCount++
                }
                // A bare geo: URI with ACTION_VIEW lets whichever map app handles it open.
                val uri = Uri.parse("geo:")
                startActivityInternal(Intent("android.intent.action.VIEW", uri), null)
            }
        }
        if (Math.abs(velocityY) * 2 < Math.abs(velocityX)) {
            // A positive velocityX is a rightward fling and selects the previous contact. A
            // leftward fling selects the next one.
            if (velocityX > 0.0f) {
                logger.info("(CAR MODE) switching to the previous contact")
                if (ListViewAdapters.sessionStartTime != 0L) {
                    val carActionEvent = Events.create("car_mode_action", "action", "previous_recent")
                    (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(carActionEvent)
                    ListViewAdapters.actionCount++
                }
                // Any message being sent is ended and the voice controller's contact is cleared
                // before the selection moves, so talking does not carry over to the new contact.
                endMessageIfActive()
                messageManagerProvider.get().onContactChanged(null)
                alerter.isLocked()
                contactSelector.selectPrevious(TalkStartReason.CarMode, true)
            } else {
                logger.info("(CAR MODE) switching to the next contact")
                if (ListViewAdapters.sessionStartTime != 0L) {
                    val carActionEvent = Events.create("car_mode_action", "action", "next_recent")
                    (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(carActionEvent)
                    ListViewAdapters.actionCount++
                }
                endMessageIfActive()
                messageManagerProvider.get().onContactChanged(null)
                alerter.isLocked()
                contactSelector.selectNext(TalkStartReason.CarMode, true)
            }
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Ignores repeated notices of the same mode, so updateUi runs only on a real change.
        if (isInPictureInPictureMode == inPictureInPictureMode) {
            return
        }
        logger.info("(CAR MODE) pip changed: $isInPictureInPictureMode")
        inPictureInPictureMode = isInPictureInPictureMode
        updateUi()
    }

    override fun onResume() {
        super.onResume()
        updateUi()
        // Adds the time since onUserLeaveHint to the background total. For example, a pause at
        // 10,000, a resume at 13,500 and 2,000 already stored give 5,500. Clearing the pause start
        // keeps a later resume from counting it again.
        if (ListViewAdapters.pauseStartTime != 0L) {
            val backgroundTime = ListViewAdapters.backgroundTime
            ListViewAdapters.backgroundTime = Clock.now() - ListViewAdapters.pauseStartTime + backgroundTime
            ListViewAdapters.pauseStartTime = 0L
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    /**
     * Runs only once the double-tap timeout has passed, so a double tap never also triggers this.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // A tap while sending only ends the message. Otherwise it acts on the contact shown last.
        if (!endMessageIfActive()) {
            val channelEntry = currentContact
            if (channelEntry != null) {
                val ownerContact = channelEntry.getOwnerContact()
                // A Group2 whose status is 0 is connected through setEmergency(group, false,
                // false) instead of starting a talk session.
                if (ownerContact is Group2 && ownerContact.status == 0) {
                    logger.info("(CAR MODE) Connecting to channel $channelEntry")
                    if (ListViewAdapters.sessionStartTime != 0L) {
                        val carActionEvent = Events.create("car_mode_action", "action", "connect_channel")
                        (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(carActionEvent)
                        ListViewAdapters.actionCount++
                    }
                    contactManager.setEmergency(ownerContact, false, false)
                    return true
                }
                // During a phone call, talking is refused: the alert is dismissed and the press is
                // reported as a failed transmit.
                if (phoneCallStateMonitor.isActive) {
                    alerter.onDismiss()
                    pttAnalytics.onTransmitFailed(null, null)
                } else {
                    logger.info("(CAR MODE) Message begin (toggle) for $channelEntry")
                    if (ListViewAdapters.sessionStartTime != 0L) {
                        val carActionEvent = Events.create("car_mode_action", "action", "talk_toggle")
                        (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(carActionEvent)
                        ListViewAdapters.actionCount++
                    }
                    messageManagerProvider.get()?.createSessionFromSource(ButtonType.CarMode)
                }
            }
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Locks the UI and starts counting only when no car-mode session is active. A nonzero
        // start time, for example after the activity was recreated, keeps the existing counters.
        if (!uiManager.isActiveSession()) {
            uiManager.setLocked(true)
            logger.info("(CAR MODE) is ON")
            if (ListViewAdapters.sessionStartTime == 0L) {
                ListViewAdapters.sessionStartTime = Clock.now()
                ListViewAdapters.actionCount = 0L
                ListViewAdapters.messageCount = 0L
                ListViewAdapters.backgroundTime = 0L
                ListViewAdapters.pauseStartTime = 0L
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Unhandled touches fall through to the default handling. The detector callbacks here
        // return true for almost every event.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Picture-in-picture needs API 26 and the system feature. The 10:16 ratio gives a portrait
        // window, and any failure to enter it is only logged.
        if (Build.VERSION.SDK_INT >= 26 && UiHelpers.hasSystemFeature(applicationContext, "android.software.picture_in_picture")) {
            val builder = PictureInPictureParams.Builder().setAspectRatio(Rational(10, 16))
            try {
                enterPictureInPictureMode(builder.build())
            } catch (th: Throwable) {
                logger.info("(CAR MODE) Exception entering car mode: $th")
            }
        }
        // Keeps the earliest pause start if several leave hints come before a resume.
        if (ListViewAdapters.pauseStartTime <= 0L) {
            ListViewAdapters.pauseStartTime = Clock.now()
        }
    }

    companion object {

        @JvmStatic
        fun animateBackgroundColor(linearLayout: LinearLayout, color: Int, duration: Long) {
            val background = linearLayout.background
            val currentColor = if (background is ColorDrawable) background.color else 0
            if (color == currentColor) {
                return
            }
            // ArgbEvaluator blends each ARGB channel separately, and every frame writes the
            // blended color back as the background.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), currentColor, color)
            animator.duration = duration
            animator.addUpdateListener { linearLayout.setBackgroundColor(it.animatedValue as Int) }
            animator.start()
        }
    }
}
