package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import contacts.Contact
import java.util.Stack

/**
 * The static face of [ViewUtils] for Kotlin and Java callers: most members call through to it,
 * and the two callback stacks that [FilePickActivity] and [SendLocationActivity] consume live here.
 */
object UiHelpers {

    /** Pushed by [ViewUtils.startFilePick], popped by [FilePickActivity]. */
    @JvmField
    var filePickCallbacks: Stack<ImageSelector>? = null

    /** Pushed by [ViewUtils.startSendLocation], popped by [SendLocationActivity]. */
    @JvmField
    var locationCallbacks: Stack<EnabledListener>? = null

    @JvmStatic fun setDialogTagged(dialog: AlertDialog?) = ViewUtils.setDialogTagged(dialog)
    @JvmStatic fun setViewHeight(view: View?, height: Int) = ViewUtils.setViewHeight(view, height)
    @JvmStatic fun setViewWidth(view: View?, width: Int) = ViewUtils.setViewWidth(view, width)
    @JvmStatic fun setWidth(view: View?, width: Int) = ViewUtils.setViewWidth(view, width)
    @JvmStatic fun matchParentWidth(view: View) = ViewUtils.matchParentWidth(view)
    @JvmStatic fun openAppSettings(activity: Activity, packageName: String) = ViewUtils.openAppSettings(activity, packageName)
    @JvmStatic fun requestOverlayPermission(activity: Activity) = ViewUtils.requestOverlayPermission(activity)
    @JvmStatic fun requestIgnoreBatteryOptimizations(activity: Activity) = ViewUtils.requestIgnoreBatteryOptimizations(activity)
    @JvmStatic fun formatRelativeTime(value: Long, baseline: Long): String? = ViewUtils.formatRelativeTime(value, baseline)
    @JvmStatic fun releaseViewListeners(view: View?) = ViewUtils.releaseViewListeners(view)
    @JvmStatic fun releaseActivityViews(activity: SeldezoActivity) = ViewUtils.releaseActivityViews(activity)
    @JvmStatic fun wakeScreen(activity: SeldezoActivityBase, reason: String) = ViewUtils.wakeScreen(activity, reason)
    @JvmStatic fun buildSubtitledText(anchor: TextView?, title: CharSequence?, subtitle: CharSequence?): CharSequence =
        ViewUtils.buildSubtitledText(anchor, title, subtitle)
    @JvmStatic fun animateVisibility(view: View?, show: Boolean) = ViewUtils.fadeView(view, show)
    @JvmStatic fun findMenuItem(menu: Menu?, id: Int): MenuItem? = ViewUtils.findMenuItem(menu, id)
    @JvmStatic fun captureViewBitmap(view: View?): Bitmap? = ViewUtils.captureViewBitmap(view)
    @JvmStatic fun getCameraParameters(camera: Camera?): Camera.Parameters? = ViewUtils.getCameraParameters(camera)
    @JvmStatic fun getDimensionSafe(context: Context, resourceId: Int): Float = ViewUtils.getDimensionSafe(context, resourceId)
    @JvmStatic fun getAppDimensionPixels(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)
    @JvmStatic fun getDimensionPixels(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)
    @JvmStatic fun getDimension(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)
    @JvmStatic fun getEditTextString(editText: EditText?): String? = ViewUtils.getEditTextString(editText)
    @JvmStatic fun getAnimationDuration(context: Context): Long = ViewUtils.getAnimationDuration(context).toLong()
    @JvmStatic fun hasSystemFeature(context: Context, feature: String): Boolean = ViewUtils.hasSystemFeature2(context, feature)
    @JvmStatic fun hasSystemFeature2(context: Context, feature: String): Boolean = ViewUtils.hasSystemFeature2(context, feature)
    @JvmStatic fun hideSystemBars(activity: SeldezoActivityBase) = ViewUtils.hideSystemBars(activity)
    @JvmStatic fun measure(view: View) = ViewUtils.measureView(view)
    @JvmStatic fun startFilePick(context: Context, callback: ImageSelector?) = ViewUtils.startFilePick(context, callback)
    @JvmStatic fun readAssetText(context: Context, limit: Int, path: String): String? = ViewUtils.readAssetText(context, limit, path)
    @JvmStatic fun getThemeColor(context: Context, attribute: Int): Int = ViewUtils.getThemeColor(context, attribute)
    @JvmStatic fun copyToClipboard(context: Context, text: String?): Boolean = ViewUtils.copyToClipboard(context, text)

    /** Null for a null or empty text, the text itself otherwise. */
    @JvmStatic fun nullIfEmpty(text: String?): String? = if (text.isNullOrEmpty()) null else text
    /** Hands the [events] that [context] raised on to the screens that they name. */
    @JvmStatic fun dispatch(context: Context, events: ActivityEvents) = events.dispatch(context)

