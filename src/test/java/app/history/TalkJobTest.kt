/*
 * Exercises the voice path through the injected component. It records from Robolectric's audio
 * input into Opus packets that the history keeps, and plays a stored Opus message to the audio
 * track. It also receives streams through MessageManagerImpl directly or through
 * ChatSessionBridge. Each receive test opens a session, hands on its packets, ends it, and reads
 * the stored entry back with loadMessages and getAudioData. The queued helper tells whether the
 * route has taken an incoming message, and one test checks that this happens only once the jitter
 * buffer is full.
 */
package app.history

import app.account2.ButtonType
import app.channel.Channel
import app.history3.MessageStore
import app.messages.VoiceController
import app.session.ChatSessionBridge
import app.session.IncomingMessage
import app.session.MessageManagerImpl
import app.session.OutgoingVoiceMessage
import app.account3.AccountManager2
import app.crypto.CryptoEngine
import app.net.PacketParser
import app.ui.AppServices
import app.ui.Address2
import app.history5.ListEntry
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusDecoder
import io.github.jaredmdobson.concentus.OpusEncoder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.facebook.internal.j0_2
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class TalkJobTest {
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    /**
     * Three packets of 2, 3 and 1 bytes, so a wrong order or merged packets change the compared
     * lists.
     */
    private val packets = listOf(byteArrayOf(10, 11), byteArrayOf(20, 21, 22), byteArrayOf(30))

    /** The route plays [message], has it waiting to play, or has played it already (it made its decoder). */
    private fun queued(voice: MessageManagerImpl, message: IncomingMessage) =
        voice.route.pendingMessage === message || voice.route.pendingList.contains(message) || message.silence != null

    @Test
    fun holdingTalkOnAChannelRecordsTheMicrophoneAsOpusPacketsThatTheHistoryKeepsWhenTalkEnds() {
        val voice = component.voiceControllerProvider.get() as VoiceController
        val store = component.messageStoreProvider.get() as MessageStore
        // A channel that is online at its server location.
        val dispatch = Channel("dispatch").apply { setAccessLevel(2); setAddress(Address2("127.0.0.2:1")) }
        // The microphone (Robolectric's audio input) hears a tone, a block every 20 ms.
        var phase = 0.0
        // Each read sleeps 20 ms and fills the buffer with a sine of amplitude 8000 that advances
        // 0.35 radians per sample. phase lives outside the source, so the tone continues across
        // reads.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * Math.sin(phase)).toInt().toShort().also { phase += 0.35 }
                return sizeInShorts
            }
        })

        // The talk button is held with the channel selected (PttButtonsViewModel hands it on so).
        val message = voice.getSessionForButton(ButtonType.Screen, null, dispatch, null, null) as OutgoingVoiceMessage
        assertSame(dispatch, message.getOwner())
        assertTrue(voice.isSending())
        // The empty step makes waitFor only poll; at least three packets must be recorded before
        // the button is released.
        assertTrue(AppTestSupport.waitFor({}) { message.items.size >= 3 })

        // The button is let go.
        voice.releaseSession()
        // The message is read as stopped and stored straight after releaseSession, with no wait in
        // between.
        assertTrue(message.stopped)
        val kept = store.loadMessages(dispatch, 10, null, null, 1, null, null)!!.items.single()
        // assertSame: the history holds the very entry that the outgoing message built.
        assertSame(message.message, kept)
        val audio = store.getAudioData(kept, false)
        assertTrue(audio.data!!.size >= 3)
        // Each packet is Opus and holds the tone.
        val decoder = OpusDecoder(16000, 1)
        for (packet in audio.data!!) {
            // 1920 samples is 120 ms at 16 kHz.
            val samples = ShortArray(1920)
            val count = decoder.decode(packet, 0, packet.size, samples, 0, samples.size, false)
            // At 16 samples per ms, a packet of packetDuration ms decodes to at most
            // packetDuration × 16 samples; for example, 20 ms gives at most 320.
            assertTrue(count in 1..audio.packetDuration * 16)
            // A peak above 1000 shows that the decoded audio holds the 8000-amplitude tone rather
            // than silence.
            assertTrue(samples.take(count).maxOf { Math.abs(it.toInt()) } > 1000)
        }
    }

    @Test
    fun aStoredOpusMessagePlaysItsAudioWhenItsPlayButtonIsPressed() {
        val store = component.messageStoreProvider.get() as MessageStore
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        // A stored voice message of 60 ms Opus packets of a tone, without a codec header.
        val encoder = OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP)
        // 960 samples at 16 kHz are 60 ms, matching the packet duration of 60 given to
        // applyContent.
        val tone = ShortArray(960) { (8000 * Math.sin(it * 0.35)).toInt().toShort() }
        // Each packet is encoded into a 1275-byte buffer; encode returns the length written, and
        // copyOf trims the packet to it.
        val audio = List(5) { ByteArray(1275).let { out -> out.copyOf(encoder.encode(tone, 0, tone.size, out, 0, out.size)) } }
        val message = ListEntry().apply {
            itemId = "0123456789abcdef0123456789abcdef"
            setEntryTime(dispatch, 5_000L)
            storageKey = dispatch.getSearchKey()
        }
        store.insert(message)
        // A null header: the stored message has no codec header.
        message.applyContent("opus", null, audio, 60)
        store.requeueItem(message, false)
        val played = ByteArrayOutputStream()
        // The listener collects every byte handed to the audio track; the list is read from the
        // test thread too, hence the synchronized blocks.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> synchronized(played) { played.write(data) } }

        // Play, as the history row's play button does (HistoryViewModel.onPlayClick).
        val player = component.messagePlayerProvider.get()
        player.setSource(message, null, null)
        player.play()
        // 5 packets × 960 samples × 2 bytes per 16-bit sample = 9600 bytes, the whole message.
        assertTrue(AppTestSupport.waitFor { synchronized(played) { played.size() } >= 5 * 960 * 2 })
        val samples = synchronized(played) { ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer() }
        // The bytes are read as little-endian 16-bit samples; a peak above 1000 means the tone,
        // not silence, reached the track.
        assertTrue((0 until samples.limit()).maxOf { Math.abs(samples.get(it).toInt()) } > 1000)
    }

    @Test
    fun aReceivedVoiceMessageIsStoredWithItsAudioAndQueuedToPlay() {
        val voice = component.voiceControllerProvider.get() as MessageManagerImpl
        val store = component.messageStoreProvider.get() as MessageStore
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        val header = byteArrayOf(7, 7, 7)

        // The client opens the session of the incoming stream, hands on its packets and its end.
        val session = voice.startSession(dispatch, 4, header, 20, null, null, "uumid-1", false)!!
        packets.forEachIndexed { index, packet -> voice.onPacketReceived(session.id, index, packet) }
        // Called with true and the packet count of 3 to end the stream; the result is cast to the
        // IncomingMessage that is compared with the history.
        val message = voice.createMessageSession(dispatch, session.id, true, packets.size) as IncomingMessage

        val kept = store.loadMessages(dispatch, 10, null, null, 1, null, null)!!.items.single()
        assertSame(message.historyItem, kept)
        val audio = store.getAudioData(kept, false)
        assertArrayEquals(header, audio.header)
        assertEquals(packets.map { it.toList() }, audio.data!!.map { it.toList() })
        assertEquals(20, audio.packetDuration)
        // The route must have taken the message, whether it is playing, pending or already played.
        assertTrue(queued(voice, message))
    }

    @Test
    fun aStreamThatTheConnectionHandsOnIsQueuedToPlayOnceItsBufferFillsAndKeptWhenItEnds() {
        val voice = component.voiceControllerProvider.get() as MessageManagerImpl
        val store = component.messageStoreProvider.get() as MessageStore
        // The connection's listener: ServerConnection hands each audio packet (command 1) to onData.
        val connection = ChatSessionBridge(component.chatSessionProvider.get())
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        // 20 ms packets; the initial jitter buffer (jitterBufferSize, 800 ms) holds 40 of them.
        val stream = List(41) { byteArrayOf(it.toByte(), 1) }

        val session = voice.startSession(dispatch, 4, null, 20, null, null, "uumid-2", false)!!
        // Opened with false and 0 before any data arrives, so the message exists while the stream
        // is still coming in.
        val message = voice.createMessageSession(dispatch, session.id, false, 0) as IncomingMessage
        stream.take(39).forEachIndexed { index, packet -> connection.onData(session.id, index, packet) }
        // 39 packets × 20 ms = 780 ms, short of the 800 ms buffer.
        assertFalse(queued(voice, message))
        // The 40th packet brings the total to 800 ms.
        connection.onData(session.id, 39, stream[39])
        // The buffer is full: the message plays while the rest of the stream still arrives.
        assertTrue(queued(voice, message))
        connection.onData(session.id, 40, stream[40])

        // Ends the stream with all 41 packets; the stored audio must hold each of them in order,
        // including the one that arrived after playing began.
        voice.createMessageSession(dispatch, session.id, true, stream.size)
        val kept = store.loadMessages(dispatch, 10, null, null, 1, null, null)!!.items.single()
        assertEquals(stream.map { it.toList() }, store.getAudioData(kept, false).data!!.map { it.toList() })
    }

    @Test
    fun aVoiceMessageThatTheServerHandsOnIsStoredWithThePacketsOfItsMessageIdAndQueuedToPlay() {
        val voice = component.voiceControllerProvider.get() as MessageManagerImpl
        val store = component.messageStoreProvider.get() as MessageStore
        val connection = ChatSessionBridge(component.chatSessionProvider.get())
        // The channel signs its commands with its key pair.
        val keys = (component.cryptoEngineProvider.get() as CryptoEngine).generateKeys()
        // The public key is set on the channel through setLocation, and the channel is added to
        // the account's contacts before any command arrives.
        val dispatch = Channel("dispatch").apply { setAccessLevel(2); setLocation(keys.publicKey) }
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(dispatch)
        // ServerConnection hands each command on with its parsed packet and its JSON.
        fun command(json: String): Boolean {
            // Each command is signed with keys under the name "dispatch", then parsed back into a
            // PacketParser as the connection would receive it.
            val bytes = j0_2.J(false, json.toByteArray(), "dispatch", null, null, false, null, null, null, null, true, keys)!!
            val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
            // handleResponse gets both the parsed packet and the same JSON; its Boolean result is
            // asserted by the callers.
            return connection.handleResponse(false, null, packet, JSONObject(json))
        }

        // message_id 77 opens the stream, whose packets then arrive on id 77, so the stored entry
        // is the message with this id.
        assertTrue(command("""{"command":"message","message_id":"77","to":"me","codec":"opus","duration":20,"codec_header":"BwcH","uumid":"uumid-3"}"""))
        packets.forEachIndexed { index, packet -> connection.onData(77, index, packet) }
        // message_end gives size 3, the number of packets sent on id 77.
        assertTrue(command("""{"command":"message_end","message_id":77,"size":3}"""))

        val kept = store.loadMessages(dispatch, 10, null, null, 1, null, null)!!.items.single()
        val audio = store.getAudioData(kept, false)
        assertArrayEquals(byteArrayOf(7, 7, 7), audio.header)
        assertEquals(packets.map { it.toList() }, audio.data!!.map { it.toList() })
        // Called with false and 0 for id 77, after the stream has ended, to get the
        // IncomingMessage that the route must already hold.
        val message = voice.createMessageSession(dispatch, 77, false, 0) as IncomingMessage
        assertTrue(queued(voice, message))
    }
}
