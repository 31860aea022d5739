package app.history4

import audio.DecodeCallback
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

    /**
     * Non-voice and unavailable items yield null; a waveform already on the item is returned
     * without decoding.
     */
    override suspend fun invoke(voiceItem: HistoryItem): WaveformData? = withContext(decodeDispatcher) {
        val item = voiceItem
        if (item !is VoiceHistoryItem) return@withContext null
        if (item.isUnavailable()) return@withContext null
        item.waveform?.let { return@withContext it }
        // Loading the stored audio runs on loadDispatcher, decoding on decodeDispatcher; if the
        // load returns null, the whole call returns null.
        val historyItem = withContext(
            loadDispatcher,
            LoadHistoryCoroutine(item, this@WaveformLoader),
        ) ?: return@withContext null
        val result = kotlin.jvm.internal.g0_2()
        val codecFactory = codecFactoryProvider.get() as CodecFactory
        val codec = codecFactory.create(com.facebook.internal.j0_2.Y(item.codecName))
        val header = codec.header() ?: ByteArray(0)
        // Decode the stored audio once to extract the waveform levels.
        codec.setListener(DecodeCallback(this@WaveformLoader, historyItem.id, result, header, 17))
        codec.decode(historyItem.audioData, 0, true, item)
        val decoded = codec.result()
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
