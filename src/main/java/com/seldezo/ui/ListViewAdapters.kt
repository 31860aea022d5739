package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioTrack
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.Window
import android.widget.AdapterView
import android.widget.HeaderViewListAdapter
import android.widget.ListAdapter
import androidx.appcompat.app.AlertDialog

/**
 * Base of the background tasks that collect the URI and account schemes of an invite (onPrepare
 * runs first, onCollected gets the result), and home of the list, text, dialog and audio track
 * helpers that the screens share.
 */
abstract class ListViewAdapters(@JvmField val kind: Int) {

    abstract fun onPrepare()

    abstract fun onCollected(accountsSchemes: ArrayList<String?>, uriSchemes: ArrayList<String?>, name: String)

    /**
     * Runs the task for [user] with addresses that were collected already: onPrepare first, then
     * onCollected with copies of the lists and the user's name ("" without a user).
     */
    fun update(user: app.contacts.Contact?, accountsSchemes: List<String>, uriSchemes: List<String>, extra: Any?) {
        onPrepare()
        onCollected(ArrayList(accountsSchemes), ArrayList(uriSchemes), user?.name ?: "")
    }

    /**
     * Runs the task for an invite that [name] sends to addresses that were collected already:
     * onPrepare first, then onCollected with copies of the lists. The channels invited to are
     * those that the task was made for.
     */
    fun start(name: String?, accountsSchemes: List<String>, uriSchemes: List<String>, channels: List<*>?) {
        onPrepare()
        onCollected(ArrayList(accountsSchemes), ArrayList(uriSchemes), name ?: "")
    }

    companion object {
        /**
         * Car mode statistics of the running session: when it started (0 when none runs), when the
         * app went to the background (0 while in front), the time spent in the background, and the
         * counts of received messages and user actions.
         */
        @JvmField
        var sessionStartTime = 0L
        @JvmField
        var pauseStartTime = 0L
        @JvmField
        var backgroundTime = 0L
        @JvmField
        var messageCount = 0L
        @JvmField
        var actionCount = 0L

        /**
         * The list's own adapter, unwrapped from the header and footer wrapper that ListView adds.
         */
        @JvmStatic
        fun getListAdapter(list: AdapterView<*>?): ListAdapter? {
            val adapter = list?.adapter ?: return null
            return if (adapter is HeaderViewListAdapter) adapter.wrappedAdapter else adapter as? ListAdapter
        }

        @JvmStatic
        fun getRowAdapter(list: AdapterView<*>?): RowAdapter? = getListAdapter(list) as? RowAdapter

        /** The list's own adapter as a BaseAdapter, so that its rows can be invalidated; null for any other. */
        @JvmStatic
        fun getBaseAdapter(list: AdapterView<*>?): android.widget.BaseAdapter? = getListAdapter(list) as? android.widget.BaseAdapter

        @JvmStatic
        fun findRowAdapter(list: AdapterView<*>?): RowAdapter? = getRowAdapter(list)

        @JvmStatic
        fun getAdapter(list: AdapterView<*>?): RowAdapter? = getRowAdapter(list)

        @JvmStatic
        fun adapterOf(list: AdapterView<*>?): RowAdapter? = getRowAdapter(list)

        @JvmStatic
        fun adapterFor(list: AdapterView<*>?): ListAdapter? = getListAdapter(list)

        @JvmStatic
        fun historyAdapter(list: AdapterView<*>?): SelectableAdapter? = getListAdapter(list) as? SelectableAdapter

        @JvmStatic
        fun getContactAdapter(list: AdapterView<*>?): RowAdapter? = getRowAdapter(list)

        @JvmStatic
        fun getDimenPixels(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)

        @JvmStatic
        fun getDimension(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)

        @JvmStatic
        fun getDimensionPx(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)

        @JvmStatic
        fun dimen(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)

        /**
         * A theme attribute's dimension in whole pixels, or 0 when the theme does not set it.
         */
        @JvmStatic
        fun getAttributeDimension(context: Context, attribute: Int): Int {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(attribute, value, true)) {
                return 0
            }
            return value.getDimension(context.resources.displayMetrics).toInt()
        }

