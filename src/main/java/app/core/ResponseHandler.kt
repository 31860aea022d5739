/*
 * Routes the outcome of one HTTP request to its consumer by a kind fixed at construction: upsell
 * images, upsell content, BLE device lists, channel search results or search suggestions. Three
 * secondary constructors fix the kind and one takes it from the caller, and onSuccess and
 * onFailure cast target and payload back according to that kind. On success the response chunks
 * are decoded, parsed (JSON for every kind but images), logged with the time elapsed since
 * startTime, and handed to the controller, host or activity. Failures and null data still notify
 * the consumer for kinds 1, 3 and 4, while kinds 0 and 2 only log.
 */
package app.core

import android.os.SystemClock
import app.account.ChannelProfile
import app.account.ResultStore
import app.buttons.ButtonDeviceFactory
import app.callbacks.Callback
import app.channel.Channel
import app.clock.IntentUtils
import app.contacts.ChannelType
import app.contacts.ChannelVisibility
import app.event.Event
import app.log.AppUtils
import app.net.HttpClient
import app.net.HttpClientImpl
import app.session.ConversationHolder
import app.text.TextCompare
import app.text.TextHelper
import app.ui.AccountDomains
import app.ui.AppServices
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.ui.ActionRunnable3
import com.seldezo.ui.ConsumerUpsellController
import com.seldezo.ui.FindChannelActivity
import com.seldezo.ui.UiTaskRunnable
import com.seldezo.ui.WrappedStorage
import com.seldezo.ui.SeldezoActivityHost
import io.valnetra.d_2
import kotlin.reflect.d0_2
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * The constructor is private, so every instance comes from a secondary constructor that pairs a
 * target and payload type with a kind; startTime must come from SystemClock.elapsedRealtime
 * because each log subtracts it from that clock.
 */
