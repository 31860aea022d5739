/*
 * Serves as the shared base for the app's screens. It holds injected services and tracks at most
 * one dialog in dialog (with dialogHolder when that dialog is the progress dialog) and one popup
 * in popupReference and popupCallbacks. Permission results, key events and bus events are routed
 * to overridable hooks. onCreate sets created, adds config observers, registers the finish-action
 * receiver and starts the event-bus collection; onDestroy undoes each of them, so isActive() holds
 * only between those calls and until finish(). Every startActivity and startActivityForResult
 * override goes through startActivitySafely or startActivityForResultSafely. dismissDialogHolder,
 * showPopup, showDialogWithMessage and showToast hand their work to the main thread when called
 * from another thread.
 */
package com.seldezo.ui

import accessibility.AccessibilityState
import app.account2.ButtonKeyDispatcher
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.icu.text.NumberFormat
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.ActionBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.LayoutInflaterCompat
import androidx.core.view.ViewCompat
import audio.PlayerController
import app.bus.CodeEventSource
import app.chat.ChatItem
import app.ui.AppController
import app.ui.AppServices
import app.ui.LogSink
import app.ui.PermissionsListener
import app.ui.PermissionsManager
import client.R
import common.SystemUtils
import app.clock.UiRunner
import app.dispatch2.ConfigStore
import contacts.ContactManager
import dagger.hilt.android.AndroidEntryPoint
import deps.NullableProvider
import display.DisplayHelper
import app.imagecache.StatusColor
import inject.Provider2
import app.lifecycle.AppLifecycleMonitor
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import app.core.ReceiverProxy
import scope.TaskScope
import app.kotlin_result.AppUtils
import java.lang.ref.WeakReference
import theme.R as ThemeR

/**
 * Open so that each screen extends it. onCreate reads config, accessibilityState, uiManager and
 * appLifecycle only after super.onCreate has returned, while attachBaseContext and
 * updateTaskDescription read the shared AppServices instead of injected fields.
 */
@AndroidEntryPoint
@SuppressLint("Registered", "ObsoleteSdkInt")
open class SeldezoActivityBase : HiltActivityBase() {

    /**
     * The one dialog this screen tracks. dismissDialog, clearDialogIfCurrent and onDialogDismissed
     * set it back to null, and the show methods first call dismissAllDialogs and then store their
     * new dialog here.
     */
    @JvmField var dialog: Dialog? = null

    /**
     * Listener for the permission request in flight. onRequestPermissionsResult takes it and nulls
     * the field before calling it, so each stored listener gets at most one answer.
     */
    @JvmField var permissionCallback: PermissionsListener? = null

    /**
     * Controller of the progress dialog that showDialogWithMessage built. dismissDialogHolder
     * dismisses dialog only while dialog is this controller's alertDialog.
     */
    @JvmField var dialogHolder: DialogActionController? = null

    /**
     * Held weakly, so a popup window that has already gone can be collected; dismissPopup skips
     * the window once get() gives null.
     */
    var popupReference: WeakReference<PopupWindow>? = null

    /**
     * Entry that goes with the window in popupReference; dismissPopup disposes it together with
     * that window.
     */
    var popupCallbacks: PopupEntry? = null

    /**
     * Set once by onCreate and cleared after super.onDestroy or by setDestroyed(true); together
     * with finishing it decides isActive.
     */
    var created: Boolean = false

    /**
     * Set by finish() before super.finish runs, so isActive already reads false during the rest of
     * the finish.
     */
    var finishing: Boolean = false

    /**
     * True from onResume until onPause.
     */
    @JvmField var resumed = false

    /**
     * True from onStart until onStop.
     */
    var started = false

    /**
     * Set when onCreate has reported a file-pick screen to appLifecycle; onDestroy clears it and
     * then posts ActivityRecreateTask built with 0.
     */
    var volumeStreamSet = false

    /**
     * Last stream passed to setVolumeControlStream, or -1 before any; updateVolumeStream skips the
     * system call when the player's value equals it.
     */
    var volumeStream: Int = -1

    /**
     * Refreshed from DisplayHelper in onCreate, onConfigurationChanged and onResume.
     */
    var density: Float = 0f

    /**
     * Registered in onCreate for the finish action on every screen but MainActivity, and
     * unregistered in onDestroy.
     */
    var connectivityReceiver: ReceiverProxy? = null

    /**
     * Raised and lowered by updateResumeCount, whose hooks fire on the steps 0 to 1 and 1 to 0;
     * onDestroy and the start and stop checks also read it.
     */
    var resumeCount = 0

    /**
     * Starts false, so a first setTimerPaused(true) sends nothing, while a first
     * setTimerPaused(false) calls setAllowed(false).
     */
    @JvmField var timerPaused = false

    /**
     * Scope that initializeWakeLock creates for the event-bus collection; onDestroy cancels it and
     * nulls it, which ends the collection.
     */
    var wakeLockToken: TaskScope? = null

    /**
     * Observer of config.getUiState(), added at most once in onCreate and removed in onDestroy.
     */
    var dialogPausedListener: SeldezoActivityCallback2? = null

    /**
     * Observer of the theme mode, added only on the accounts screen and removed in onDestroy.
     */
    var activityModeListener: SeldezoActivityCallback2? = null

    /**
     * Set in onStart for a file-pick screen, so appLifecycle.onActivityStopped is sent once per
     * start; onStop clears it and sends onActivityStarted.
     */
    var startedForeground = false

    /**
     * Set when onResume has reported a file-pick screen; onPause clears it and posts
     * ActivityRecreateTask built with 1 after 100 ms.
     */
    var pausedTimerActive = false

    /**
     * onPause calls its onStart, onResume calls its onResume, and each launch that does not throw
     * sets its suppressTimer.
     */
    lateinit var activityState: ActivityTransitionTracker

    lateinit var appLifecycle: AppLifecycleMonitor

    /**
     * Gives an EmergencyListener or null. onResume and onUserInteraction call onHide on it, and
     * setTimerPaused calls setAllowed.
     */
    lateinit var inactivityTimer: NullableProvider<*>

    var darkTheme = true

    lateinit var strings: LocalizedStrings

    var accessibilityEnabled = false

    /**
     * Gives a PlayerController or null; onCreate and updateVolumeStream take the stream type from
     * its getCount().
     */
    lateinit var audioManager: NullableProvider<*>

    /** The audio player that audioManager provides. */
    val playerProvider: javax.inject.Provider<PlayerController>
        get() = javax.inject.Provider { audioManager.get() as PlayerController }

    /**
     * Gives the theme mode and the UI state that onCreate observes; isDarkTheme checks that this
     * is initialized before reading it.
     */
    lateinit var config: ConfigStore

    /**
     * Gives a ButtonKeyDispatcher or null, which sees every key down and key up first.
     */
    lateinit var keyHandler: NullableProvider<*>

    lateinit var logger: LogSink

    /**
     * Posts the delayed lifecycle tasks and the main-thread reposts of showPopup and showToast.
     */
    lateinit var mainHandler: UiRunner

    /**
     * Its signIn is called after some permission grants and in onStart on sign-in screens.
     */
    lateinit var permissionHelper: ServiceController

    lateinit var accessibilityState: AccessibilityState

    lateinit var themeProvider: Provider2<*>

    /**
     * elapsedRealtime of the last permission request sent. 0 means none yet, and then
     * requestPermissions applies no one-hour gap.
     */
    @JvmField
    var lastPermissionRequestTime: Long = 0

    /**
     * Gives the finish action for the receiver filter, and posts the error toast when a launch for
     * a result fails.
     */
    @get:JvmName("getInjectedUiManager")
    lateinit var uiManager: AppController

    lateinit var analyticsProvider: Provider2<*>

    lateinit var clockProvider: Provider2<*>

    lateinit var loaderProvider: Provider2<*>