        @JvmStatic
        fun isLandscape(context: Context?): Boolean =
            context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        /** In landscape a row's title and subtitle share one line, so they are joined as sentences. */
        @JvmStatic
        fun usesSentenceSeparator(context: Context?): Boolean = isLandscape(context)

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

        @JvmStatic
        fun <T> checkNotNull(value: T?, name: String): T =
            value ?: throw NullPointerException("$name must not be null")

        @JvmStatic
        fun <T> checkNotNullParameter(value: T?, name: String): T =
            value ?: throw NullPointerException("Parameter specified as non-null is null: $name")

        @JvmStatic
        fun <T> requireNonNull(value: T?, name: String): T =
            value ?: throw NullPointerException(name)

        @JvmStatic
        fun startTrack(track: AudioTrack) = track.play()

        @JvmStatic
        fun playTrack(track: AudioTrack) = track.play()

        @JvmStatic
        fun pauseTrack(track: AudioTrack) = track.pause()

        @JvmStatic
        fun stopTrack(track: AudioTrack) = track.stop()

        @JvmStatic
        fun releaseTrack(track: AudioTrack) = track.release()

        /**
         * First step of releasing a track: playback is paused so that flush drops the queued data.
         */
        @JvmStatic
        fun prepareRelease(track: AudioTrack) {
            try {
                track.pause()
            } catch (ignored: IllegalStateException) {
            }
        }

        /**
         * Last step of releasing a track, after flush and stop: its native resources are freed.
         */
        @JvmStatic
        fun finishRelease(track: AudioTrack) = track.release()

        /**
         * Message text of a shown dialog becomes selectable and follows links.
         */
        @JvmStatic
        fun styleDialog(dialog: AlertDialog?) = UiHelpers.styleDialog(dialog)

        @JvmStatic
        fun prepareDialog(dialog: AlertDialog?) = UiHelpers.styleDialog(dialog)

        @JvmStatic
        fun setLightStatusBar(window: Window, light: Boolean) = UiHelpers.applySystemBarStyle(window, light)

        /**
         * Opens the system's details screen of the given package.
         */
        @JvmStatic
        fun openAppDetails(activity: Activity, packageName: String) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            activity.startActivity(intent)
        }

        /**
         * Replaces each placeholder in the text with the value shown in the given text style.
         * Example: "Call %name%" with "Ann" gives "Call Ann" with "Ann" styled.
         */
        @JvmStatic
        fun styledReplace(context: Context, text: CharSequence, placeholder: String, value: CharSequence?, styleId: Int): CharSequence {
            val sb = SpannableStringBuilder(text)
            val replacement = value ?: ""
            var start = sb.indexOf(placeholder)
            while (start >= 0) {
                sb.replace(start, start + placeholder.length, replacement)
                if (replacement.isNotEmpty()) sb.setSpan(TextAppearanceSpan(context, styleId), start, start + replacement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = sb.indexOf(placeholder, start + replacement.length)
            }
            return sb
        }

        @JvmStatic
        fun formatWithName(context: Context, format: CharSequence, placeholder: String, name: CharSequence?, styleId: Int): CharSequence =
            styledReplace(context, format, placeholder, name, styleId)

        @JvmStatic
        fun formatPlaceholder(context: Context, template: CharSequence, placeholder: String, value: CharSequence?, styleId: Int): CharSequence =
            styledReplace(context, template, placeholder, value, styleId)

        /**
         * The text with the subtitle on a second line, in the given colour.
         */
        @JvmStatic
        fun appendSubtitle(text: CharSequence, subtitle: CharSequence, color: Int): CharSequence {
            val sb = SpannableStringBuilder(text).append("\n")
            val start = sb.length
            sb.append(subtitle)
            if (subtitle.isNotEmpty()) sb.setSpan(ForegroundColorSpan(color), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sb
        }
    }
}