public class ResponseHandler private constructor(
    // 0: upsell image, 1: upsell content, 2: BLE devices, 3: channel search, 4: search suggestions
    private val kind: Int,
    private val startTime: Long,
    private val target: Any,
    private val payload: Any?
) : Callback() {

    /**
     * Used for kinds 0 and 1: for kind 0 the payload is the String key under which the image is
     * stored, and for kind 1 it is cast to AccountDomains when image requests are started.
     */
    constructor(startTime: Long, target: ConsumerUpsellController, payload: Any?, kind: Int) : this(kind, startTime, target, payload)

    /**
     * Channel search (kind 3): the target is the client this handler detaches from when the
     * response arrives, and the payload is the storage that receives the channels or the failure
     * flag.
     */
    constructor(payload: WrappedStorage, target: HttpClientImpl, startTime: Long, s: String) : this(3, startTime, target, payload)

    /**
     * BLE device lookup (kind 2): found devices go to the activity host, and results are logged
     * through the holder's logger when it has one.
     */
    constructor(payload: ConversationHolder, startTime: Long, target: SeldezoActivityHost) : this(2, startTime, target, payload)

    /**
     * Search suggestions (kind 4, handled by the else branch): results are posted to the
     * FindChannelActivity held in the store's extra.
     */
    constructor(target: HttpClientImpl, payload: ResultStore, startTime: Long, s: String) : this(4, startTime, target, payload)

    /**
     * Each branch treats null data as a failed download; a log's elapsed time is elapsedRealtime
     * minus startTime, so a start of 1000 and a current time of 1350 logs 350 ms.
     */
    override fun onSuccess(httpClient: HttpClient?, data: Array<ByteArray>?) {
        when (kind) {
            0 -> {
                if (data == null) {
                    AppServices.logger.error("(UPSELL) Failed to receive image data in " + (SystemClock.elapsedRealtime() - startTime) + " ms")
                } else {
                    try {
                        val controller = target as ConsumerUpsellController
                        val imageId = payload as String
                        // The received chunk arrays are joined into one byte array, and the whole
                        // range from offset 0 is then encoded.
                        val bytes = IntentUtils.joinChunks(data.toList())
                        // If encoding throws IOException, the null reaches !!, and the outer catch
                        // swallows the resulting exception, so no image is stored.
                        val encoded: String = (try {
                            IntentUtils.encodeBytes(0, bytes.size, bytes)
                        } catch (e: IOException) {
                            null
                        })!!
                        // Every image request started by a kind-1 handler writes into the
                        // controller's serverImages, so writes are serialized on the controller
                        // and the map is created on first use; any existing value that is not a
                        // MutableMap is replaced.
                        synchronized(controller) {
                            val map = controller.serverImages as? MutableMap<String, String> ?: LinkedHashMap<String, String>().also { controller.serverImages = it }
                            map[imageId] = encoded
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }

            1 -> {
                val controller = target as ConsumerUpsellController
                // Missing data and unparsable JSON both reach the controller as null content.
                if (data == null) {
                    AppServices.logger.error("(UPSELL) Failed to receive data in " + (SystemClock.elapsedRealtime() - startTime) + " ms")
                    ConsumerUpsellController.onServerContentLoaded(controller, null)
                } else {
                    val json: JSONObject
                    try {
                        // A null decode becomes an empty string, which JSONObject rejects, so it
                        // ends in the same null-content path as malformed JSON.
                        val content = d_2.j(data) ?: ""
                        json = JSONObject(content)
                    } catch (ignored: Throwable) {
                        ConsumerUpsellController.onServerContentLoaded(controller, null)
                        return
                    }
                    try {
                        // The controller receives the content before any image is requested;
                        // images arrive later through separate kind-0 handlers keyed by their
                        // image URL.
                        ConsumerUpsellController.onServerContentLoaded(controller, json)
                        val items = json.optJSONArray("content")
                        val count = items?.length() ?: 0
                        // An item that is not an object, or whose URL has no alternative name from
                        // the account, is skipped; an exception aborts the remaining items and the
                        // event dispatch, because the whole block shares one catch.
                        for (i in 0 until count) {
                            val item = items?.optJSONObject(i) ?: continue
                            val imageUrl = item.optString("image") ?: continue
                            val account = payload as AccountDomains
                            // Each image gets its own client and handler with a fresh start time,
                            // so its logged time counts from this request rather than from the
                            // content request.
                            val response = ResponseHandler(SystemClock.elapsedRealtime(), controller, imageUrl, 0)
                            val client = HttpClientImpl()
                            client.listener = response
                            client.setTimeout(20000)
                            client.sendFile(account.getAltName(imageUrl) ?: continue, null, true, true, null)
                        }
                        d0_2.h?.dispatch(Event(127))
                    } catch (ignored: Throwable) {
                    }
                }
            }

            2 -> {
                val holder = payload as ConversationHolder
                val started = startTime
                val logger = holder.logger
                // Null data is logged only when the holder has a logger, and the host is not
                // called, so no device list is delivered.
                if (data == null) {
                    if (logger != null) {
                        AppUtils.logError("(BLE) Failed to receive data in " + (SystemClock.elapsedRealtime() - started) + " ms", null)
                    }
                } else {
                    val devices = ArrayList<BluetoothLeDevice>()
                    var payloadText: String? = null
                    // Parse errors are swallowed, devices parsed before an error are kept, and
                    // entries the factory returns as null are dropped.
                    try {
                        payloadText = d_2.j(data)
                        val json = JSONObject(payloadText ?: "")
                        val array = json.getJSONArray("bluetoothle")
                        for (i in 0 until array.length()) {
                            val device = ButtonDeviceFactory.parseBluetoothLeDevice(array.optJSONObject(i))
                            if (device != null) {
                                devices.add(device)
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                    // An empty list is logged as an error together with the raw text, but the host
                    // is still called with it.
                    logger?.let { l ->
                        if (devices.isEmpty()) {
                            l.error("(BLE) Received empty data in " + (SystemClock.elapsedRealtime() - started) + " ms (" + payloadText + ")")
                        } else {
                            l.info("(BLE) Received " + devices.size + " devices in " + (SystemClock.elapsedRealtime() - started) + " ms")
                        }
                    }
                    (target as SeldezoActivityHost).onDevicesFound(devices.toTypedArray())
                }
            }

            3 -> {
                // The client's listener is cleared before either branch, so this handler is
                // detached from the client on every path.
                val client = target as HttpClientImpl
                client.listener = null
                val wrapped = payload as WrappedStorage
                val started = startTime
                if (data == null) {
                    // Setting flag marks the search as failed before the storage posts itself to
                    // the UI, and each later failure path repeats these two steps.
                    wrapped.flag = true
                    AppUtils.logError("(SEARCH) Received null channels response in " + (SystemClock.elapsedRealtime() - started) + " ms", null)
                    wrapped.postToUi(wrapped)
                } else {
                    val content = d_2.j(data) ?: ""
                    var json: JSONObject
                    try {
                        json = JSONObject(content)
                    } catch (ignored: Throwable) {
                        wrapped.flag = true
                        AppUtils.logError("(SEARCH) Received bad channels json " + (SystemClock.elapsedRealtime() - started) + " ms", null)
                        wrapped.postToUi(wrapped)
                        return
                    }

                    // error stays empty unless the server sent an error string; return@l3 leaves
                    // the block with error set, while an exception leaves it empty, and that
                    // choice selects the log message below.
                    var error = ""
                    run l3@{
                        try {
                            error = json.optString("error")
                            if (error.isNotEmpty()) {
                                return@l3
                            }
                            val channels = ArrayList<Channel>()
                            // channel_list, subscribers and owner are required and read by the
                            // same index, so a missing array, or a subscribers or owner array
                            // shorter than the names, throws and the whole result counts as
                            // invalid; the other arrays are optional and default to 0 or null.
                            val names = json.getJSONArray("channel_list")
                            val subscribers = json.getJSONArray("subscribers")
                            val owners = json.getJSONArray("owner")
                            val options = json.optJSONArray("channel_options")
                            val topics = json.optJSONArray("channel_description")
                            val status = json.optJSONArray("channel_online")
                            val avatars = json.optJSONArray("channel_thumbs")
                            val times = json.optJSONArray("channel_profile_ts")
                            val intervals = json.optJSONArray("channel_profile_ti")

                            for (i in 0 until names.length()) {
                                val name = names.optString(i, null)
                                // Empty names are skipped without shifting i, so every array stays
                                // aligned to the index of its name.
                                if (!TextHelper.isEmpty(name)) {
                                    val channel = Channel(name)
                                    val accountChannel = channel.profile as ChannelProfile?
                                    val optionValue = if (options != null) options.optInt(i) else 0
                                    // Bits are tested from the strongest down: 64 wins over 4, and
                                    // 4 over 2; options 6 gives PROTECTED, and 67 gives
                                    // PROTECTED_PLUS plus, through bit 1, a loud channel.
                                    val type = when {
                                        (optionValue and 64) != 0 -> ChannelType.PROTECTED_PLUS
                                        (optionValue and 4) != 0 -> ChannelType.PROTECTED
                                        (optionValue and 2) != 0 -> ChannelType.BROADCAST
                                        else -> ChannelType.OPEN
                                    }
                                    channel.setChannelType(type)
                                    val topic = if (topics != null) topics.optString(i) else null
                                    channel.setTopic(topic)
                                    val loud = options != null && (options.optInt(i) and 1) != 0
                                    channel.setLoud(loud)
                                    channel.subscribers = subscribers.getInt(i)
                                    channel.ownerName = owners.getString(i)
                                    channel.onlineCount = if (status != null) status.optInt(i) else 0
                                    // Profile fields are filled only when the new channel carries
                                    // a ChannelProfile, and visibility is derived from the same
                                    // option bits.
                                    if (accountChannel != null) {
                                        accountChannel.visibility = ChannelVisibility.fromOptions(optionValue)
                                        accountChannel.description = channel.description
                                        accountChannel.hasPassword = channel.passwordProtected
                                        accountChannel.thumbs = if (avatars != null) avatars.optString(i) else null
                                        accountChannel.profileInterval = if (intervals != null) intervals.optLong(i, 0L) else 0L
                                        val timestamp = if (times != null) times.optLong(i, 0L) else 0L
                                        // A timestamp below 1, including a missing entry read as
                                        // 0, is stored as 2; so 0 becomes 2 while 1500 is kept.
                                        accountChannel.profileTimestamp = if (timestamp >= 1L) timestamp else 2L
                                    }
                                    channel.setLastSeen(0L)
                                    channels.add(channel)
                                }
                            }

                            AppUtils.logInfo("(SEARCH) Received " + channels.size + " channels in " + (SystemClock.elapsedRealtime() - started) + " ms")
                            // Success hands the list to the activity's UI thread and returns
                            // without setting flag, so the failure handling after the block runs
                            // only on a server error or an exception.
                            val ui = UiTaskRunnable(wrapped, wrapped, 2, channels)
                            (wrapped.owner as FindChannelActivity).runOnUiThread(ui)
                            return
                        } catch (ignored: Throwable) {
                        }
                    }

                    wrapped.flag = true
                    if (error.isEmpty()) {
                        AppUtils.logError("(SEARCH) Received invalid channels in " + (SystemClock.elapsedRealtime() - started) + " ms (" + content + ")", null)
                    } else {
                        AppUtils.logError("(SEARCH) Failed to get channels in " + (SystemClock.elapsedRealtime() - started) + " ms (" + error + ")", null)
                    }
                    wrapped.postToUi(wrapped)
                }
            }

            else -> {
                val client = target as HttpClientImpl
                client.listener = null
                val store = payload as ResultStore
                val started = startTime
                if (data == null) {
                    AppUtils.logError("(SEARCH SUGGESTIONS) Received null suggestions response in " + (SystemClock.elapsedRealtime() - started) + " ms", null)
                    // Unlike the channel search, suggestion failures set no flag; the store only
                    // posts itself to the UI.
                    store.postToUi()
                } else {
                    val content = d_2.j(data)
                    val json: JSONArray
                    try {
                        json = JSONArray(content)
                    } catch (ignored: Throwable) {
                        AppUtils.logError("(SEARCH SUGGESTIONS) Received bad suggestions json " + (SystemClock.elapsedRealtime() - started) + " ms", null)
                        store.postToUi()
                        return
                    }
                    try {
                        val suggestions = ArrayList<String>()
                        // Every element must be a JSONObject, since any other element throws and
                        // discards the whole list, while an object without text adds an empty
                        // string.
                        for (i in 0 until json.length()) {
                            val suggestion = (json[i] as JSONObject).optString("text")
                            suggestions.add(suggestion)
                        }
                        AppUtils.logInfo("(SEARCH SUGGESTIONS) Received " + suggestions.size + " suggestions in " + (SystemClock.elapsedRealtime() - started) + " ms")
                        // The store's count and storage are passed unchanged, together with the
                        // list, to the activity's UI thread.
                        val ui = ActionRunnable3(store, store.count, store.storage as String?, suggestions, 1)
                        (store.extra as FindChannelActivity).runOnUiThread(ui)
                    } catch (ignored: Throwable) {
                        AppUtils.logError("(SEARCH SUGGESTIONS) Received invalid suggestions in " + (SystemClock.elapsedRealtime() - started) + " ms (" + content + ")", null)
                        store.postToUi()
                    }
                }
            }
        }
    }

    /**
     * Failures mirror the null-data paths of onSuccess with the code and message appended: kinds
     * 1, 3 and 4 notify their consumer as they do for missing data, while kinds 0 and 2 only log.
     */
    override fun onFailure(httpClient: HttpClient?, code: Int, message: String?, data: Array<ByteArray>?) {
        when (kind) {
            0 -> AppServices.logger.error("(UPSELL) Failed to receive image data in " + (SystemClock.elapsedRealtime() - startTime) + " ms (" + code + "; " + message + ")")

            1 -> {
                AppServices.logger.error("(UPSELL) Failed to receive content data in " + (SystemClock.elapsedRealtime() - startTime) + " ms (" + code + "; " + message + ")")
                ConsumerUpsellController.onServerContentLoaded(target as ConsumerUpsellController, null)
            }

            2 -> {
                // Without a holder logger this failure leaves no trace, and the host is never
                // told.
                val logger = (payload as ConversationHolder).logger
                logger?.error("(BLE) Failed to receive data in " + (SystemClock.elapsedRealtime() - startTime) + " ms (" + code + "; " + message + ")")
            }

            3 -> {
                val client = target as HttpClientImpl
                client.listener = null
                val wrapped = payload as WrappedStorage
                wrapped.flag = true
                TextCompare.isEqual(message, "timeout")
                AppUtils.logError("(SEARCH) Failed to receive channels in " + (SystemClock.elapsedRealtime() - startTime) + " ms (" + code + "; " + message + ")", null)
                wrapped.postToUi(wrapped)
            }

            else -> {
                // As on success, the listener is cleared first, so the client no longer refers to
                // this handler.
                val client = target as HttpClientImpl
                client.listener = null
                val store = payload as ResultStore
                TextCompare.isEqual(message, "timeout")
                AppUtils.logError("(SEARCH SUGGESTIONS) Failed to receive suggestions in " + (SystemClock.elapsedRealtime() - startTime) + " ms (" + code + "; " + message + ")", null)
                store.postToUi()
            }
        }
    }
}
