package com.seldezo.ui

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import app.audio2.MicRecorder
import audio.AudioDeviceListener

/**
 * Captures the microphone for a MicRecorder. It opens the microphone and reports it ready, waits
 * until the recorder is started, then reads blocks of the configured size and hands each one to the
 * recorder's listeners until queue is cancelled.
 */
class RecorderThread(private val recorder: MicRecorder) : Thread("mic recorder") {

    /**
     * Cancelling the queue ends the capture after the buffer being read.
     */
    @JvmField
    val queue = Queue()

    class Queue {
        @Volatile
        var cancelled = false
            private set

        fun cancel() {
            cancelled = true
        }
    }

    override fun run() {
        val sampleRate = recorder.sampleRate
        val channelMask = AudioFormat.CHANNEL_IN_MONO
        // The block that the recorder's users configure it with (the encoders' samples per packet,
        // the voice detector's frame size), in mono samples.
        val samples = recorder.channelCount
        val minBytes = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT)
        val record: AudioRecord
        try {
            record = AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, maxOf(minBytes, samples * 2 * 4)
            )
        } catch (t: Throwable) {
            recorder.logger?.logError("(AUDIO) Failed to create the microphone recorder", t)
            notifyError()
            return
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            recorder.logger?.error("(AUDIO) Microphone recorder did not initialize")
            record.release()
            notifyError()
            return
        }
        var suppressor: NoiseSuppressor? = null
        if (recorder.noiseSuppress && NoiseSuppressor.isAvailable()) {
            suppressor = NoiseSuppressor.create(record.audioSessionId)
            suppressor?.enabled = true
        }
        try {
            record.startRecording()
            // AudioRecorderBase takes onError as the report of a started capture and onStart as
            // that of a failed one.
            for (listener in listeners()) {
                listener.onError(recorder)
            }
            // Then waits for MicRecorder.start, which marks pollLock done.
            while (!recorder.pollLock.done && !queue.cancelled) {
                sleep(5)
            }
            while (!queue.cancelled) {
                val buffer = ShortArray(samples)
                val read = record.read(buffer, 0, buffer.size)
                if (read < 0) {
                    recorder.logger?.error("(AUDIO) Microphone read failed with $read")
                    notifyError()
                    break
                }
                if (read == 0) {
                    continue
                }
                val data = if (read == buffer.size) buffer else buffer.copyOf(read)
                for (listener in listeners()) {
                    listener.onBuffer(recorder, data)
                }
            }
        } catch (t: Throwable) {
            recorder.logger?.logError("(AUDIO) Microphone capture failed", t)
            notifyError()
        } finally {
            try {
                record.stop()
            } catch (t: Throwable) {
            }
            suppressor?.release()
            record.release()
            for (listener in listeners()) {
                listener.onStop(recorder)
            }
        }
    }

    private fun listeners(): List<AudioDeviceListener> {
        @Suppress("UNCHECKED_CAST")
        return recorder.copyListeners() as List<AudioDeviceListener>
    }

    private fun notifyError() {
        for (listener in listeners()) {
            listener.onStart(recorder)
        }
    }
}
