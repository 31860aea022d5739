/*
 * Places a floating button for one contact in its own system overlay window and drives it by
 * touch. The init block sizes the button, adds it and a zero-sized companion view to the window
 * manager, and fills it through refresh. A drag moves the window and reports the controller to the
 * service, while a still tap calls startTalking, which feeds a press and a release to the key
 * dispatcher. removeViews takes down both windows and cancels the scope that runs the long-press
 * hint.
 */
package overlay

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.account2.ButtonKeyDispatcher
import app.account2.ButtonType
import app.account3.AccountManager2
import app.contacts.Contact
import app.display.DisplayHelper
import app.headset.ButtonState
import app.imagecache.ColorPalette
import app.imagecache.StatusColor
import app.inject.Provider2
import app.di.DelegateProvider
import app.localization.LocalizedStrings
import app.resources.Dimens
import app.resources.Layouts
import app.resources.ViewIds
import app.clock.TimeSource
import app.ui.ContactNameFormatter
import app.ui.LogSink
import app.ui.SignInManager
import app.ui.TalkStartReason
import app.ui.UiManager
import com.google.android.material.sidesheet.a_2
import com.seldezo.ui.ContactRowBinder
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.overlay.OverlayButton
import com.seldezo.ui.overlay.OverlayService
import java.util.Date
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * recentContact is fixed at creation, while currentContact starts from it and may be replaced. A
 * null recentContact adds the recents arrow in refresh and makes startTalking use
 * ButtonType.RecentOverlay.
 */
