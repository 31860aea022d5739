package com.seldezo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import app.captions.CaptionCache
import app.imagecache.ResourceNode
import caption.CaptionBitmap

/**
 * Work of the screens that runs off the UI thread, or is posted back to it. Subclasses give their
 * own run(); the other forms are:
 * - (text, list): filters the address book list by the search text in the background and shows
 *   the result (app.account.TaskRunnable kind 2), unless a newer search replaced this one;
 * - (view, imageId, isLarge, image, kind): posted to a history image view so that the loaded
 *   image (kind 2 a decoded picture, kind 3 a cached one) is set on the UI thread;
 * - (host, context): kind 4, hands the camera images that the caption cache holds to the pick
 *   request [host] on the UI thread of [context], each with its rendered caption, and empties the cache.
 */
open class BackgroundTask(name: String) : app.clock.BackgroundTask(name), Runnable {
    var kind = 0
    var owner: Any? = null
    var text: String? = null
    var imageId: String? = null
    var isLarge = false
    var image: ResourceNode? = null

    constructor(text: String, list: ContactListBase) : this("search contacts") {
        this.kind = 1
        this.text = text
        this.owner = list
    }

    constructor(view: HistoryImageView, imageId: String?, isLarge: Boolean, image: ResourceNode?, kind: Int) : this("set image") {
        this.kind = kind
        this.owner = view
        this.imageId = imageId
        this.isLarge = isLarge
        this.image = image
    }

    constructor(host: ImagePageHost, context: Context) : this("deliver camera images") {
        this.kind = 4
        this.owner = host
        this.context = context
    }

    var context: Context? = null

    override fun run() {
        when (kind) {
            1 -> {
                val list = owner as ContactListBase
                val filter = text ?: ""
                // The lists that the screen shows: the imported users and the recent ones.
                val primary = synchronized(list.lock) { list.filterContacts(list.contacts, filter) }
                val secondary = synchronized(list.lock) { list.filterContacts(list.filteredContacts, filter) }
                // The screen shows the filtered lists, unless a newer search replaced this one.
                list.mainHandler.post(app.account.TaskRunnable(this, list, primary, secondary, 2))
            }
            2, 3 -> {
                val view = owner as HistoryImageView
                val node = image ?: return
                // The view may have moved on to another image while this task waited.
                if (view.matchesRequest(imageId, isLarge)) {
                    view.setImage(imageId, isLarge, node)
                }
            }
            4 -> {
                val host = owner as ImagePageHost
                // The images are handed on once, each with its rendered caption drawn on: the next capture starts with an empty cache.
                val bitmaps = synchronized(CaptionCache) {
                    CaptionCache.getCameraImages().mapNotNull { (key, image) -> image?.bitmap?.let { withCaption(it, CaptionCache.captionBitmaps[key] as? CaptionBitmap) } }
                        .also { CaptionCache.clearAll() }
                }
                val now = System.currentTimeMillis()
                val bundles = bitmaps.mapIndexed { index, bitmap -> ImageBundle(bitmap, true, now, index, bitmaps.size) }
                Handler(context!!.mainLooper).post { host.addImages(*bundles.toTypedArray()) }
            }
            else -> throw IllegalStateException("BackgroundTask kind $kind has no work; subclasses override run()")
        }
    }

    /** A copy of [bitmap] with [caption] drawn across its width at its top margin, as the preview showed it. */
    private fun withCaption(bitmap: Bitmap, caption: CaptionBitmap?): Bitmap {
        caption ?: return bitmap
        val captioned = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val height = caption.bitmap.height * bitmap.width / caption.bitmap.width
        Canvas(captioned).drawBitmap(caption.bitmap, null, Rect(0, caption.topMargin, bitmap.width, caption.topMargin + height), null)
        return captioned
    }
}