    /** A dimension theme attribute in whole pixels; 0 when the theme lacks it. */
    @JvmStatic
    fun getAttributeDimension(context: Context, attribute: Int): Int {
        val array = context.obtainStyledAttributes(intArrayOf(attribute))
        try {
            return array.getDimensionPixelSize(0, 0)
        } finally {
            array.recycle()
        }
    }

    /** An integer theme attribute; 0 when the theme lacks it. */
    @JvmStatic
    fun getAttributeInt(context: Context, attribute: Int): Int {
        val array = context.obtainStyledAttributes(intArrayOf(attribute))
        try {
            return array.getInt(0, 0)
        } finally {
            array.recycle()
        }
    }

    /** True unless the configuration is in night mode. */
    @JvmStatic
    fun isLightConfiguration(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES

    /** Dark bar icons over a light theme, light icons over a dark one. */
    @JvmStatic
    fun applySystemBarStyle(window: Window, light: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
    }

    /** Message text of a shown dialog becomes selectable and follows links. */
    @JvmStatic
    fun styleDialog(dialog: AlertDialog?) {
        val message = dialog?.findViewById<TextView>(android.R.id.message) ?: return
        message.linksClickable = true
        message.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    /**
     * Opens the send-location screen for the contact, where the user confirms; the screen reports
     * to [onShown] whenever it shows (true) or pauses (false).
     */
    @JvmStatic
    fun confirmSendLocation(activity: Context, contact: Contact, onShown: (Boolean) -> Unit) {
        ViewUtils.startSendLocation(activity, contact, EnabledListener { onShown(it) })
    }

    /** Drops what the activity's views still hold, once it is destroyed. */
    @JvmStatic
    fun releaseActivity(activity: SeldezoActivity) {
        ViewUtils.releaseActivityViews(activity)
    }

    /** True when the configuration is in night mode. */
    @JvmStatic fun isDarkTheme(context: Context): Boolean = !isLightConfiguration(context)

    @JvmStatic fun getDimension(context: Context, resourceId: Int): Float = ViewUtils.getDimensionSafe(context, resourceId)

    @JvmStatic fun openAppDetails(activity: Activity, packageName: String) = ViewUtils.openAppSettings(activity, packageName)

    /** The system screen that lets the app run unrestricted in the background. */
    @JvmStatic fun openSystemScreen(activity: Activity) = ViewUtils.requestIgnoreBatteryOptimizations(activity)

    /** The system screen that lets the app draw over other apps. */
    @JvmStatic fun openPermissionScreen(activity: Activity) = ViewUtils.requestOverlayPermission(activity)

    @JvmStatic fun checkSystemFeature(context: Context, feature: String): Boolean = ViewUtils.hasSystemFeature2(context, feature)

    @JvmStatic fun textOf(editText: EditText?): String = editText?.text?.toString() ?: ""

    @JvmStatic fun startPickMap(context: Context, contact: Contact?, historyId: String?, recent: app.contacts.ChatMessage?, allowDefaultFallback: Boolean) =
        ViewUtils.startPickMap(context, contact, historyId, recent, allowDefaultFallback)

    /** The time of day in the given pattern, or in the default short time format without one. */
    @JvmStatic
    fun formatTime(time: Long, pattern: String?): String {
        val format = if (pattern.isNullOrEmpty()) {
            java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT)
        } else {
            java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault())
        }
        return format.format(java.util.Date(time))
    }

    /** The list's own adapter, looked up behind a header and footer wrapper. */
    @JvmStatic
    fun getBaseAdapter(list: android.widget.ListView?): android.widget.BaseAdapter? {
        var adapter: android.widget.ListAdapter? = list?.adapter
        if (adapter is android.widget.HeaderViewListAdapter) adapter = adapter.wrappedAdapter
        return adapter as? android.widget.BaseAdapter
    }

    @JvmStatic
    fun replaceStyled(context: Context, template: CharSequence?, placeholder: String, value: CharSequence?, styleRes: Int): CharSequence =
        StyledTextHelper.replaceWithStyle(context, template, placeholder, value, styleRes)

    @JvmStatic
    fun formatLink(context: Context, template: CharSequence?, placeholder: String, value: CharSequence?, styleRes: Int): CharSequence =
        StyledTextHelper.replaceWithStyle(context, template, placeholder, value, styleRes)

    @JvmStatic
    fun <T> checkNotNull(value: T?, name: String): T = value ?: throw NullPointerException("$name is null")

    /**
     * Puts the text of [argument], styled with [span], in place of the placeholder between two
     * [delimiter] characters whose number is its index (0 for the first); any other placeholder
     * keeps its inner text, unstyled.
     */
    @JvmStatic
    fun applySpans(text: CharSequence?, delimiter: Int, span: android.text.style.CharacterStyle, argument: app.ui.TextArgument): CharSequence {
        var index = 0
        return ViewUtils.replaceDelimitedSpans(text, delimiter, span) { if (index++ == argument.index) argument.text else null }
    }

    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
