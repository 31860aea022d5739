/*
 * Plays PCM from a provider-supplied AudioDecoderBase through an AudioTrack, polling with
 * stop.sleep until the audio has played or the LoadRequest is cancelled. playFile and playAsset
 * open a source on a fresh decoder, pass it to playDecoded, then reset the decoder. playDecoded
 * reads the format from the WaveFileImpl under its lock, accepts only mono or stereo at 8 or 16
 * bits, and streams when the reported duration exceeds 500, otherwise loads every sample into a
 * static track. Both paths end with awaitPlaybackEnd, then stop, flush and release the track.
 */
package audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import app.audio2.AudioDecoderBase
import app.audio2.AudioStreamBase
import app.clock.LoadRequest
import app.clock.TimeSource
import app.clock.copyBytes
import app.clock.copyShorts
import app.log.AppUtils
import com.seldezo.platform.audio.WaveFileImpl
import com.seldezo.ui.ListViewAdapters
import app.inject.Provider
import kotlin.math.max
import kotlin.math.min

/**
 * Plays raw 8 or 16 bit PCM from a decoder via AudioTrack, either from a static buffer or streaming.
 * Use playFile or playAsset.
 */
class WaveAudioPlayer(
    val context: Context?,
    val time: TimeSource,
    val waveFileFactory: Provider<AudioDecoderBase>,
) : AudioPlayer {
    /**
     * Returns false when the decoder rejects the filename; otherwise returns playDecoded's result,
     * resetting the decoder once it returns.
     */
    override fun playFile(filename: String, volume: Int, streamType: Int, stop: LoadRequest): Boolean {
        val decoder = waveFileFactory.get()
        if (decoder.setSource(filename)) {
            val playback = playDecoded(decoder, volume, streamType, stop)
            decoder.reset()
            return playback
        }
        return false
    }

    /**
     * The provider's decoder must be a WaveFileImpl or the cast throws. Opening runs under the
     * impl's lock: a non-zero handle returns false without touching the asset, and any failure,
     * including a null context, is logged and treated as not opened.
     */
    override fun playAsset(asset: String, volume: Int, streamType: Int, stop: LoadRequest): Boolean {
        val decoder = waveFileFactory.get()
        val impl = decoder as WaveFileImpl
        var ok: Boolean
        synchronized(impl) {
            try {
                if (impl.handle != 0) {
                    return false
                }
                ok = impl.openResource(context!!.assets.openFd(asset))
            } catch (e: Throwable) {
                ok = false
                AppUtils.logError("(WAVE) Failed to open asset file $asset", e)
            }
        }
        if (ok) {
            val playback = playDecoded(decoder, volume, streamType, stop)
            decoder.reset()
            return playback
        }
        return false
    }

    /** Plays decoded PCM; long input is streamed, short input is played from a static buffer. */
    fun playDecoded(decoder: AudioDecoderBase, volume: Int, streamType: Int, stop: LoadRequest): Boolean {
        // The decoder must be a WaveFileImpl; each format field is read under its lock.
        val impl = decoder as WaveFileImpl
        val channelCount = synchronized(impl) { impl.channels }
        val bitDepth = synchronized(impl) { impl.sampleSize }
        val sampleRate = synchronized(impl) { impl.sampleRate }
        val minBitDepth = 8
        val maxBitDepth = 16
        val maxChannels = 2
        val minSampleRate = 1
        // Rejects anything but 1 or 2 channels, 8 or 16 bits, or a sample rate below 1, before any
        // AudioTrack is built.
        if ((channelCount != 1 && channelCount != maxChannels) ||
            (bitDepth != minBitDepth && bitDepth != maxBitDepth)
            || sampleRate < minSampleRate) {
            return false
        }
        val duration = synchronized(impl) { impl.duration }
        // A reported duration above 500 selects streaming; 500 or less loads everything into a
        // static buffer.
        if (duration > 500) {
            // 2. Playing as streaming
            val bytesPerSample = bitDepth / minBitDepth
            val channelMask = if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
            val encoding = if (bitDepth == minBitDepth) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
            // getMinBufferSize returns a byte count, or a negative error code for an unsupported
            // format, which the check below turns into false.
            val bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding)
            if (bufferSize < 1) {
                // Not supported
                return false
            }
            // The byte size becomes a sample count so one staging buffer fills the track buffer:
            // 7056 bytes at 16 bits gives 3528 shorts, at 8 bits 7056 bytes.
            val samplesPerBuffer = bufferSize / bytesPerSample
            // Any exception while building the format, attributes or track yields null, which
            // leads to returning false.
            val player = try {
                val audioFormat = AudioFormat.Builder()
                    .setEncoding(encoding)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .build()
                val audioAttributes = AudioAttributes.Builder().setLegacyStreamType(streamType).build()
                val builder = AudioTrack.Builder()
                    .setAudioFormat(audioFormat)
                    .setAudioAttributes(audioAttributes)
                    .setBufferSizeInBytes(bufferSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                // Low-latency performance mode exists only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                }

                builder.build()
            } catch (_: Throwable) {
                null
            }
            if (player != null) {
                // Only an initialized track is fed; any other state releases the track and returns
                // false.
                if (player.state == AudioTrack.STATE_INITIALIZED) {
                    // Volume is converted by levelToGain; a failure to set it is ignored and
                    // playback goes on.
                    val level = AudioStreamBase.levelToGain(volume)
                    try {
                        player.setVolume(level)
                    } catch (_: Throwable) {}

                    // Both staging arrays hold samplesPerBuffer entries and only the one matching
                    // the bit depth is used. bufferPosition is its fill level, and frameCount is
                    // the total number of samples written, counted over all channels.
                    val buffer = ByteArray(samplesPerBuffer)
                    val shorts = ShortArray(samplesPerBuffer)
                    var bufferPosition = 0
                    var endOfInputReached = false
                    var started = false
                    var frameCount = 0L
                    // tailPlayedAt is the time of the first write and startedAt the estimated
                    // start of audible playback; zero means not yet known.
                    var tailPlayedAt: Long = 0L
                    var startedAt: Long = 0L
                    val feedInterval = 20L
                    try {
                    // Each pass first tries to fix the start time, then either reads more input or
                    // waits for the written audio to finish.
                    while (!stop.cancelled) {
                        // Once the head moves, the start is back-dated by the audio already
                        // played, but not earlier than 20 ms after the first write. Example: a
                        // head of 4410 frames at 44100 Hz is 100 ms, so startedAt is now minus 100
                        // unless that falls before tailPlayedAt plus 20.
                        if (!started && frameCount > 0L) {
                            // Check if start playing
                            val head = player.playbackHeadPosition
                            if (head > 0) {
                                val audioMsDuration = head * 1000L / sampleRate
                                startedAt = max(feedInterval + tailPlayedAt, time.currentTimeMillis() - audioMsDuration)
                                started = true
                            }
                        }

                        if (!endOfInputReached) {
                            if (bytesPerSample == 1) {
                                // Reads up to one buffer of 8-bit samples; null is treated as end
                                // of input.
                                val bytes = decoder.readBytes(samplesPerBuffer)
                                if (bytes != null) {
                                    var loaded = 0
                                    // Copies decoded data into the staging buffer in chunks;
                                    // whenever it is full the whole buffer goes to the track and
                                    // the position resets. The first full write also starts the
                                    // track and records tailPlayedAt. Cancellation stops the copy
                                    // mid-read.
                                    while (loaded < bytes.size && !stop.cancelled) {
                                        val copyLength = min(bytes.size - loaded, buffer.size - bufferPosition)
                                        copyBytes(bytes, loaded, copyLength, buffer, bufferPosition)
                                        loaded += copyLength
                                        bufferPosition += copyLength
                                        if (bufferPosition == buffer.size) {
                                            player.write(buffer, 0, samplesPerBuffer)
                                            if (frameCount == 0L) {
                                                // Play
                                                ListViewAdapters.startTrack(player)
                                                tailPlayedAt = time.currentTimeMillis()
                                            }
                                            frameCount += bufferPosition
                                            bufferPosition = 0
                                        }
                                    }
                                } else {
                                    // At end of input a partly filled buffer is padded with
                                    // silence and written whole, but frameCount grows only by the
                                    // real samples, so the end estimate leaves out the padding.
                                    if (bufferPosition > 0) {
                                        // Tail
                                        buffer.fill(0, bufferPosition, samplesPerBuffer)
                                        player.write(buffer, 0, samplesPerBuffer)
                                        if (frameCount == 0L) {
                                            ListViewAdapters.startTrack(player)
                                            tailPlayedAt = time.currentTimeMillis()
                                        }
                                        frameCount += bufferPosition
                                        bufferPosition = 0
                                    }

                                    // The buffer is zeroed so that later writes while waiting for
                                    // the start feed only silence.
                                    buffer.fill(0, 0, samplesPerBuffer)
                                    endOfInputReached = true
                                }
                            } else {
                                // Same flow as the 8-bit branch, using shorts for 16-bit samples.
                                val values = decoder.readShorts(samplesPerBuffer)
                                if (values != null) {
                                    var loaded = 0
                                    while (loaded < values.size && !stop.cancelled) {
                                        val copyLength = min(values.size - loaded, shorts.size - bufferPosition)
                                        copyShorts(values, loaded, copyLength, shorts, bufferPosition)
                                        loaded += copyLength
                                        bufferPosition += copyLength
                                        if (bufferPosition == shorts.size) {
                                            player.write(shorts, 0, samplesPerBuffer)
                                            if (frameCount == 0L) {
                                                ListViewAdapters.startTrack(player)
                                                tailPlayedAt = time.currentTimeMillis()
                                            }
                                            frameCount += bufferPosition
                                            bufferPosition = 0
                                        }
                                    }
                                } else {
                                    if (bufferPosition > 0) {
                                        // Tail
                                        shorts.fill(0, bufferPosition, samplesPerBuffer)
                                        player.write(shorts, 0, samplesPerBuffer)
                                        if (frameCount == 0L) {
                                            ListViewAdapters.startTrack(player)
                                            tailPlayedAt = time.currentTimeMillis()
                                        }
                                        frameCount += bufferPosition
                                        bufferPosition = 0
                                    }

                                    shorts.fill(0, 0, samplesPerBuffer)
                                    endOfInputReached = true
                                }
                            }
                        } else {
                            // Input is exhausted, waiting until the tail is played
                            if (startedAt > 0) {
                                // frameCount is in samples over all channels, so dividing by
                                // channels and rate gives milliseconds. Example: 88200 samples in
                                // stereo at 44100 Hz is 1000 ms, so the end is expected 1000 ms
                                // after startedAt.
                                val audioMsLeft = 1000L * frameCount / channelCount / sampleRate
                                val endsAt = audioMsLeft + startedAt
                                val waitTime = endsAt - time.currentTimeMillis()
                                // The head position is in frames; multiplying by channels compares
                                // it with frameCount in samples. Waiting continues while either
                                // the time estimate or the head says audio remains.
                                val head = player.playbackHeadPosition * channelCount
                                if (waitTime > 0 || head < frameCount) {
                                    stop.sleep(min(20L, waitTime))
                                } else {
                                    break
                                }
                            } else {
                                // While no start has been seen, the zeroed buffer is written again
                                // every 20 ms so the track keeps consuming data until its head
                                // moves.
                                stop.sleep(20L)
                                if (bytesPerSample == 1) player.write(buffer, 0, samplesPerBuffer) else player.write(shorts, 0, samplesPerBuffer)
                            }
                        }
                    }

                    } finally {
                    // Runs after normal end, cancellation or an error: wait for buffered audio, stop,
                    // flush, release.
                    awaitPlaybackEnd(player, stop)
                    ListViewAdapters.stopTrack(player)
                    try {
                        player.flush()
                    } catch (e: Throwable) {
                        AppUtils.logError("Failed to flush player", e)
                    }

                    ListViewAdapters.releaseTrack(player)
                    }
                    // Reports success only when at least one buffer was written to the track.
                    return frameCount > 0
                } else {
                    // A track that did not initialize is released; the thrown exception is caught
                    // at once, so the method falls through to return false.
                    try {
                        ListViewAdapters.releaseTrack(player)
                        throw RuntimeException("audio track is in a bad state")
                    } catch (_: Throwable) {}
                }
            }

            return false
        } else {
            // 1. Playing from a static buffer
            val bytesPerSample = bitDepth / 8
            if ((channelCount != 1 && channelCount != maxChannels) ||
                (bitDepth != minBitDepth && bitDepth != maxBitDepth)
                || sampleRate < minSampleRate) {
                return false
            }
            // A sample count below 1 means nothing to play.
            val count = synchronized(impl) { impl.sampleCount }
            if (count < 1) {
                return false
            }
            var length = 0
            // All samples are read at once in the width matching the bit depth; length is the
            // number obtained, and a null or empty read returns false.
            val bytes = if (bytesPerSample == 1) decoder.readBytes(count) else null
            val shorts = if (bytesPerSample == 2) decoder.readShorts(count) else null
            if (bytes != null) {
                length = bytes.size
            } else {
                if (shorts != null) {
                    length = shorts.size
                }
            }
            if (length < 1) {
                return false
            }
            // The static buffer holds every sample: for example 1000 16-bit samples need 2000
            // bytes.
            val player = try {
                val encoding = if (bitDepth == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
                val channelMask = if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
                val audioFormat = AudioFormat.Builder()
                    .setEncoding(encoding)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .build()
                val audioAttributes = AudioAttributes.Builder().setLegacyStreamType(streamType).build()
                val builder = AudioTrack.Builder()
                    .setAudioFormat(audioFormat)
                    .setAudioAttributes(audioAttributes)
                    .setBufferSizeInBytes(bytesPerSample * length)
                    .setTransferMode(AudioTrack.MODE_STATIC)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                }

                val player = builder.build()
                // A correctly built static track sits in STATE_NO_STATIC_DATA until data is
                // written; any other state releases it and, through the caught exception, returns
                // false.
                if (player.state != AudioTrack.STATE_NO_STATIC_DATA) {
                    // Not supported
                    ListViewAdapters.releaseTrack(player)
                    throw RuntimeException("audio track is in a bad state")
                }
                player
            } catch (_: Throwable) {
                null
            }
            if (player == null) {
                return false
            }
            // Volume is applied and all data written before the track starts, as a static track
            // requires.
            if (bytes != null) {
                val level = AudioStreamBase.levelToGain(volume)
                try {
                    player.setVolume(level)
                } catch (_: Throwable) {}

                player.write(bytes, 0, bytes.size)
            }
            if (shorts != null) {
                val level = AudioStreamBase.levelToGain(volume)
                try {
                    player.setVolume(level)
                } catch (_: Throwable) {}

                player.write(shorts, 0, shorts.size)
            }

            // startTime marks the start request; the loop polls every 5 ms until the head moves.
            ListViewAdapters.startTrack(player)
            val startTime = time.currentTimeMillis()
            val feedInterval = 20L
            var startedAt:Long = 0
            var endOfInputReached = false
            while (!stop.cancelled) {
                if (!endOfInputReached) {
                    // Check if start playing
                    val head = player.playbackHeadPosition
                    // Once the head moves, startedAt is the later of now and startTime plus 20 ms,
                    // minus the audio already played. Example: now is startTime plus 50 and the
                    // head is 2205 frames at 22050 Hz, which is 100 ms, so startedAt is startTime
                    // minus 50.
                    if (head > 0) {
                        val audioMsDuration = head * 1000 / sampleRate
                        startedAt = time.currentTimeMillis()
                        startedAt = maxOf(startedAt, feedInterval + startTime) - audioMsDuration
                        endOfInputReached = true
                    }
                }

                // The expected end is startedAt plus the clip length in milliseconds: 44100 mono
                // samples at 44100 Hz end 1000 ms later. The loop exits only when that time has
                // passed and the head, counted in samples, has reached length; otherwise it sleeps
                // at least 5 ms.
                if (startedAt > 0) {
                    // End
                    val endsAt = 1000L * length / channelCount / sampleRate + startedAt
                    val waitTime = endsAt - time.currentTimeMillis()
                    val head = player.playbackHeadPosition * channelCount
                    if (waitTime > 0 || head < length) {
                        stop.sleep(max(5L, waitTime))
                    } else {
                        break
                    }
                } else {
                    if (endOfInputReached) {
                        stop.sleep(feedInterval)
                    } else {
                        stop.sleep(5L)
                    }
                }
            }

            // Teardown matches the streaming path, but this path returns true even after
            // cancellation.
            awaitPlaybackEnd(player, stop)
            ListViewAdapters.stopTrack(player)
            try {
                player.flush()
            } catch (e: Throwable) {
                AppUtils.logError("Failed to flush player", e)
            }

            ListViewAdapters.releaseTrack(player)
            return true
        }
    }

    /** Waits for the audio still buffered in the track; Bluetooth outputs get the full buffer time. */
    private fun awaitPlaybackEnd(player: AudioTrack, stop: LoadRequest) {
        // The wait is the track's minimum buffer size turned into time as size times 1000 over
        // channels and rate. Example: 7056 in stereo at 44100 Hz gives 80 ms; for any route other
        // than Bluetooth SCO or A2DP it is cut to a fifth, 16 ms. A zero rate or channel count
        // gives no wait.
        val bufferSize = AudioTrack.getMinBufferSize(player.sampleRate, player.channelConfiguration, player.audioFormat)
        val sampleRate = player.sampleRate
        val channelCount = player.channelCount
        var audioLeftMs = if (sampleRate > 0 && channelCount > 0) bufferSize * 1000L / channelCount / sampleRate else 0L
        val routedDeviceType = player.routedDevice?.type
        if (routedDeviceType != AudioDeviceInfo.TYPE_BLUETOOTH_SCO && routedDeviceType != AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
            audioLeftMs /= 5
        }

        // The cancellation check and waitFor run under the request's lock, so no wait begins on a
        // request already cancelled.
        synchronized(stop) {
            if (!stop.cancelled) {
                stop.waitFor(audioLeftMs)
            }
        }
    }
}
