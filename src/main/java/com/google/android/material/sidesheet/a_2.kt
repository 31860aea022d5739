package com.google.android.material.sidesheet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.contacts.Group2
import app.imagecache.StatusColor
import app.plugins2.PlugInHost
import app.plugins2.PlugInHostEntryPoint
import app.imagecache.SvgDrawable
import app.ui.AppServices
import app.util2.AccessTokenAppId
import app.util2.AppEvent
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import instrument.ReportUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's icons by name, tinted with a status color, and a few helpers that go with them: the
 * campaign parameters of the app's web links, the entry points of the Hilt components, the store of
 * the app events that wait to be sent, the ANR reports and the channel_created event.
 */
object a_2 {

    /**
     * Shows the confirmation dialog of an in-app purchase: continue runs onConfirm, cancel runs
     * onCancel, and closing the dialog in any way runs onDismiss after them.
     */
    @JvmStatic
    fun i(context: Context, strings: app.localization.LocalizedStrings, onConfirm: () -> Unit, onDismiss: () -> Unit, onCancel: () -> Unit) {
        android.app.AlertDialog.Builder(context)
            .setTitle(strings.getString("iap_option_title"))
            .setMessage(strings.getString("iap_option_info"))
            .setPositiveButton(strings.getString("button_continue")) { _, _ -> onConfirm() }
            .setNegativeButton(strings.getString("button_cancel")) { _, _ -> onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }

    /**
     * Shows the purchase support form as a bottom sheet, expanded so that the whole form shows: its
     * topics, each pick handed to onTopicSelected, and its call to action, which runs onSubmit and
     * closes the sheet; closing the sheet in any way runs onClosed.
     */
    @JvmStatic
    fun i(context: Context, strings: app.localization.LocalizedStrings, onSubmit: () -> Any, onTopicSelected: (Any?) -> Unit, onClosed: () -> Any) {
        val dialog = app.dialogs.IapSupportDialog(context, 3, app.clock.ThemeHelper.isDarkTheme(context))
        dialog.bottomSheet2 = app.plan.ui.ActionCallback({ onClosed() }, 0)
        val topics = listOf("billing", "plan", "other").map { supporttopics.SupportTopic(it, strings.getString("iap_support_form_topic_$it")) }
        val select = object : nh.l<Any?, Unit> { override fun invoke(p1: Any?) = onTopicSelected(p1) }
        val submit = object : nh.a_2<Any> { override fun invoke() = onSubmit() }
        val content = app.dialogs.ComposeContentScreen(context, strings, topics, select, submit, dialog)
        dialog.setContent { content.invoke(androidx.compose.runtime.currentComposer, 0) }
        dialog.show()
    }

    /** The named icon, untinted at its own size; null when the name is empty or unknown. */
    @JvmStatic
    fun o(name: String?): Drawable? = q(name, null, 0, 0, false)

    /**
     * The named icon tinted with the color (or with tint, when that is not 0), scaled to size pixels
     * when size is positive; mirrored marks it to be flipped in right-to-left layouts.
     */
    @JvmStatic
    fun q(name: String?, color: StatusColor?, size: Int, tint: Int, mirrored: Boolean): Drawable? {
        if (name.isNullOrEmpty()) return null
        val context = AppServices.appContext ?: return null
        val resId = context.resources.getIdentifier(name, "drawable", context.packageName)
        return p(resId, color, size, tint, mirrored)
    }

    /** Like q, for a drawable resource id; 0 gives null. */
    @JvmStatic
    fun p(resId: Int, color: StatusColor?, size: Int, tint: Int, mirrored: Boolean): Drawable? {
        if (resId == 0) return null
        val context: Context = AppServices.appContext ?: return null
        val drawable = try {
            ContextCompat.getDrawable(context, resId)
        } catch (e: RuntimeException) {
            null
        } ?: return null
        val icon = DrawableCompat.wrap(drawable.mutate())
        val argb = if (tint != 0) tint else color?.argb
        if (argb != null) {
            DrawableCompat.setTint(icon, argb)
        }
        DrawableCompat.setAutoMirrored(icon, mirrored)
        if (size > 0) {
            val w = icon.intrinsicWidth
            val h = icon.intrinsicHeight
            // The longer side gets the size, and the other keeps the aspect ratio.
            if (w > 0 && h > 0 && w != h) {
                if (w > h) icon.setBounds(0, 0, size, size * h / w) else icon.setBounds(0, 0, size * w / h, size)
            } else {
                icon.setBounds(0, 0, size, size)
            }
        } else {
            icon.setBounds(0, 0, maxOf(icon.intrinsicWidth, 0), maxOf(icon.intrinsicHeight, 0))
        }
        return icon
    }

    /** The named icon drawn into a size by size bitmap, as RemoteViews and notifications take it. */
    @JvmStatic
    fun k(name: String?, color: StatusColor?, size: Int): Bitmap? {
        val icon = q(name, color, size, 0, false) ?: return null
        val width = if (size > 0) size else maxOf(icon.intrinsicWidth, 1)
        val height = if (size > 0) size else maxOf(icon.intrinsicHeight, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bounds = icon.copyBounds()
        // Centred in the bitmap.
        val left = (width - bounds.width()) / 2
        val top = (height - bounds.height()) / 2
        icon.setBounds(left, top, left + bounds.width(), top + bounds.height())
        icon.draw(Canvas(bitmap))
        icon.bounds = bounds
        return bitmap
    }

    /** Shows the named icon on the view, untinted. */
    @JvmStatic
    fun V(view: View?, name: String?) {
        U(view, o(name))
    }

    /** Shows the named icon on the view, tinted with the color and sized to size when positive. */
    @JvmStatic
    fun W(view: View?, name: String?, color: StatusColor?, size: Int) {
        U(view, q(name, color, size, 0, true))
    }

    /**
     * Shows the drawable as the image of an ImageView, or as the start drawable of a TextView, and
     * turns on software drawing where the drawable needs it.
     */
    @JvmStatic
    fun U(view: View?, drawable: Drawable?) {
        when (view) {
            is ImageView -> view.setImageDrawable(drawable)
            is TextView -> view.setCompoundDrawablesRelative(drawable, null, null, null)
            null -> return
            else -> view.background = drawable
        }
        if (E(drawable)) {
            K(view)
        }
    }

    /** Whether the drawable is a rendered vector shape, whose blur only software drawing shows. */
    @JvmStatic
    fun E(drawable: Drawable?): Boolean = drawable is SvgDrawable

    /** Draws the view in software, as the shadows of the app's vector icons need. */
    @JvmStatic
    fun K(view: View) {
        if (view.layerType != View.LAYER_TYPE_SOFTWARE) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /** The ARGB value of the color. */
    @JvmStatic
    fun A(color: StatusColor): Int = color.argb

    /**
     * The colors that a vector icon's parts are painted in for the status color (see
     * app.ui.helpers.renderBitmap): the untagged parts (y) and the parts tagged orange (w), green
     * (s), blue (l), second green (t) and red (A) all take the status color.
     */
    @JvmStatic
    fun y(color: StatusColor): Int = color.argb

    @JvmStatic
    fun w(color: StatusColor): Int = color.argb

    @JvmStatic
    fun s(color: StatusColor): Int = color.argb

    @JvmStatic
    fun l(color: StatusColor): Int = color.argb

    @JvmStatic
    fun t(color: StatusColor): Int = color.argb

    /** The outline color: black behind WHITE_WITH_SHADOW, none (0) for the other colors. */
    @JvmStatic
    fun m(color: StatusColor): Int = if (color == StatusColor.WHITE_WITH_SHADOW) StatusColor.BLACK.argb else 0

    /** The outline (shadow) width that goes with m: only WHITE_WITH_SHADOW has one. */
    @JvmStatic
    fun n(color: StatusColor): Float = if (color == StatusColor.WHITE_WITH_SHADOW) 2.0f else 0.0f

    /** The named icon as a vector image from its SVG source (a raw resource); null when there is none. */
    @JvmStatic
    fun z(name: String?): app.ui.helpers.VectorImage? {
        if (name.isNullOrEmpty()) return null
        val context = AppServices.appContext ?: return null
        return app.ui.helpers.loadVectorImage(context, context.resources.getIdentifier(name, "raw", context.packageName))
    }

    /**
     * The link with the app's campaign parameters added: where it was opened from (campaign) and
     * an optional keyword.
     */
    @JvmStatic
    fun D(url: String, campaign: String, keyword: String?): String {
        val builder = Uri.parse(url).buildUpon()
            .appendQueryParameter("utm_source", "android")
            .appendQueryParameter("utm_medium", "app")
            .appendQueryParameter("utm_campaign", campaign)
        if (!keyword.isNullOrEmpty()) {
            builder.appendQueryParameter("utm_term", keyword)
        }
        return builder.build().toString()
    }

    /** The plug-ins of the application that the context belongs to. */
    @JvmStatic
    fun J(context: Context): PlugIns =
        PlugIns(j(PlugInHostEntryPoint::class.java, context.applicationContext).plugInHost)

    /** Finds a registered plug-in by its class; null when none of that class is registered. */
    class PlugIns(private val host: PlugInHost) {
        fun <T> get(type: Class<T>): T? = host.findPlugIn(type)

        fun <T> getPlugin(type: Class<T>): T? = get(type)

        fun <T> o(type: Class<T>): T? = get(type)
    }

    /**
     * The entry point of the Hilt component that holder carries: the component itself, or the one
     * its component manager builds.
     */
    @JvmStatic
    fun <T> j(entryPoint: Class<T>?, holder: Any?): T {
        val component: Any? = when (holder) {
            is GeneratedComponentManagerHolder -> holder.generatedComponent()
            is GeneratedComponentManager<*> -> holder.generatedComponent()
            is GeneratedComponent -> holder
            else -> null
        }
        requireNotNull(entryPoint) { "No entry point class given" }
        if (component == null || !entryPoint.isInstance(component)) {
            throw IllegalStateException("Given component holder ${holder?.javaClass} does not implement $entryPoint")
        }
        return entryPoint.cast(component)!!
    }

    /**
     * Finishes the channel_created event of the channel that the user created, with the creator's
     * tier. No file of the tree shows a channel or tier property of this event beyond those that
     * WrappedEvent.channelCreated adds itself, so none is added here and the event is wrapped as
     * the sibling factories wrap theirs (kind 0).
     */
    @JvmStatic
    fun F(event: MutableEvent, channel: Group2, tier: app.profile.Profile?): WrappedEvent = WrappedEvent(event, 0)

    /** An ANR of the app: the system's short message and the main thread's stack as a JSON array. */
    @JvmStatic
    fun c(cause: String?, callstack: String): AnrReport = AnrReport(cause, callstack, System.currentTimeMillis())

    class AnrReport(val cause: String?, val callstack: String, val timestamp: Long) {
        /** Saves the report as a file of the reports folder, where it waits to be sent; not without a folder. */
        fun b() {
            val folder = ReportUtils.reportsFolder() ?: return
            val body = JSONObject()
                .put("reason", cause ?: "")
                .put("callstack", callstack)
                .put("timestamp", timestamp / 1000)
            File(folder, "anr_log_$timestamp.json").writeText(body.toString())
        }
    }

    private const val PERSISTED_EVENTS_FILE = "persisted_app_events.json"

    /** The app events that were persisted to be sent later, by app id; empty when none are, or the store is unreadable. */
    @JvmStatic
    fun L(): PersistedEvents {
        val events = PersistedEvents()
        val context = AppServices.appContext ?: return events
        val file = File(context.filesDir, PERSISTED_EVENTS_FILE)
        if (!file.exists()) return events
        try {
            val keys = JSONArray(file.readText())
            for (i in 0 until keys.length()) {
                val entry = keys.getJSONObject(i)
                val key = AccessTokenAppId(
                    if (entry.isNull("access_token")) null else entry.getString("access_token"),
                    entry.getString("app_id"),
                )
                val list = entry.getJSONArray("events")
                events.addEvents(key, (0 until list.length()).map { eventFromJson(list.getJSONObject(it)) })
            }
        } catch (e: Exception) {
            // A damaged store is dropped, as if nothing had been persisted.
            return PersistedEvents()
        }
        return events
    }

    /** Writes the events to the store, in place of what it held. */
    @JvmStatic
    fun T(events: PersistedEvents) {
        val context = AppServices.appContext ?: return
        val keys = JSONArray()
        for ((key, list) in events.byKey) {
            keys.put(
                JSONObject()
                    .put("access_token", key.accessTokenString ?: JSONObject.NULL)
                    .put("app_id", key.applicationId)
                    .put("events", JSONArray(list.map { eventToJson(it) }))
            )
        }
        File(context.filesDir, PERSISTED_EVENTS_FILE).writeText(keys.toString())
    }

    private fun eventToJson(event: AppEvent): JSONObject {
        val parameters = JSONObject()
        event.parameters?.let { bundle ->
            for (name in bundle.keySet()) {
                @Suppress("DEPRECATION")
                val value = bundle.get(name)
                parameters.put(name, if (value is Number || value is Boolean) value else value?.toString() ?: JSONObject.NULL)
            }
        }
        return JSONObject()
            .put("name", event.name)
            .put("value_to_sum", event.valueToSum ?: JSONObject.NULL)
            .put("implicit", event.isImplicit)
            .put("parameters", parameters)
    }

    private fun eventFromJson(json: JSONObject): AppEvent {
        val parameters = json.getJSONObject("parameters")
        val bundle = android.os.Bundle()
        for (name in parameters.keys()) {
            when (val value = parameters.get(name)) {
                JSONObject.NULL -> bundle.putString(name, null)
                is Int -> bundle.putInt(name, value)
                is Long -> bundle.putLong(name, value)
                is Number -> bundle.putDouble(name, value.toDouble())
                is Boolean -> bundle.putBoolean(name, value)
                else -> bundle.putString(name, value.toString())
            }
        }
        return AppEvent(
            json.getString("name"),
            if (json.isNull("value_to_sum")) null else json.getDouble("value_to_sum"),
            bundle,
            json.getBoolean("implicit"),
        )
    }

    /** App events by the app id that they are sent under, in the order that they were added. */
    class PersistedEvents {
        val byKey = LinkedHashMap<AccessTokenAppId, MutableList<AppEvent>>()

        fun addEvents(key: AccessTokenAppId, events: List<AppEvent>) {
            byKey.getOrPut(key) { ArrayList() }.addAll(events)
        }
    }
}