    lateinit var receiverRegistry: ContactManager

    lateinit var settingsProvider: Provider2<*>

    lateinit var threadPoolProvider: Provider2<*>

    /** The list menu dialog that a long click opened, while it shows. */
    @JvmField
    var popupMenu: androidx.appcompat.app.AlertDialog? = null

    /** Closes the open list menu dialog, if any, and forgets it. */
    fun dismissPopupMenu() {
        popupMenu?.dismiss()
        popupMenu = null
    }

    /** Gives the supplier of the account that is active now. */
    lateinit var accountSupplier: javax.inject.Provider<app.account3.AccountSupplier>

    /** [accountSupplier] under the names that the screens read it by. */
    val accountSupplierProvider: javax.inject.Provider<app.account3.AccountSupplier> get() = accountSupplier
    val currentAccountProvider: javax.inject.Provider<app.account3.AccountSupplier> get() = accountSupplier
    val activeAccountProvider: javax.inject.Provider<app.account3.AccountSupplier> get() = accountSupplier

    /** [themeProvider] holds the account registry (the injectors set it so), under the name that the sign-in screens read it by. */
    @Suppress("UNCHECKED_CAST")
    val accountManagerProvider: Provider2<app.account3.AccountManager2> get() = themeProvider as Provider2<app.account3.AccountManager2>

    /** [threadPoolProvider] holds the event bus (see initializeWakeLock), under the name that the list menus observe it by. */
    @Suppress("UNCHECKED_CAST")
    val events: Provider2<CodeEventSource> get() = threadPoolProvider as Provider2<CodeEventSource>

    /**
     * Added to onBackPressedDispatcher at the end of onCreate with this activity as owner, which
     * ties the callback to the activity's lifecycle.
     */
    val backPressedCallback = BackPressedHandler(this, 1)

    /**
     * Gives the view a match_parent width and height (-1, -1) and gravity 16, which is
     * Gravity.CENTER_VERTICAL; a null view clears the custom view.
     */
    open fun actionBarSetCustomView(view: View?) {
        val actionBar = this.supportActionBar

        if (actionBar == null) {
            // Without an action bar the request is only logged, and the view is not attached
            // anywhere.
            this.logger.error("Can't configure a custom app bar: an app bar is missing in ${this.javaClass.simpleName}")
        } else {
            if (view != null) {
                actionBar.setCustomView(view, ActionBar.LayoutParams(-1, -1, 16))
            } else {
                actionBar.setCustomView(null)
            }
        }
    }

