package io.michaelrocks.libphonenumber.android.metadata.source

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.headset.KeyEventData
import app.headset.MediaKeyTask
import app.headset.PressHistory
import app.imagecache.DrawableHolder
import app.timer2.BackgroundTimer
import app.ui.AppServices
import headset.Command
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Holds one object for its users in [i_2]; [kind] tells what it was made for. As a picture (a
 * bitmap, a drawable of kind 9, encoded image bytes, or an empty holder that the caller fills) it
 * is the [DrawableHolder] that a RefCountedSource shares; other kinds hold their owner, such as the
 * Bluetooth adapter of kind 5. Of kind 29 it is a headset key's [PressHistory]: its recent events,
 * in a list in [i_2].
 */
class a_2 : DrawableHolder, androidx.core.view.OnApplyWindowInsetsListener, app.profile.ImageListener, PressHistory {
    @JvmField
    var i_2: Any?

    @JvmField
    val kind: Int

    /** A picture of [bitmap]. */
    constructor(bitmap: Bitmap?) {
        kind = 0
        i_2 = bitmap?.let { BitmapDrawable(AppServices.appContext?.resources, it) }
    }

    /** A picture of [drawable]. */
    constructor(drawable: Drawable?, kind: Int) {
        this.kind = kind
        i_2 = drawable
    }

    /**
     * A picture decoded from [data], scaled down to fit [size] pixels on each side (0 keeps the
     * decoded size). Bytes that do not decode leave the holder empty.
     */
    constructor(data: ByteArray?, size: Int) {
        kind = 0
        val decoded = if (data != null && data.isNotEmpty()) {
            try {
                BitmapFactory.decodeByteArray(data, 0, data.size)
            } catch (e: OutOfMemoryError) {
                null
            }
        } else {
            null
        }
        i_2 = decoded?.let { BitmapDrawable(AppServices.appContext?.resources, K(it, size)) }
    }

    /** An empty holder that the caller fills through [i_2]. */
    constructor(empty: Char, kind: Int) {
        this.kind = kind
        i_2 = null
    }

    /** Holds [owner] for the work of [kind]. */
    constructor(owner: Any?, kind: Int) {
        this.kind = kind
        i_2 = owner
    }

    override fun get(): Drawable? = i_2 as? Drawable

    /** True while a drawable is held and, for a bitmap, its pixels have not been recycled. */
    override val isValid: Boolean
        get() {
            val drawable = i_2 as? Drawable ?: return false
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                return bitmap != null && !bitmap.isRecycled
            }
            return true
        }

    /** Lets the picture go; the holder is empty afterwards. */
    override fun destroy() {
        i_2 = null
    }

    /** Queues a step of [kind] that names no characteristic (a holder of kind 28 queues a headset's BLE commands in [i_2]). */
    fun G(kind: Int) = H(kind, null, null)

    /** Queues an operation of [kind] on the [characteristic] of the [service]. */
    fun H(kind: Int, service: String?, characteristic: String?) = I(kind, service, characteristic, null)

    /** Queues an operation of [kind] on the [characteristic] of the [service] with the text [value]. */
    fun I(kind: Int, service: String?, characteristic: String?, value: String?) {
        @Suppress("UNCHECKED_CAST")
        (i_2 as ConcurrentLinkedQueue<Command>).add(Command(kind, service, characteristic, value, null))
    }

    /** Queues the write of the headset's [mode] to its mode characteristic, which a read then reports back. */
    fun J(mode: Int) {
        @Suppress("UNCHECKED_CAST")
        (i_2 as ConcurrentLinkedQueue<Command>).add(
            Command(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B", null, mode)
        )
    }

    /**
     * Kind 22 (owner a bottom sheet dialog whose window draws behind the system bars): the sheet is
     * padded by the navigation bar's height, so its content stays clear of the bar.
     */
    override fun onApplyWindowInsets(view: android.view.View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        if (kind == 22) {
            val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
        }
        return insets
    }

    /**
     * Kind 14 (owner a MessageNotifier): an avatar made for the notifier's contact is ready, and
     * the notification is built again with it.
     */
    override fun onImageReady(image: app.imagecache.ResourceNode, contact: app.contacts.Contact) {
        if (kind == 14) {
            (i_2 as app.notifications.MessageNotifier).updateNotification(image)
        }
    }

    /** A press history (kind 29) of no events yet. */
    constructor() : this(ArrayList<KeyEventData>(), 29)

    @Suppress("UNCHECKED_CAST")
    private fun presses() = i_2 as MutableList<KeyEventData>

    private fun <T> locked(read: (MutableList<KeyEventData>) -> T): T = presses().let { synchronized(it) { read(it) } }

    /** Keeps [press]; unless told not to, the events older than 800 ms go a second later (MediaKeyTask 1). */
    override fun add(press: KeyEventData, shouldClear: Boolean) {
        locked { it.add(press) }
        if (shouldClear) {
            val timer = BackgroundTimer(1)
            timer.schedule(1000L, MediaKeyTask(1, this, timer), "press history")
        }
    }

    override fun getPressesByAction(action: Int) = locked { list -> list.filter { it.action == action } }

    override fun getPressesForKey(keyCode: Int) = locked { list -> list.filter { it.keyCode == keyCode } }

    override fun getAllPresses() = locked { ArrayList(it) }

    override fun clear() = locked { it.clear() }

    override fun isEmpty() = locked { it.isEmpty() }

    override fun getLast() = locked { it.lastOrNull() }

    companion object {
        /**
         * [bitmap] scaled down, keeping its aspect ratio, so that neither side exceeds [size]
         * pixels; a bitmap that already fits, or a size of 0 or less, is returned as it is.
         */
        @JvmStatic
        fun K(bitmap: Bitmap, size: Int): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            if (size <= 0 || (width <= size && height <= size)) {
                return bitmap
            }
            val scale = size.toFloat() / maxOf(width, height)
            val scaledWidth = maxOf(1, Math.round(width * scale))
            val scaledHeight = maxOf(1, Math.round(height * scale))
            return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        }
    }
}