class OverlayController(
    val context: Context,
    private val windowManager: WindowManager?,
    private val service: OverlayService,
    val recentContact: Contact?,
    val created: Date,
    startX: Int,
    startY: Int,
    val uiManager: UiManager,
    private val logger: LogSink,
    val eventBus: LocalizedStrings,
    private val displayNames: ContactNameFormatter,
    private val accounts: AccountManager2,
    private val time: TimeSource,
    private val keyProcessorProvider: DelegateProvider,
    private val recentsProvider: Provider2<*>,
    private val signInProvider: Provider2<*>,
    coroutineContext: CoroutineDispatcher
) {

    // Fields:
    private var disabled: Boolean
    /**
     * Set by refresh from the contact. It picks the text color and, unless disabled, the 0.9
     * rather than 0.6 alpha.
     */
    private var highlighted: Boolean
    var lastTime: Long
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; each move measures its offset from
     * here.
     */
    private var touchX: Float
    private var touchY: Float
    /**
     * The pending long-press hint. At most one runs, since each press cancels the previous one
     * before launching.
     */
    private var pressJob: Job?
    private var originX: Float
    /**
     * originX and originY hold the window position at ACTION_DOWN. A move adds the finger's offset
     * to them, and any difference from them marks the overlay as dragged.
     */
    private var originY: Float
    /**
     * lastX and lastY follow every drag step, while startX and startY change only when a dragged
     * press ends.
     */
    var lastX: Int
    var lastY: Int
    var startX: Int
    var startY: Int
    private var icon: Drawable?

    // Properties:
    var currentContact: Contact?
    @JvmField var state: OverlayState
    /**
     * Runs the long-press hint jobs. It is cancelled by removeViews, which also stops a pending
     * hint.
     */
    private val scope: CoroutineScope

    // Objects:
    private val activeColor: Int by lazy(TextColorSupplier(0, this))
    /**
     * Both colors load from resources on first read, which happens in refresh once a contact is
     * present.
     */
    private val disabledColor: Int by lazy(TextColorSupplier(1, this))

    // Views:
    private var hiddenView: View? = null
    /**
     * Stays null when the inflated root is not an OverlayButton. Init then adds no window, and
     * methods that read it skip their view work.
     */
    var button: OverlayButton? = null


    //
    //  Initialization
    //

    init {
        disabled = false
        highlighted = false
        lastTime = 0
        touchX = 0.0f
        touchY = 0.0f
        pressJob = null
        originX = 0.0f
        originY = 0.0f
        lastX = 0
        lastY = 0
        this.startX = startX
        this.startY = startY
        icon = null
        this.currentContact = this.recentContact
        this.state = OverlayState.RESTING
        scope = CoroutineScope(coroutineContext)

        val overlayType = if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE

        // The button
        val inflater = LayoutInflater.from(context)
        val inflated = inflater.inflate(Layouts.overlay, null)
        val overlayButton = inflated as? OverlayButton
        if (overlayButton != null) {

            // Styling
            button = overlayButton
            overlayButton.setOnTouchListener(com.google.android.material.search.k(this, 4))
            button?.findViewById<ImageButton?>(ViewIds.button)?.setOnClickListener(
                androidx.navigation.ViewClickListener(this, 14)
            )
            a_2.W(
                button?.findViewById<ImageButton?>(ViewIds.button),
                "ic_move_crop_right", StatusColor.WHITE, 0
            )
            updateBackground()

            // Analyze the current screen
            val screenSize = Point(1080, 0)
            windowManager?.let { DisplayHelper.getScreenSize(it, screenSize) }
            val overlayHeight  = UiHelpers.getAppDimensionPixels(Dimens.overlay_height)
            // On a 1080 by 2400 screen with a 120 px overlay height, the width cap is 120 + 540 =
            // 660.
            overlayButton.maxWidth = overlayHeight + min(screenSize.x, screenSize.y) / 2

            // Show the button
            val params = WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType,
                40,
                android.graphics.PixelFormat.TRANSLUCENT
            )
            params.gravity = android.view.Gravity.TOP or android.view.Gravity.START
            params.x = startX
            params.y = startY
            windowManager?.addView(overlayButton, params)
            // After the add, the private window flags are OR-ed with 64 through reflection and the
            // layout is reapplied. Any failure is swallowed, and the button still shows.
            windowManager?.let { windowManager ->
                val windowParams = overlayButton.layoutParams
                if (windowParams is WindowManager.LayoutParams) {
                    try {
                        val privateFlags = windowParams::class.java.getField("privateFlags")
                        (privateFlags.get(windowParams) as? Int)?.let { flags ->
                            privateFlags.set(windowParams, flags or 64)
                        }
                        windowManager.updateViewLayout(overlayButton, windowParams)
                    } catch (_: Throwable) { }
                }
            }

            // Show the hidden view
            val hidden = View(context)
            hiddenView = hidden
            val hiddenParams = WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType,
                40,
                android.graphics.PixelFormat.TRANSLUCENT
            )
            hiddenParams.gravity = android.view.Gravity.TOP or android.view.Gravity.START
            hiddenParams.x = 0
            hiddenParams.y = 0
            hiddenParams.width = 0
            hiddenParams.height = 0
            // Fills text, icon and visibility once the button window exists, before the companion
            // view is added.
            refresh()
            windowManager?.addView(hidden, hiddenParams)
        }
    }


    //
    //  Public methods
    //

    fun startTalking() {

        // Build a toggle button for the current contact
        val contact = this.currentContact ?: return
        // The button type follows recentContact, not currentContact: Overlay with a fixed contact,
        // RecentOverlay without one.
        val button = OverlayToggleButton(
            contact.getId(),
            displayNames.getContactDisplayNameFallback(contact),
            if (recentContact != null) ButtonType.Overlay else ButtonType.RecentOverlay
        )
        button.setContact(0, accounts.getCurrent().id, contact.getId())

        // Speak
        logger.info("(OVERLAYS) Talking")
        val dispatcher = keyProcessorProvider.get() as ButtonKeyDispatcher?
        if (dispatcher != null) {
            // Press and release are sent back to back, giving the dispatcher a whole click of Ptt1
            // on this TOGGLE-mode button.
            dispatcher.handleEvent(ButtonState(button, ButtonAction.PRESSED, ButtonKey.Ptt1), null)
            dispatcher.handleEvent(ButtonState(button, ButtonAction.RELEASED, ButtonKey.Ptt1), null)
        }
    }

    /**
     * The button's touches. A drag past the touch slop moves the overlay and shows the remove
     * target; its release drops it there or keeps the new place. A tap toggles talking, and a
     * press held past the long-press time shows the toggle-only hint.
     */
    fun onTouch(event: MotionEvent): Boolean {
        // Returns false, leaving the event unconsumed, when there is no button or its params are
        // not window params.
        val button = this.button ?: return false
        val params = button.layoutParams as? WindowManager.LayoutParams ?: return false
        // The overlay counts as dragged once it left the place where the press began.
        val dragged = params.x != originX.toInt() || params.y != originY.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.rawX
                touchY = event.rawY
                originX = params.x.toFloat()
                originY = params.y.toFloat()
                lastTime = time.elapsedRealtime()
                pressJob?.cancel()
                // The hint shows only if this job outlives the long-press timeout, meaning no drag
                // and no release comes first.
                pressJob = scope.launch {
                    OverlayHintCoroutine(ViewConfiguration.getLongPressTimeout().toLong(), this@OverlayController).run()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - touchX
                val dy = event.rawY - touchY
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                // Before the window first moves, a move under the slop on both axes is ignored.
                // Once the window has moved, every move follows the finger, however small.
                if (!dragged && abs(dx) < slop && abs(dy) < slop) {
                    return true
                }
                pressJob?.cancel()
                // Origin (100, 200), a press at raw (150, 260) and the finger now at (180, 250)
                // give the position (130, 190).
                params.x = (originX + dx).toInt()
                params.y = (originY + dy).toInt()
                lastX = params.x
                lastY = params.y
                windowManager?.updateViewLayout(button, params)
                service.addOverlay(this)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Any release cancels the hint, so it cannot appear after the finger lifts.
                pressJob?.cancel()
                pressJob = null
                if (dragged) {
                    // The new place is kept, and saved, unless the drop removes the overlay.
                    startX = params.x
                    startY = params.y
                    service.removeOverlay(this)
                    service.clearOverlays()
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // A still press that ends in ACTION_CANCEL does nothing. Only ACTION_UP talks,
                    // even if the hint was already shown.
                    startTalking()
                }
            }
        }
        return true
    }

    /** The button's arrow opens the app on the overlay's contact, or its main screen without one. */
    fun openApp() {
        val contact = this.currentContact
        if (contact != null) {
            uiManager.openTalkScreen(contact, null, null, TalkStartReason.None)
        } else {
            uiManager.openMainScreen(false, true)
        }
    }

    /**
     * Each view is removed once and then nulled, so a second call touches no window; the scope is
     * cancelled every time.
     */
    fun removeViews() {
        val button = this.button
        val wm = windowManager
        if (button != null) {
            wm?.removeView(button)
            this.button = null
        }
        val hidden = this.hiddenView
        if (hidden != null) {
            wm?.removeView(hidden)
            this.hiddenView = null
        }
        scope.cancel()
    }

    fun refresh() {
        var contact = this.currentContact
        // This local shadows the icon field: it carries the status icon, while the field caches
        // the recents arrow.
        var icon: Drawable? = null
        if (contact != null) {
            button?.findViewById<TextView?>(ViewIds.text)?.also { textView ->
                textView.text = displayNames.getSafeContactName(contact).trim()
            }
            highlighted = !contact.isInitialized || contact.isHandset()
            updateAlpha()
            val textView = button?.findViewById<TextView?>(ViewIds.text)
            textView?.setTextColor(if (highlighted) activeColor else disabledColor)
        } else {
            contact = null
        }
        button?.findViewById<TextView?>(ViewIds.text)?.also { textView ->
            val arrow = if (this.recentContact == null) this.icon ?: run {
                val newIcon = a_2.q(
                    "ic_recents", StatusColor.DARK_SECONDARY,
                    UiHelpers.getAppDimensionPixels(Dimens.overlay_text_size), 0, true
                ).also { this.icon = it }
                newIcon
            } else {
                null
            }
            TextViewCompat.setCompoundDrawablesRelative(textView, null, null, arrow, null)
        }
        button?.findViewById<ImageView?>(ViewIds.icon)?.also { imageView ->
            if (contact != null) {
                val status = contact.status
                val signInManager = signInProvider.get() as SignInManager
                // The status icon's target is read as the icon name and its delegate as the color,
                // then sized for the overlay.
                val statusIcon = ContactRowBinder.getStatusIcon(contact, status, ColorPalette.DEFAULT, signInManager)
                val basicIcon = statusIcon.target as String?
                val statusColor = statusIcon.delegate as StatusColor?
                val dimension = UiHelpers.getAppDimensionPixels(Dimens.contact_status_icon_size_overlay)
                icon = a_2.q(basicIcon, statusColor, dimension, 0, true)
            }
            // With no contact the local icon stays null and the image is cleared.
            imageView.setImageDrawable(icon)
        }
        // Without a contact the text keeps its earlier name and color; only the arrow, image and
        // visibility are updated.
        button?.visibility = if (contact == null) 4 else 0
    }

    fun updateBackground() {
        button?.background = ResourcesCompat.getDrawable(context.resources, this.state.backgroundRes, null)
        button?.findViewById<View?>(ViewIds.icon_back)?.visibility = if (this.state == OverlayState.RESTING) 4 else 0
    }

    fun updateAlpha() {
        // Alpha is 0.9 only when highlighted and not disabled; every other case gives 0.6.
        button?.let { button ->
            button.alpha = if (disabled) 0.6f else (if (highlighted) 0.9f else 0.6f)
        }
    }

}