    fun applyTransitionOverride() {
        // API 34 and later set zero enter and exit animations for opening transitions through
        // overrideActivityTransition; older versions fall back to overridePendingTransition(0, 0),
        // which covers only the pending transition.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(android.app.Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
        } else {
            this.overridePendingTransition(0, 0)
        }
    }

    /**
     * The margins go on view first. The window background is rebuilt, with insets sized top, left
     * and right, only when the view's layout params accept margins; bottom is used for the margin
     * alone.
     */
    open fun applyWindowBackground(window: Window, view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (setMargins(view, left, top, right, bottom)) {
            val drawable = this.createWindowBackground(top, left, right)
            window.setBackgroundDrawable(drawable)
        }
    }

    /** The window shows over the lock screen while the device is locked, and not once it is unlocked. */
    fun updateWindowState() {
        // A null KeyguardManager counts as unlocked, so the flags are cleared; turnScreenOn and
        // keepScreenOn are always passed as false here.
        val keyguard = getSystemService(android.content.Context.KEYGUARD_SERVICE) as android.app.KeyguardManager?
        applyWindowFlags(keyguard?.isKeyguardLocked == true, false, false)
    }

    /**
     * On API 27 and later the activity-level setters run as well, each in its own try, so a
     * failure in one does not skip the other. The window flag mask from SystemUtils is added or
     * cleared on every version, and showWhenLocked alone decides which; the other two arguments
     * only shape the mask.
     */
    fun applyWindowFlags(showWhenLocked: Boolean, turnScreenOn: Boolean, keepScreenOn: Boolean) {
        val window = this.window ?: return

        if (Build.VERSION.SDK_INT >= 27) {
            try {
                this.setTurnScreenOn(turnScreenOn)
            } catch (t: Throwable) {
                logger.logError("Failed to turn the screen on", t)
            }

            try {
                this.setShowWhenLocked(showWhenLocked)
            } catch (t: Throwable) {
                logger.logError("Failed to show when locked", t)
            }
        }

        val flags = SystemUtils.getWindowFlags(turnScreenOn, keepScreenOn)

        if (showWhenLocked) {
            window.addFlags(flags)
        } else {
            window.clearFlags(flags)
        }
    }

    fun applyWindowInsets(window: Window, view: View, left: Int, top: Int, right: Int) {
        // Unlike applyWindowBackground, the bottom margin is 0 and the background is plain black,
        // set whether or not the margins were applied.
        setMargins(view, left, top, right, 0)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, android.R.color.black)))
    }

    /**
     * Left and right go to the margins, while top and bottom go to paddedView's padding. The
     * background is built with a top layer of height 0, with side layers that match the margins.
     */
    fun applyWindowInsetsWithPadding(window: Window, view: View, paddedView: View?, left: Int, top: Int, right: Int, bottom: Int) {
        if (setMargins(view, left, 0, right, 0)) {
            paddedView?.setPadding(0, top, 0, bottom)
            val drawable = this.createWindowBackground(0, left, right)
            window.setBackgroundDrawable(drawable)
        }
    }

    /**
     * Only forgets dialog when the argument is that same dialog and does not dismiss it; a null
     * argument never matches, since dialog is checked for null first.
     */
    fun clearDialogIfCurrent(otherDialog: Dialog?) {
        val dialog = this.dialog
        if (dialog != null && otherDialog == dialog) {
            this.dialog = null
        }
    }

    /**
     * Builds a custom action view for the menu item. Nothing happens when the item already has an
     * action view, so repeat calls keep the first button. The title, icon and enabled state are
     * read once here, and later changes to the item do not reach the button.
     */
    fun configureActionBarButton(
        menuItem: MenuItem?,
        showTitle: Boolean,
        badgeCount: Int,
        applyDisabledAlpha: Boolean,
        iconName: String?,
        statusColor: StatusColor?,
        talkScreen: TalkScreen?
    ) {
        if (menuItem != null && menuItem.actionView == null) {
            val title = menuItem.title
            val icon = menuItem.icon
            val enabled = menuItem.isEnabled
            val button = layoutInflater.inflate(
                R.layout.actionbar_button,
                null as ViewGroup?
            ) as ConstraintLayoutEx
            val buttonIcon =
                button.findViewById<View>(R.id.actionbar_button_icon) as ImageViewEx
            val buttonText = button.findViewById<View>(R.id.actionbar_button_text) as TextView
            val buttonBadgeText =
                button.findViewById<View>(R.id.actionbar_button_badge_text) as TextView

            // The text view is removed from the layout, not hidden, when the title is null or
            // empty or showTitle is false.
            if (title == null || title.length <= 0 || !showTitle) {
                button.removeView(buttonText)
            } else {
                buttonText.text = title
            }

            if (badgeCount > 0) {
                // NumberFormat groups by locale, e.g. 1500 shows as "1,500" in English; a zero or
                // negative count hides the badge.
                buttonBadgeText.text = NumberFormat.getInstance().format(badgeCount)
                buttonBadgeText.visibility = View.VISIBLE
            } else {
                buttonBadgeText.visibility = View.GONE
            }

            // The icon view is removed only when neither the item icon nor iconName exists.
            // iconName wins when both exist, and a ConnectingDrawable item icon is started in
            // either case.
            if (icon == null && iconName == null) {
                button.removeView(buttonIcon)
            } else {
                if (icon is ConnectingDrawable) {
                    icon.start()
                }

                if (iconName != null) {
                    // A null statusColor falls back to StatusColor.APPBAR.
                    com.google.android.material.sidesheet.a_2.W(
                        buttonIcon,
                        iconName,
                        if (statusColor != null) statusColor else StatusColor.APPBAR,
                        0
                    )
                } else {
                    buttonIcon.setImageDrawable(icon)
                }

                // The flag sets whether the icon's disabled alpha is applied when the button is
                // disabled.
                buttonIcon.setApplyDisabledAlpha(applyDisabledAlpha)
            }

            button.id = menuItem.itemId
            button.setOnClickListener(ActivityClickListener(menuItem, 20))
            // The title doubles as content description and tooltip, so a button whose text was
            // removed still has both.
            button.contentDescription = title
            TooltipCompat.setTooltipText(button, title)
            // A disabled button also stops being focusable and clickable, so keys cannot reach it
            // either.
            button.isEnabled = enabled
            button.isFocusable = enabled
            button.isClickable = enabled
            // Only with a talkScreen does the button receive layout events, and these go to a
            // PermissionRequestHandler built from talkScreen, the button and the item.
            if (talkScreen != null) {
                val handler = PermissionRequestHandler(talkScreen, button, menuItem)
                button.layoutEvents = app.layout.LayoutEvents(handler::onContextMenuPositioned)
            }

            // Width wraps its content (-2); height comes from the actionBarButtonWidth theme
            // attribute.
            button.layoutParams = LinearLayout.LayoutParams(
                -2,
                UiHelpers.getAttributeDimension(button.context, R.attr.actionBarButtonWidth)
            )
            // Once set, this action view makes later calls for the same item return at the first
            // check.
            menuItem.actionView = button
        }
    }

    fun configureActionBarItem(
        menuItem: MenuItem?,
        showTitle: Boolean,
        iconName: String?
    ) {
        // Uses no badge, disabled alpha on, the APPBAR color and no talk screen.
        this.configureActionBarButton(
            menuItem,
            showTitle,
            0,
            true,
            iconName,
            StatusColor.APPBAR,
            null
        )
    }

    /**
     * Picks the light or dark layered background by isDarkTheme and resizes its inset layers in
     * pixels. A layer that is missing (index -1), or a drawable that is not a LayerDrawable, is
     * left as it is. Example: top 48, left 0, right 0 gives the top_inset layer a height of 48 and
     * the side layers a width of 0.
     */
    fun createWindowBackground(top: Int, left: Int, right: Int): Drawable? {
        val drawable = AppCompatResources.getDrawable(
            this,
            if (!isDarkTheme()) ThemeR.drawable.window_background_light else ThemeR.drawable.window_background_dark
        )
        if (drawable is LayerDrawable) {
            val layerDrawable = drawable
            val index1 = layerDrawable.findIndexByLayerId(ThemeR.id.top_inset)

            if (index1 > -1) {
                layerDrawable.setLayerHeight(index1, top)
            }

            val index2 = layerDrawable.findIndexByLayerId(ThemeR.id.left_inset)

            if (index2 > -1) {
                layerDrawable.setLayerWidth(index2, left)
            }

            val index3 = layerDrawable.findIndexByLayerId(ThemeR.id.right_inset)

            if (index3 > -1) {
                layerDrawable.setLayerWidth(index3, right)
            }
        }

        return drawable
    }

    fun disableWindowAnimations() {
        // Window animations are set to none, and then the opening transition override is applied
        // as well.
        this.window.setWindowAnimations(R.style.AnimationNone)
        this.applyTransitionOverride()
    }

    /**
     * The tracked dialog survives only while the activity is not finishing and its decor view
     * carries a Boolean tag of true. A missing window, no decor view, or any other tag dismisses
     * it. The context menu is closed in every case.
     */
    open fun dismissAllDialogs() {
        var boolean: Boolean

        if (!this.isFinishing) {
            val dialog = this.dialog
            var kept = false

            if (dialog != null) {
                val window = dialog.window

                if (window != null) {
                    // peekDecorView does not create a decor view, so a dialog that was never shown
                    // has none and is dismissed.
                    val decorView = window.peekDecorView()
                    if (decorView != null) {
                        val tag = decorView.tag
                        if (tag is Boolean) {
                            kept = tag
                        }
                    }
                }
            }

            boolean = kept
        } else {
            boolean = false
        }

        if (!boolean) {
            this.dismissDialog()
        }

        this.closeContextMenu()
    }

    /**
     * An IllegalArgumentException from dismiss is logged instead of thrown, and dialog is cleared
     * in either case.
     */
    open fun dismissDialog() {
        val dialog = this.dialog ?: return
        try {
            dialog.dismiss()
        } catch (illegalArgumentException: IllegalArgumentException) {
            this.logger.logError("Failed to dismiss a dialog", illegalArgumentException)
        }
        this.dialog = null
    }

    /** Shows the progress dialog with the message; a cancel action makes it cancelable. */
    fun showProgress(message: CharSequence?, icon: Drawable?, cancelAction: Runnable?) {
        showDialogWithMessage(message?.toString(), icon, cancelAction)
    }

    /** Closes the progress dialog that showProgress opened. */
    open fun hideProgress() {
        dismissDialogHolder()
    }

    fun dismissDialogHolder() {
        // Off the main thread the work goes to ActivityRecreateTask built with 2 on the UI thread,
        // and this call returns.
        if (mainLooper.thread.id != Thread.currentThread().id) {
            runOnUiThread(ActivityRecreateTask(this, 2))
            return
        }
        // An inactive screen keeps both fields untouched.
        if (!isActive()) {
            return
        }
        val dialog = this.dialog
        if (dialog != null) {
            val dialogHolder = this.dialogHolder
            // Only the progress dialog is dismissed; any other dialog in dialog stays open, while
            // dialogHolder is dropped regardless.
            if (dialogHolder != null && dialogHolder.alertDialog == dialog) {
                this.dismissDialog()
            }
        }
        this.dialogHolder = null
    }

    /**
     * Either argument may be null. A collected window is skipped, a failure in dismiss is logged,
     * and the entry is disposed in every case.
     */
    fun dismissPopup(reference: WeakReference<PopupWindow>?, entry: PopupEntry?) {
        if (reference != null) {
            val popupWindow = reference.get()
            if (popupWindow != null) {
                try {
                    popupWindow.dismiss()
                } catch (throwable: Throwable) {
                    this.logger.logError("Failed to close a popup", throwable)
                }
            }
        }
        entry?.dispose()
    }

    fun dismissPopupAndCallbacks() {
        val weakReference = this.popupReference
        val callback = this.popupCallbacks
        // The fields are cleared before the dismiss, so any call back into this method from inside
        // the dismiss finds nothing left to close.
        this.popupReference = null
        this.popupCallbacks = null
        this.dismissPopup(weakReference, callback)
    }

    /** A back press: leaves towards the task's root unless a screen overrides it. */
    open fun handleBack() = exitToRoot()

    /** Leaves the screen towards the task's root: finishes it, unless a screen decides otherwise. */
    open fun exitToRoot() = finishActivity()

    open fun finishActivity() {
        // On API 29 and later a task root finishes with finishAfterTransition; every other case
        // calls finish directly.
        if (Build.VERSION.SDK_INT >= 29 && this.isTaskRoot) {
            this.finishAfterTransition()
        } else {
            this.finish()
        }
    }

    fun initializeWakeLock() {
        // The null check keeps a repeat call from adding a second collector. Each event from the
        // bus goes to ActionHandler built with 4 until onDestroy cancels the scope.
        if (this.wakeLockToken == null) {
            this.wakeLockToken = ImageUtils.createDefaultAppScope()
            val handler = ActionHandler(this, 4)
            (this.threadPoolProvider.get() as CodeEventSource).collectAll(this.wakeLockToken) { handler(it) }
        }
    }

    /**
     * False before onCreate, after finish() has begun, and after onDestroy.
     */
    fun isActive(): Boolean {
        return this.created && !this.finishing
    }

    /** Marks the activity destroyed (true) or created again (false). */
    fun setDestroyed(destroyed: Boolean) {
        this.created = !destroyed
    }

    fun isDarkTheme(): Boolean {
        // Falls back to the shared config when injection has not happened yet
        if (this::config.isInitialized) {
            // This follows the config's theme mode, whereas darkTheme follows the current
            // Configuration and so may differ from it.
            return this.config.getThemeMode().value.isDarkTheme()
        }
        return AppServices.config.getThemeMode().value.isDarkTheme()
    }

    fun isDialogShowing(): Boolean {
        // Checks only the progress dialog; isDialogVisible checks whatever dialog holds.
        val dialogHolder: AlertDialogHelper? = this.dialogHolder
        val alertDialog = dialogHolder?.alertDialog
        return alertDialog?.isShowing == true
    }

    fun isDialogVisible(): Boolean {
        return this.dialog?.isShowing == true
    }

    open fun isFilePickActivity(): Boolean {
        return this is FilePickActivity
    }

    open fun isInteractive(): Boolean {
        return this.isActive()
    }

    open fun isSigninActivity(): Boolean {
        return this is SigninActivity
    }

    fun logKeyEvent(keyCode: Int, event: KeyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK, so back presses go unlogged; repeats are skipped,
        // so a held key logs once per press.
        if (keyCode != 4 && event.repeatCount == 0) {
            this.logger.info("(BUTTONS) Activity key event $event")
        }
    }

    open fun onAccessibilityChanged() {}

    /** Drops the screen's references to the views that it built; a screen with such views clears them. */
    open fun clearViews() {}

    open fun onAppBarHidden() {}

    open fun onAppBarShown() {}

    open fun onAppResumedFromBackground() {}

    open fun onBluetoothConnectGranted() {}

    open fun onBluetoothScanGranted() {}

    /** Bus events reach the screen here and go on to [handleEvent], which screens extend. */
    open fun onBroadcastEvent(event: ChatItem) = handleEvent(event)

    open fun handleEvent(event: ChatItem) {
        // Type 109 reapplies the volume stream and type 175 refreshes the task description. Type
        // 179 runs the app bar hidden and shown hooks and then onLanguageChanged, and only while
        // the screen is active. Any other type does nothing here.
        val type = event.type
        if (type != 109) {
            if (type != 175) {
                if (type == 179) {
                    if (this.isActive()) {
                        this.onAppBarHidden()
                        this.onAppBarShown()
                        this.onLanguageChanged()
                    }
                }
            } else {
                this.updateTaskDescription()
            }
        } else {
            this.updateVolumeStream()
        }
    }

    open fun onContactsGranted() {}

    open fun onFineLocationGranted() {}

    open fun onStorageGranted() {}

    open fun onThemeChanged() {}

    /** The app's language changed (event 179): screens set their texts again here. */
    open fun onLanguageChanged() {}

    /** Whether the screen lays itself out under the system bars and pads its own content. */
    open fun isEdgeToEdge(): Boolean = false

    /** Whether the screen may turn to landscape; the sign-in screens allow it. */
    open fun allowsLandscape(): Boolean = false

    /** Another screen is about to open over this one: open dialogs and popups close first. */
    open fun prepareForLaunch() {
        this.dismissAllDialogs()
        this.dismissPopupAndCallbacks()
    }

    open fun shouldAnimateTransitions(): Boolean {
        return true
    }

    open fun isAccountsActivity(): Boolean {
        return this is AccountsActivity
    }

    fun onDialogDismissed(dialogHelper: AlertDialogHelper?) {
        // Acts only when the helper's dialog is the tracked one; it clears dialog first and then
        // tells the helper to dismiss. When both are null they compare equal and the helper is
        // still told to dismiss.
        if (dialogHelper == null) {
            return
        }

        val dialog = this.dialog
        val alertDialog = dialogHelper.alertDialog

        if (dialog == alertDialog) {
            this.dialog = null
            dialogHelper.dismissDialog()
        }
    }

    fun setTimerPaused(running: Boolean) {
        // With no listener from inactivityTimer nothing is sent and timerPaused keeps its value.
        val listener = this.inactivityTimer.get() as EmergencyListener?
        if (listener != null) {
            // The argument tells whether the inactivity timer runs: screens stop it (false) when
            // they open and start it again (true) when they close. timerPaused mirrors the last
            // state sent, so setAllowed is called only on real transitions. Repeated calls with
            // the same value do nothing.
            if (running && this.timerPaused) {
                this.timerPaused = false
                listener.setAllowed(true)
            } else if (!running && !this.timerPaused) {
                this.timerPaused = true
                listener.setAllowed(false)
            }
        }
    }

    fun updateTaskDescription() {
        // The label comes from the app controller, and the color is the light or dark action-bar
        // color chosen by SystemUtils.isLightTheme. A failure is logged to the shared logger, and
        // the old description stays.
        val uiManager = AppServices.uiManagerProvider.get() as AppController
        val label = uiManager.getAppName()
        val color = ContextCompat.getColor(
            this,
            if (SystemUtils.isLightTheme(this)) R.color.action_bar_light else R.color.action_bar_dark
        )
        try {
            setTaskDescription(ActivityManager.TaskDescription(label, null, color))
        } catch (t: Throwable) {
            AppServices.logger.logError("Failed to set task description", t)
        }
    }

    fun updateVolumeStream() {
        // Returns early with no player or an unchanged stream, so the log line marks real changes
        // only. Example: volumeStream is -1 and the player gives 3, so 3 is applied and logged; a
        // second call that also gets 3 does nothing.
        val player = this.audioManager.get() as PlayerController? ?: return
        val streamType = player.getCount()
        if (streamType == this.volumeStream) {
            return
        }
        this.volumeStream = streamType
        this.setVolumeControlStream(streamType)
        this.logger.info("(AUDIO) Volume stream type is " + player.getLabel(streamType))
    }

    override fun finish() {
        // finishing is set before super.finish, so isActive is already false during the finish;
        // the keyboard is hidden after it.
        this.finishing = true
        super.finish()
        AppUtils.hideKeyboardFromActivity(this)
    }

    /** The screen is made with the system's font scale grown by the Larger text boost, as ActivityRecreateTask mode 3 expects. */
    override fun attachBaseContext(base: android.content.Context) {
        val configuration = Configuration()
        // Example: a system fontScale of 1.0 and a UI state value of 15 give 1.0 × 1.15 = 1.15,
        // while a value of 0 keeps the system scale. Only fontScale is set in this override
        // configuration.
        configuration.fontScale = base.resources.configuration.fontScale * (1.0f + AppServices.config.getUiState().value / 100.0f)
        super.attachBaseContext(base.createConfigurationContext(configuration))
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.density = DisplayHelper.getDensity(this)
        // onThemeChanged fires only when the dark flag derived from the new configuration differs
        // from the one stored before.
        val boolean = UiHelpers.isLightConfiguration(this).not()

        if (boolean != this.darkTheme) {
            this.darkTheme = boolean
            this.onThemeChanged()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // A screen whose injector gives no account supplier shares the application component's.
        if (!this::accountSupplier.isInitialized) {
            accountSupplier = ((application as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponent).accountSupplierProvider
        }
        // Installed before super.onCreate, since a LayoutInflater accepts its factory only once,
        // so the first one set is the one used.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), ListMenuItemFactory(this))
        super.onCreate(bundle)
        val window = this.window
        // On API 29 and later the system adds no contrast scrim behind the bars, and the bar
        // colors come from applySystemBarStyle alone.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }

        enableEdgeToEdge()
        UiHelpers.applySystemBarStyle(window, SystemUtils.isLightTheme(this))

        try {
            val intent: Intent? = this.intent
            intent?.getBooleanExtra("", false)
        } catch (t: Throwable) {
            this.logger.logError("Failed to read intent extras", t)
        }

        this.density = DisplayHelper.getDensity(this)

        // The null check keeps the UI state observer from being added twice; onDestroy removes it
        // and nulls the field.
        if (this.dialogPausedListener == null) {
            val listener = SeldezoActivityCallback2(this, 0)
            this.dialogPausedListener = listener
            this.config.getUiState().addObserver(listener)
        }

        val isDarkTheme = this.isDarkTheme()

        // Only the accounts screen observes the theme mode.
        if (this.isAccountsActivity() && this.activityModeListener == null) {
            val listener = SeldezoActivityCallback2(this, 1)
            this.activityModeListener = listener
            this.config.getThemeMode().addObserver(listener)
        }

        // The back arrow is tinted light on a dark theme and dark on a light one, and it is set
        // only when an action bar exists.
        val upDrawable = ContextCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        val iconColor = ContextCompat.getColor(this, if (isDarkTheme) R.color.ic_appbar_light else R.color.ic_appbar_dark)
        if (upDrawable != null) {
            val actionBar = this.supportActionBar
            if (actionBar != null) {
                upDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
                actionBar.setHomeAsUpIndicator(upDrawable)
            }
        }

        this.updateTaskDescription()
        // darkTheme starts from the configuration here, and onConfigurationChanged compares
        // against it later.
        this.darkTheme = UiHelpers.isLightConfiguration(this).not()
        this.accessibilityEnabled = this.accessibilityState.isEnabled()

        // One-time setup per creation: the receiver and the bus collection are set up once, until
        // onDestroy clears created.
        if (!this.created) {
            this.created = true

            if (this !is MainActivity && this.connectivityReceiver == null) {
                val receiver = ReceiverProxy(this, 1)
                this.connectivityReceiver = receiver
                val filter = IntentFilter(this.uiManager.getFinishAction())

                try {
                    // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only broadcasts from this
                    // app are delivered. The filter's action is the app's finish action.
                    ContextCompat.registerReceiver(this, receiver, filter, 4)
                } catch (t: Throwable) {
                    AppServices.logger.logError("(RECEIVER) Error registering receiver", t)
                }
            }

            this.initializeWakeLock()
        }

        // A file-pick screen reports creation once and seeds volumeStream from the player;
        // volumeStreamSet also makes onDestroy post its delayed task.
        if (!this.volumeStreamSet && this.isFilePickActivity() && this.isActive()) {
            this.volumeStreamSet = true
            this.appLifecycle.onActivityCreated(this)

            val player = this.audioManager.get() as PlayerController?
            if (player != null) {
                this.volumeStream = player.getCount()
                this.setVolumeControlStream(this.volumeStream)
            }
        }

        // The multi-window state goes to appLifecycle on every create, and
        // onMultiWindowModeChanged updates it later.
        this.appLifecycle.setSuspended(this.isInMultiWindowMode)
        this.onBackPressedDispatcher.addCallback(this, this.backPressedCallback)
    }

    /** A picker screen drops the pick request that it still holds; onDestroy calls it. */
    open fun onReleasePicker() {}

    /** A screen closes the options menu dialog that it keeps; onDestroy calls it. */
    open fun releaseMenu() {}

    override fun onDestroy() {
        // Cancelling the scope first stops bus events from reaching the hooks while the rest of
        // the teardown runs.
        ImageUtils.cancelScope(this.wakeLockToken)
        this.wakeLockToken = null
        this.dismissPopupAndCallbacks()
        this.dismissAllDialogs()
        // Observers are removed and nulled before super.onDestroy, mirroring the guarded adds in
        // onCreate.
        val pausedListener = this.dialogPausedListener
        if (pausedListener != null) {
            this.config.getUiState().removeObserver(pausedListener)
            dialogPausedListener = null
        }

        val modeListener = this.activityModeListener
        if (modeListener != null) {
            this.config.getThemeMode().removeObserver(modeListener)
            activityModeListener = null
        }
        onReleasePicker()
        releaseMenu()

        super.onDestroy()
        // Cleared after super.onDestroy, so isActive still holds while the subclasses' onDestroy
        // runs.
        created = false

        val receiver = this.connectivityReceiver
        if (receiver != null) {
            SystemUtils.unregisterReceiver(this, receiver)
            this.connectivityReceiver = null as ReceiverProxy?
        }

        // A file-pick screen posts ActivityRecreateTask built with 0, which runs 100 ms after
        // onDestroy returns.
        if (this.volumeStreamSet) {
            this.volumeStreamSet = false
            this.mainHandler.postDelayed(ActivityRecreateTask(this, 0), 100)
        }

        // Any remaining resume count is dropped in one step, so the hooks fire once, whatever the
        // count was.
        if (this.resumeCount > 0) {
            this.resumeCount = 0
            this.onAppResumedFromBackground()
            this.appLifecycle.onActivityPreCreated(this)
        }
    }

    /**
     * Each key goes to the dispatcher first. Ordinals 0 and 1 consume the event, 2 reports it
     * unhandled without default handling, and any other ordinal falls through to super. An
     * IllegalStateException from super is logged and counts as unhandled. An inactive screen or a
     * missing dispatcher returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        this.logKeyEvent(keyCode, event)

        val buttonKeyDispatcher = this.keyHandler.get() as ButtonKeyDispatcher?
        if (!this.isActive() || buttonKeyDispatcher == null) {
            return false
        }
        val result = buttonKeyDispatcher.onKeyEvent(event)

        return when (result.ordinal) {
            0 -> {true}
            1 -> {true}
            2 -> {false}
            else -> {
                return try {
                    super.onKeyDown(keyCode, event)
                } catch (e: IllegalStateException) {
                    this.logger.logError("Activity.onKeyDown threw an exception", e)
                    false
                }
            }
        }
    }

    /**
     * Uses the same mapping as onKeyDown, with isActive checked again before super, since
     * onKeyEvent runs in between.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        this.logKeyEvent(keyCode, event)

        val buttonKeyDispatcher = this.keyHandler.get() as ButtonKeyDispatcher?
        if (!this.isActive() || buttonKeyDispatcher == null) {
            return false
        }
        val result = buttonKeyDispatcher.onKeyEvent(event)
        return when (result.ordinal) {
            0 -> {true}
            1 -> {true}
            2 -> {false}
            else -> {
                return try {
                    if (this.isActive()) {
                        super.onKeyUp(keyCode, event)
                    } else {
                        false
                    }
                } catch (e: IllegalStateException) {
                    this.logger.logError("Activity.onKeyUp threw an exception", e)
                    false
                }
            }
        }
    }

    override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(inMultiWindowMode)
        // Acts only when isInForeground() differs from the new mode; it then calls setSuspended,
        // logs the mode and calls updateMode.
        if (this.appLifecycle.isInForeground() != inMultiWindowMode) {
            this.appLifecycle.setSuspended(inMultiWindowMode)
            this.logger.info("Multi window mode ${if (inMultiWindowMode) "active" else "inactive"}")
            this.appLifecycle.updateMode()
        }
    }

    override fun onPause() {
        super.onPause()
        this.resumed = false

        // pausedTimerActive is set by onResume for a file-pick screen, so the first pause after it
        // posts ActivityRecreateTask built with 1 after 100 ms; activityState.onStart runs on
        // every pause.
        if (this.pausedTimerActive) {
            this.pausedTimerActive = false
            this.mainHandler.postDelayed(ActivityRecreateTask(this, 1), 100)
        }

        this.activityState.onStart()
    }

    /**
     * Final, so screens react through the grant hooks and permissionCallback instead of
     * overriding. Result code 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; any other code
     * puts the permission in neither set.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val observableEntries = HashSet<String>()
        val failedPermissions = HashSet<String>()

        val permissionsManager = AppServices.permissionsProvider.get() as PermissionsManager

        // Only the pairs present in both arrays are read. Example: permissions [CAMERA,
        // READ_CONTACTS] with results [0, -1] give granted {CAMERA} and denied {READ_CONTACTS},
        // and no hook runs.
        for (index in 0 until permissions.size.coerceAtMost(grantResults.size)) {
            if (grantResults[index] == 0) {
                observableEntries.add(permissions[index])
                // RECORD_AUDIO and ACCESS_COARSE_LOCATION call permissionHelper.signIn on API 29
                // and later. Storage, contacts, fine location and both Bluetooth grants call their
                // hooks, and every other granted permission only joins the granted set.
                if (permissions[index] != "android.permission.CAMERA") {
                    if (permissions[index] == "android.permission.RECORD_AUDIO") {
                        if (Build.VERSION.SDK_INT >= 29) {
                            this.permissionHelper.signIn(this, false)
                        }
                    } else if (permissions[index] == "android.permission.WRITE_EXTERNAL_STORAGE") {
                        this.onStorageGranted()
                    } else if (permissions[index] != "android.permission.READ_PHONE_STATE" && permissions[index] != "android.permission.READ_PHONE_NUMBERS") {
                        if (permissions[index] == "android.permission.READ_CONTACTS") {
                            this.onContactsGranted()
                        } else if (permissions[index] != "android.permission.GET_ACCOUNTS") {
                            if (permissions[index] == "android.permission.ACCESS_FINE_LOCATION") {
                                this.onFineLocationGranted()
                            } else if (permissions[index] == "android.permission.ACCESS_COARSE_LOCATION") {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    this.permissionHelper.signIn(this, false)
                                }
                            } else if (permissions[index] != "android.permission.ACCESS_BACKGROUND_LOCATION") {
                                if (permissions[index] == "android.permission.BLUETOOTH_SCAN") {
                                    this.onBluetoothScanGranted()
                                } else if (permissions[index] == "android.permission.BLUETOOTH_CONNECT") {
                                    this.onBluetoothConnectGranted()
                                } else if (permissions[index] == "android.permission.POST_NOTIFICATIONS") {
                                }
                            }
                        }
                    }
                }
            } else if (grantResults[index] == -1) {
                failedPermissions.add(permissions[index])
            }
        }

        val permissionsListener = this.permissionCallback
        // The listener is cleared before the call, so a new request made from inside the callback
        // keeps its own listener. super runs last, after the listener.
        if (permissionsListener != null) {
            this.permissionCallback = null
            permissionsListener.onPermissionsUpdated(observableEntries, failedPermissions)
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        try {
            // A failure in super.onResume is logged, and the rest of the resume still runs.
            super.onResume()
        } catch (throwable: Throwable) {
            logger.logError("Can't resume the activity", throwable)
        }

        this.density = DisplayHelper.getDensity(this)
        this.resumed = true

        // onAccessibilityChanged fires only when the service state changed since onCreate or the
        // last resume.
        if (this.accessibilityEnabled != this.accessibilityState.isEnabled()) {
            this.accessibilityEnabled = !this.accessibilityEnabled
            this.onAccessibilityChanged()
        }

        val listener = this.inactivityTimer.get() as EmergencyListener?
        listener?.onHide()

        // resumed was just set to true, so this runs on every resume of a file-pick screen;
        // pausedTimerActive limits onActivityResumed to once per resume and pause pair.
        if (this.isFilePickActivity() && this.resumed) {
            if (!this.pausedTimerActive) {
                this.pausedTimerActive = true
                this.appLifecycle.onActivityResumed(this)
            }

            this.updateVolumeStream()
        }

        this.activityState.onResume()
    }

    override fun onStart() {
        super.onStart()
        started = true

        // A file-pick screen reports once per start, guarded by startedForeground. The app counts
        // as back from the background when resumeCount is above 0 and appLifecycle has exactly one
        // resumed screen, and sign-in screens call signIn.
        if (!this.startedForeground && this.isFilePickActivity()) {
            this.startedForeground = true
            appLifecycle.onActivityStopped(this)
            if (this.resumeCount > 0 && this.appLifecycle.getResumedCount() == 1) {
                this.onAppResumedFromBackground()
            }

            if (this.isSigninActivity()) {
                permissionHelper.signIn(this, false)
            }
        }

        // Accounts screens post ActivityRecreateTask built with 4 on every start, with no delay.
        if (this.isAccountsActivity()) {
            mainHandler.post(ActivityRecreateTask(this, 4))
        }
    }

    override fun onStop() {
        super.onStop()
        this.started = false

        // Mirrors onStart: the report and the flag are undone. The hook fires when resumeCount is
        // above 0 and appLifecycle counts no resumed screen.
        if (this.startedForeground) {
            this.startedForeground = false
            this.appLifecycle.onActivityStarted(this)

            if (this.resumeCount > 0 && this.appLifecycle.getResumedCount() == 0) {
                this.onAppResumedFromBackground()
            }
        }
    }

    override fun onUserInteraction() {
        // Each touch or key the activity receives calls onHide on the inactivity timer listener,
        // if one exists.
        val listener = this.inactivityTimer.get() as EmergencyListener?
        listener?.onHide()
    }

    /**
     * Each of the three overloads runs setupContentInsets after super, so the insets listener is
     * on whichever content view was set last.
     */
    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupContentInsets()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        setupContentInsets()
    }

    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        setupContentInsets()
    }

    /** A screen with its own toolbar makes it the action bar here, once its content view is set. */
    open fun initActionBar() {}

    /**
     * Each setContentView overload re-runs this, so the insets listener always targets the current
     * content view; the screen's action bar is set up from that view first.
     */
    fun setupContentInsets() {
        initActionBar()
        val window = this.window ?: return
        SystemUtils.configureWindow(window)
        // The content view filters touches while another window obscures it, and its insets go to
        // MultiListener built with 14.
        val content = this.window.decorView.findViewById<View>(android.R.id.content) ?: return
        content.setFilterTouchesWhenObscured(true)
        ViewCompat.setOnApplyWindowInsetsListener(content, MultiListener(this, 14))
    }

    /**
     * Returns without showing anything when inactive or finishing. Otherwise it closes other
     * dialogs and builds the alert with the mic texts; the dialog is stored in dialog before the
     * buttons are added. It is styled only after show, once alertDialog exists.
     */
    open fun showMicPermissionError() {
        if (this.isActive() && !this.isFinishing) {
            this.dismissAllDialogs()
            val title = this.strings.getString("mic_permission_error")
            val message = this.strings.getString("mic_permission_error_info")

            val alertDialogHelper = AlertDialogHelper(true, true)
            alertDialogHelper.setMessage(message)
            this.dialog = alertDialogHelper.createDialog(this, title, null as View?, false)

            alertDialogHelper.addPositiveButton(
                this.strings.getString("mic_permission_error_app_manager"),
                SeldezoActivityClickListener(this as SeldezoActivity, alertDialogHelper, 2)
            )
            alertDialogHelper.addNegativeButton(
                this.strings.getString("button_close"),
                null,
                CloseButtonListener(
                    alertDialogHelper,
                    11
                )
            )
            alertDialogHelper.show()
            UiHelpers.styleDialog(alertDialogHelper.alertDialog)
        }
    }

    /**
     * Same flow as showMicPermissionError, but with the caller's title and message;
     * CallbackDialogHelper receives the callback.
     */
    fun showPermissionError(title: String?, message: String?, callback: Function0<*>?) {
        if (this.isActive() && !this.isFinishing) {
            dismissAllDialogs()
            val s: AlertDialogHelper = CallbackDialogHelper(callback)
            s.setMessage(message)
            dialog = s.createDialog(this, title, null as View?, false)
            s.addPositiveButton(
                strings.getString("mic_permission_error_app_manager"),
                DialogClickListener(6, this, s)
            )
            s.addNegativeButton(
                strings.getString("button_close"),
                null,
                DialogActionListener(s, 7)
            )
            s.show()
            UiHelpers.styleDialog(s.alertDialog)
        }
    }

    fun showPopup(view: View, duration: Int, entry: PopupEntry?) {
        // Off the main thread the arguments go to ActionRunnable3 built with 2, posted with no
        // delay, and this call returns.
        if (mainLooper.thread.id != Thread.currentThread().id) {
            mainHandler.postDelayed(
                ActionRunnable3(this, view, duration, entry, 2),
                0
            )
            return
        }

        if (this.isActive() && !this.isFinishing) {
            val peekDecorView = this.window.peekDecorView()
            var weakReference: WeakReference<PopupWindow>? = null
            if (peekDecorView != null && !this.isFinishing && this.isActive()) {
                val content = peekDecorView.findViewById<View>(android.R.id.content)
                if (content != null) {
                    try {
                        view.setOnClickListener(
                            ActivityClickListener(
                                this,
                                19
                            )
                        )
                        // The popup wraps its content (-2, -2) and shows at the bottom centre of
                        // the content view. ActionRunnable built with the popup and 4 is posted
                        // after duration ms. A failure here is logged and leaves weakReference
                        // null.
                        val popupWindow = PopupWindow(view, -2, -2)
                        popupWindow.setAnimationStyle(android.R.style.Animation_Toast)
                        popupWindow.showAtLocation(
                            content,
                            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                            0,
                            0
                        )
                        popupWindow.setOnDismissListener(ActivityDismissListener(this))
                        weakReference = WeakReference(popupWindow)
                        mainHandler.postDelayed(
                            ActionRunnable(popupWindow, 4),
                            duration.toLong()
                        )
                    } catch (t: Throwable) {
                        this.logger.error("Can't show popup (${t.javaClass.name}; ${t.message})")
                    }
                }
            }

            // The previous popup is closed and replaced even when this one failed to show; then
            // popupReference is null while the entry is still stored and given a listener.
            this.dismissPopupAndCallbacks()
            this.popupReference = weakReference
            this.popupCallbacks = entry
            if (entry != null) {
                entry.setListener(CallbackAdapter(this))
            }
        }
    }

    fun showDialogWithMessage(message: String?, icon: Drawable?, cancelAction: Runnable?) {
        // Off the main thread only the message goes to ActionRunnable2 built with 3, on the UI
        // thread.
        if (mainLooper.thread.id != Thread.currentThread().id) {
            runOnUiThread(ActionRunnable2(3, this, message))
            return
        }

        val dialog = this.dialog
        if (dialog != null && dialog.isShowing) {
            val dialogHolder = this.dialogHolder
            // When the showing dialog is the progress dialog, it is updated in place. Any other
            // showing dialog is dismissed and the call repeats, and it now takes the new-dialog
            // branch, since dialog is null.
            if (dialogHolder != null && this.dialog === dialogHolder.alertDialog) {
                dialogHolder.setMessage(message)
                dialogHolder.setIcon(icon)
                // The dialog can be cancelled exactly when a cancelAction is given, and that
                // action also becomes the holder's pending action.
                val boolean = (cancelAction != null)
                dialogHolder.cancelable = boolean
                dialogHolder.alertDialog?.setCancelable(boolean)
                dialogHolder.pending = cancelAction
            } else {
                this.dismissDialog()
                this.showDialogWithMessage(message, icon, cancelAction)
            }
        } else {
            // New progress dialog: the holder is stored before showProgress, so
            // dismissDialogHolder can match its alertDialog once that is stored in dialog.
            val dialogHolder = DialogActionController(false)
            dialogHolder.pending = cancelAction
            this.dialogHolder = dialogHolder
            val alertDialog = dialogHolder.showProgress(this, message, strings.getString("button_cancel"), cancelAction != null, true, null)
            this.dialog = alertDialog
            alertDialog?.setCancelable(cancelAction != null)
        }
    }

    fun showToast(text: CharSequence?, duration: Int, entry: PopupEntry?) {
        var sequence = text
        var toastDuration = duration
        // Inactive screens get no toast, and the call is not reposted.
        if (!this.isActive()) {
            return
        }

        if (mainLooper.thread.id != Thread.currentThread().id) {
            mainHandler.postDelayed(
                ActionRunnable3(
                    this,
                    sequence,
                    toastDuration,
                    entry,
                    3
                ),
                0
            )
            return
        }

        // Duration resolution: a positive getOrder() from the entry wins, and anything below 1
        // then becomes 4000 ms. Example: duration 0 with an entry order of 2500 gives 2500;
        // duration 0 with no entry gives 4000.
        if (entry != null) {
            val entryDuration = entry.getOrder()
            if (entryDuration > 0) {
                toastDuration = entryDuration
            }
        }

        if (toastDuration < 1) {
            toastDuration = 4000
        }

        val peekDecorView = this.window.peekDecorView() ?: return
        val content = peekDecorView.findViewById<View>(android.R.id.content)

        // No toast is shown without a content view attached to a window, that is, one with a null
        // window token.
        if (content == null || content.windowToken == null) {
            return
        }

        var drawable: Drawable? = null
        // An entry supplies the text and icon, so the text argument is replaced whenever an entry
        // is given.
        if (entry != null) {
            sequence = entry.getTitle()
            drawable = entry.getIcon()
        }

        val linearLayout: LinearLayoutEx? = try {
            this.layoutInflater.inflate(R.layout.toast, null as ViewGroup?) as LinearLayoutEx
        } catch (t: Throwable) {
            logger.logError("Failed to load toast layout", t)
            null
        }
        if (linearLayout == null) {
            return
        }

        // Without an entry, a MenuEntry is built from the text, the icon and the resolved
        // duration, so showPopup always receives an entry.
        val toastEntry = entry ?: MenuEntry(sequence, drawable, toastDuration)
        val textView = linearLayout.findViewById<View>(R.id.text) as TextView?
        val imageView = linearLayout.findViewById<View>(R.id.icon) as ImageView?

        if (textView != null) {
            textView.visibility = (if (io.valnetra.d_2.p(sequence)) View.GONE else View.VISIBLE)
            textView.text = sequence
            // The horizontal gravity bits are cleared and set again, left when an icon shows
            // beside the text and centred otherwise; the vertical bits are kept.
            textView.gravity = (textView.gravity and Gravity.HORIZONTAL_GRAVITY_MASK.inv()) or
                (if (imageView != null && drawable != null) Gravity.LEFT else Gravity.CENTER_HORIZONTAL)
        }

        if (imageView != null) {
            imageView.visibility = if (drawable == null) View.GONE else View.VISIBLE
            imageView.setImageDrawable(drawable)
        }

        // The tag refers to the entry weakly, so the layout does not keep the entry alive.
        linearLayout.tag = WeakReference(toastEntry)
        // The current popup is detached from the fields and handed to PopupAnchorListener with the
        // new entry instead of being closed here. showPopup's own dismissPopupAndCallbacks then
        // finds nothing to close.
        val weakReference = this.popupReference
        val previousEntry = this.popupCallbacks
        this.popupReference = null
        this.popupCallbacks = null
        linearLayout.setAttachEvents(PopupAnchorListener(this, weakReference, previousEntry, toastEntry))
        this.showPopup(linearLayout, toastDuration, toastEntry)
    }

    fun showToastDefault(sequence: CharSequence?) {
        // Any current popup is closed first, so the toast shows for 4000 ms with no entry.
        dismissPopupAndCallbacks()
        dismissPopupAndCallbacks()
        showToast(sequence, 4000, null)
    }

    /** [showToastDefault] under the name the screens and their tasks call. */
    /**
     * Handles a tap on the texting field while texting can't be used: the field's alternate text,
     * which tells why, is shown to the user.
     */
    fun handleInput(text: String?) {
        showToast(text)
    }

    fun showToast(text: CharSequence?) {
        showToastDefault(text)
    }

    /**
     * These overrides are final, so every launch goes through startActivitySafely or
     * startActivityForResultSafely.
     */
    final override fun startActivity(intent: Intent) {
        startActivitySafely(intent, null)
    }

    final override fun startActivity(intent: Intent, options: Bundle?) {
        startActivitySafely(intent, options)
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        startActivityForResultSafely(intent, requestCode, null)
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        startActivityForResultSafely(intent, requestCode, options)
    }

    open fun startActivitySafely(intent: Intent, options: Bundle?): Boolean {
        // When shouldAnimateTransitions is false, super runs outside the try, so a launch failure
        // reaches the caller. Otherwise a failure is logged and false is returned. suppressTimer
        // is set only after a launch that did not throw.
        if (!this.shouldAnimateTransitions()) {
            super.startActivity(intent, options)
            this.activityState.suppressTimer = true
            return true
        }

        try {
            super.startActivity(intent, options)
            this.activityState.suppressTimer = true
            return true
        } catch (throwable: Throwable) {
            this.logger.logError("Failed to start an activity [$intent]", throwable)
            return false
        }
    }

    /** Starts the activity as [startActivitySafely] does; a screen overrides it to act after a launch. */
    open fun startActivityInternal(intent: Intent?, options: Bundle?): Boolean {
        // A null intent returns false without launching anything.
        return startActivitySafely(intent ?: return false, options)
    }

    /** Starts the activity for a result as [launchActivityForResult] does; screens override it too. */
    open fun startActivityForResultInternal(requestCode: Int, intent: Intent?): Boolean {
        return launchActivityForResult(requestCode, intent ?: return false)
    }

    fun startActivityForResultWithOptions(intent: Intent, requestCode: Int, options: Bundle?): Boolean =
        startActivityForResultSafely(intent, requestCode, options)

    open fun launchActivityForResult(requestCode: Int, intent: Intent): Boolean {
        // Calls the two-argument super directly, so shouldAnimateTransitions is not consulted and
        // suppressTimer is not set. A failure is logged and shown as the error_unknown toast.
        try {
            super.startActivityForResult(intent, requestCode)
            return true
        } catch (throwable: Throwable) {
            logger.logError("Failed to start an activity [$intent]", throwable)
            uiManager.postToast(strings.getString("error_unknown"), null)
            return false
        }
    }

    /**
     * Same split as startActivitySafely; in the guarded path a failure also posts the
     * error_unknown toast.
     */
    fun startActivityForResultSafely(intent: Intent, requestCode: Int, options: Bundle?): Boolean {
        if (!this.shouldAnimateTransitions()) {
            super.startActivityForResult(intent, requestCode, options)
            this.activityState.suppressTimer = true
            return true
        }

        try {
            super.startActivityForResult(intent, requestCode, options)
            this.activityState.suppressTimer = true
            return true
        } catch (throwable: Throwable) {
            logger.logError("Failed to start an activity for result [$intent]", throwable)
            uiManager.postToast(strings.getString("error_unknown"), null)
            return false
        }
    }

    fun requestAllPermissions(listener: PermissionsListener?) {
        // requestAll is true, so the one-hour gap in requestPermissions applies; the set comes
        // from getGrantedPermissions.
        requestPermissions(true, (AppServices.permissionsProvider.get() as PermissionsManager).getGrantedPermissions(), listener)
    }

    fun requestCameraPermission(listener: PermissionsListener?) {
        this.requestPermissions(false, setOf("android.permission.CAMERA"), listener)
    }

    /** Asks for the camera; onAnswered runs once the user has answered, whatever the answer. */
    fun requestCameraPermission(onAnswered: () -> Unit) {
        requestCameraPermission(object : PermissionsListener {
            override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) = onAnswered()
        })
    }

    /**
     * Returns true only when a system request was sent. The set is passed through
     * filterPermissions, and the listener is stored for onRequestPermissionsResult. If nothing is
     * left, or the screen is inactive, the listener is neither stored nor called.
     */
    fun requestPermissions(
        requestAll: Boolean,
        permissions: Set<String>,
        listener: PermissionsListener?
    ): Boolean {
        val finalPermissions: Set<String>
        if (!this.isActive()) {
            return false
        }

        val permissionsManager = AppServices.permissionsProvider.get() as PermissionsManager

        val mutablePermissions = HashSet(permissions)

        // Background location is requested only after fine location has been granted
        val replaceBackgroundLocation = Build.VERSION.SDK_INT >= 30
                && mutablePermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                && !permissionsManager.hasFineLocationPermission()

        // Example on API 30 and later without fine location: {ACCESS_BACKGROUND_LOCATION, CAMERA}
        // becomes {CAMERA, ACCESS_FINE_LOCATION}, and the listener is wrapped in a
        // PermissionRequestHandler.
        if (replaceBackgroundLocation) {
            mutablePermissions.add("android.permission.ACCESS_FINE_LOCATION")
            mutablePermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
        }

        // Repeated requests within an hour are skipped
        finalPermissions = if (requestAll) {
            // Example: with a last request at 1,000,000 ms, a requestAll at 2,000,000 falls inside
            // 1,000,000 + 3,600,000 and sends nothing, while one at 4,700,000 goes ahead. A
            // request with requestAll false skips the gap but still resets the time.
            val start: Long = lastPermissionRequestTime
            if (start != 0L) {
                if (start + 3600000L > SystemClock.elapsedRealtime()) {
                    emptySet()
                } else {
                    permissionsManager.filterPermissions(mutablePermissions)
                }
            } else {
                permissionsManager.filterPermissions(mutablePermissions)
            }
        } else {
            permissionsManager.filterPermissions(mutablePermissions)
        }

        if (finalPermissions.isEmpty()) {
            return false
        }

        this.permissionCallback = if (replaceBackgroundLocation) {
            PermissionRequestHandler(this, permissionsManager, listener)
        } else {
            listener
        }

        // The time is recorded for every request sent, so a specific request also delays the next
        // requestAll.
        this.lastPermissionRequestTime = SystemClock.elapsedRealtime()
        permissionsManager.requestPermissions(this, finalPermissions)
        return true
    }

    fun requestStoragePermission(listener: PermissionsListener?) {
        requestPermissions(false, setOf("android.permission.WRITE_EXTERNAL_STORAGE"), listener)
    }

    /**
     * true raises resumeCount and false lowers it, never below 0. Stepping from 0 to 1 calls
     * onActivitySaveInstanceState, stepping from 1 to 0 calls onActivityPreCreated, and each step
     * then runs the hook and updateMode. Example: true, true, false leaves 1, with hooks only on
     * the first call.
     */
    fun updateResumeCount(boolean: Boolean) {
        val i = this.resumeCount
        if (i > 0 && !boolean) {
            this.resumeCount = i - 1
            if (this.resumeCount == 0) {
                this.appLifecycle.onActivityPreCreated(this)
                this.onAppResumedFromBackground()
                this.appLifecycle.updateMode()
            }
        } else if (boolean) {
            this.resumeCount = i + 1
            if (this.resumeCount == 1) {
                this.appLifecycle.onActivitySaveInstanceState(this)
                this.onAppResumedFromBackground()
                this.appLifecycle.updateMode()
            }
        }
    }

    companion object {

        @JvmField
        val NO_FLAGS: Int = 0

        @JvmStatic
        fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int): Boolean {
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = left
                lp.topMargin = top
                lp.rightMargin = right
                lp.bottomMargin = bottom
                view.layoutParams = lp
                return true
            }
            return false
        }
    }
}
