package app.history4

import app.core.SessionStateHolder
import codec.CodecFactory
import com.seldezo.ui.HistoryListProvider
import com.seldezo.ui.history.WaveformData
import core.Logger
import app.history5.HistoryItem
import app.history3.MessageStore
import inject.InstanceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import messages.VoiceHistoryItem

class WaveformLoader(
    val decodeDispatcher: CoroutineDispatcher,
    val loadDispatcher: CoroutineDispatcher,
    val logger: Logger,
    val historyList: HistoryListProvider,
    val codecFactoryProvider: InstanceProvider<*>
) : suspend (HistoryItem) -> WaveformData? {

    /** The item that [load] reads, for a loader made for one item. */
    private var item: app.history3.MessageItem? = null

    /** A loader for [item] alone, on the dispatchers and sources of [loader]. */
    constructor(item: app.history3.MessageItem, loader: WaveformLoader) :
        this(loader.decodeDispatcher, loader.loadDispatcher, loader.logger, loader.historyList, loader.codecFactoryProvider) {
        this.item = item
    }

    /** Where the stored audio comes from: the dispatcher that loads it. */
    val source: CoroutineDispatcher get() = loadDispatcher

    /** The waveform of this loader's item; null for a non-voice item, as [invoke] gives it. */
    suspend fun load(): WaveformData? = (item as? HistoryItem)?.let { invoke(it) }

    /**
     * Non-voice and unavailable items yield null; a waveform already on the item is returned
     * without decoding.
     */
    override suspend fun invoke(voiceItem: HistoryItem): WaveformData? = withContext(decodeDispatcher) {
        val item = voiceItem
        if (item !is VoiceHistoryItem) return@withContext null
        if (item.deleted) return@withContext null
        item.waveform?.let { return@withContext it }
        // Loading the stored audio runs on loadDispatcher, decoding on decodeDispatcher; if the
        // load returns null, the whole call returns null.
        val historyItem = withContext(loadDispatcher) {
            (historyList.get() as MessageStore?)?.getAudioData(item, false)
        } ?: return@withContext null
        val result = kotlin.jvm.internal.Ref.IntRef()
        val codecFactory = codecFactoryProvider.get() as CodecFactory
        // The item keeps its codec's name in messageId, as the history player reads it.
        val codec = codecFactory.getPlayer(com.facebook.internal.j0_2.codecId(item.messageId)) ?: return@withContext null
        codec.setPriority(historyItem.packetDuration)
        val header = codec.readBuffer() ?: ByteArray(0)
        // Decode the stored audio once to extract the waveform levels: the decoder reads the
        // packets one by one, with the empty chunk in place of a missing one, and meters them.
        codec.setListener(SessionStateHolder(this@WaveformLoader, historyItem.data, result, header, 17))
        codec.writeBufferAsync(historyItem.header, 0, true, item)
        val decoded = codec.getPendingTask()
        val data = decoded?.levels?.let { WaveformData(it) }
        // Only a successful decode is cached on the item and pushed to the list, so a failed
        // decode is retried on the next call.
        if (data != null) {
            item.waveform = data
            (historyList.get() as MessageStore?)?.updateItem(item)
        }
        data
    }
}
