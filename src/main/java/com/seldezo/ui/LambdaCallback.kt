/*
 * Acts as a one-argument callback whose behavior depends on which constructor built it. Mode 0
 * refreshes a spinner from a list of option strings. Mode 1 turns image bytes into a history item,
 * a recent entry and notifications. Both public constructors store their arguments in the same six
 * generic fields, and invoke casts them back by mode, so each field means something different in
 * each mode. The argument to invoke must match the mode: a string list for mode 0, a byte array
 * for mode 1.
 */
package com.seldezo.ui

import android.widget.Spinner
import androidx.lifecycle.MutableLiveData
import app.channel.ChannelUserImpl
import app.channel.ChatItem
import app.clock.Clock
import app.history3.MessageStore
import app.messages.MediaItem
import app.messages.ServiceClient
import app.messaging.ImageMessageHandler
import app.ui.viewmodels.OptionsHolder
import com.seldezo.client.recents.RecentItem

class LambdaCallback private constructor(
    val mode: Int,
    val target: Any?,
    val source: Any?,
    val state: Any?,
    val holder: Any?,
    val environment: Any?,
    val callback: Any?,
) : (Any?) -> Unit {

    constructor(
        view: Spinner,
        model: OptionsHolder,
        connState: MutableLiveData<Boolean>?,
        busyState: MutableLiveData<Boolean>?,
        selection: MutableLiveData<Int>,
        cb: (Int) -> Unit,
    ) : this(0, view, model, connState, busyState, selection, cb)

    constructor(
        images: ImageMessageHandler,
        data: MediaItem,
        recipient: ChatItem,
        sender: ChannelUserImpl?,
        logic: ServiceClient,
        env: MessageStore,
    ) : this(1, images, data, recipient, sender, logic, env)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val options = arg as List<String>
                val view = target as Spinner
                val owner = source as OptionsHolder
                val selection = environment as MutableLiveData<Int>
                val cb = callback as (Int) -> Unit
                // The listener is removed first, so setting the options and selection below cannot
                // fire the old callback. It is attached again only when there are options.
                view.onItemSelectedListener = null
                // An empty list still gets one blank option, so the spinner has an item to show.
                owner.setOptions(if (options.isEmpty()) listOf("") else options)
                // The spinner is enabled only if connState is not false, busyState is not true and
                // there are options. A null live data or a null value does not block it.
                val connState = state as MutableLiveData<Boolean>?
                val busyState = holder as MutableLiveData<Boolean>?
                view.isEnabled = connState?.value != false && busyState?.value != true && options.isNotEmpty()
                // Empty options select index 0. Otherwise the stored selection is used, or
                // Int.MIN_VALUE when none is stored.
                val selIdx = if (options.isEmpty()) 0 else selection.value ?: Int.MIN_VALUE
                view.setSelection(selIdx, false)
                if (options.isNotEmpty()) {
                    view.onItemSelectedListener = ItemSelectedListener(object : app.callbacks.Callback1<Int, Unit> {
                        override fun invoke(value: Int) = cb(value)
                    })
                }
            }
            else -> {
                val image = arg as ByteArray
                val selfImages = target as ImageMessageHandler
                val data = source as MediaItem
                val recipient = state as ChatItem
                val logic = environment as ServiceClient
                val env = callback as MessageStore
                val sender = holder as ChannelUserImpl?
                val itemData = selfImages.historyItemFactory.create(data, image)
                // The history item is built from the media and the bytes, and marked read before
                // it is announced.
                env.markItemRead(itemData)
                // A null caption or item id becomes an empty string in the recent entry.
                val recent = RecentItem(
                    8, recipient.getId(), data.getMessageTime(),
                    true, data.getText()?.toString(), recipient.type, recipient.name, data.getCaption() ?: "",
                    itemData.itemId ?: "",
                )
                recent.channel = sender?.channel
                recent.url = data.getUrl()
                recent.setFileName(data.getFileName())
                recent.urls = data.getUrls()
                recent.thumbnailUrl = data.thumbnailUrl
                recent.source = data.getSource()
                recent.size = data.getSize()
                data.getContentType()
                // The timestamp is the current clock time, while the message time passed above is
                // kept separately.
                recent.timestamp = Clock.now()
                recent.item = recipient
                // The same bytes are passed for both image arguments. The recipient's notification
                // is then updated with the item id and a count of 1.
                logic.getNotificationManager().showRecent(recent, image, image, null)
                logic.getNotificationManager().updateNotification(recipient, itemData.itemId, 1)
                selfImages.contactManager.notifyItem(recipient, itemData)
            }
        }
    }
}
