package com.seldezo.platform.audio

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import app.audio2.AudioPlayer
import app.audio2.AudioStreamBase
import app.audio2.PlaybackPositionTask
import app.clock.BackgroundTask
import app.log.AppLog
import app.ui.AppServices
import audio.PlayerController
import com.seldezo.ui.ListViewAdapters
import java.nio.ByteBuffer
import java.util.Arrays

/**
 * Runs one playback session for playback.stream and always ends by notifying the callback, or by
 * signaling the lock when there is no stream.
 */
class AudioPlaybackThread internal constructor(private val playback: AudioPlayer) :
	BackgroundTask("audio playback") {

	override fun run() {
		val playback = playback
		val stream = playback.stream
		val q = playback.lock

		// no stream? nothing to play
		if (stream == null) {
			// The lock is signaled on this path too, so a thread waiting on it is released before
			// the early return.
			q.signal()
			playback.callback?.notifyEnded()
			return
		}

		val queue = stream.queue

		// reset position
		playback.position = 0L

		// capture stream parameters
		val channelCount = playback.channels
		val sampleRate = playback.sampleRate
		val bitDepth = playback.bitsPerSample
		val audioManagerWrapper = AppServices.audioManagerProvider.get() as PlayerController
		audioManagerWrapper.finish()

		// create player
		var player: AudioTrack? = null
		var playerBufferSamples = 0
		if ((channelCount == 1 || channelCount == 2) && (bitDepth == 8 || bitDepth == 16) && sampleRate > 0) {
			val channels = if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
			val format = if (bitDepth == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
			val requiredSize = AudioTrack.getMinBufferSize(sampleRate, channels, format)
			// getMinBufferSize returns a negative error code when it fails, so the floor is
			// clamped to 1 to keep the size arithmetic positive.
			val minSize =  if (requiredSize < 1) 1 else requiredSize
			// Half a second of audio, e.g. 16000 Hz mono 16-bit gives 16000 bytes.
			val maxSize = (sampleRate * channelCount * (bitDepth / 8)) / 2
			// the buffer size is halved on each failed attempt, down to the minimum size
			var delta = 1
			var error: String? = null
			while (true) {
				// Rounded down to a multiple of minSize and never below it. With maxSize 16000 and
				// minSize 1280, attempts are 15360, 7680, 3840, then 1280.
				val currentSize = Math.max(minSize, (maxSize / delta) / minSize * minSize)
				try {
					player = AudioTrack(playback.streamType, sampleRate, channels, format,
						currentSize, AudioTrack.MODE_STREAM)
					// A throw anywhere in this block is caught below and counts as a failed
					// attempt.
					if (player.state != AudioTrack.STATE_INITIALIZED) {
						error = "device can't initialize"
					} else {
						// make sure the track is usable
						player.playbackHeadPosition
						// Counts samples across all channels, e.g. 15360 bytes of 16-bit audio is
						// 7680 samples.
						playerBufferSamples = currentSize / (bitDepth / 8)
						AppLog.logInfo("(PLAYER) Created player: ${if (channelCount == 1) "mono " else "stereo "}$sampleRate Hz; $minSize/$currentSize bytes; stream ${playback.streamType}")
						val gain = if (playback.muted) 0.0f else AudioStreamBase.levelToGain(playback.volume)
						// Cleared after the first volume is set, so the loop does not set it again
						// straight away.
						playback.stateChanged = false
						try {
							player.setVolume(gain)
						} catch (e: Throwable) {
						}
						break
					}
				} catch (e: Throwable) {
					error = e.javaClass.name + "; " + e.message
				}

				// failed to create audio track, clean up
				if (player != null) {
					ListViewAdapters.releaseTrack(player)
					player = null
				}
				AppLog.logError("(PLAYER) Failed to create player: ${if (channelCount == 1) "mono " else "stereo "}$sampleRate Hz; $minSize/$currentSize bytes; stream ${playback.streamType} ($error)")
				// The minimum size is the last attempt, so the loop always ends.
				if (currentSize == minSize) {
					break
				}
				delta *= 2
			}
		}

		// mark playback as failed if the player was not created
		playback.failed = player == null

		// signal the lock and get the callback interface
		q.signal()
		val callback = playback.callback
		if (callback == null) {
			AppLog.logError("(PLAYER) Speaker player logic error (events object is null)")
		}

		// our success depends on whether we've built a player
		if (player != null) {

			// initialize tempo ratio controller
			val timeStretcher = SoundTouch()
			timeStretcher.setTempoRatio(playback.rate)
			timeStretcher.setChannelCount(channelCount)
			timeStretcher.setInputSampleRate(sampleRate)

			// wait for the timer to be signaled
			while (!playback.timer.signaled) {
				playback.timer.waitFor(1000L)
			}

			// A write chunk is 1/20 s of mono audio. frameFactor is then 50 ms for 8-bit and 100
			// ms for 16-bit, whatever the rate.
			val maxBufferSize = (sampleRate * (bitDepth / 8) / 20)
			val frameFactor = maxBufferSize * 1000L / sampleRate

			// raise playback thread priority
			try {
				Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
			} catch (e: Throwable) {
			}

			// if there is a callback interface
			if (callback != null) {
				// start the playback position task
				PlaybackPositionTask(playback, player, sampleRate).also {
					playback.oldStream = it
				}.start()

				// some variables used to track playback progress
				var quiet = false
				var silenceAdded = false
				var positionReported = 1
				var positionOffset: Long = 0
				var positionPrev = 0L
				var speakerStarted: Long = 0
				var pauseTime: Long = 0
				var tsFramesLastPlayed = 0
				var tsTimePlayedActual: Long = 0
				var stopTime: Long = 0
				var textReported = false

				// play while the queue is open
				while (!queue.signaled) {
					// flush the player if requested
					if (playback.pauseRequested) {
						ListViewAdapters.pauseTrack(player)
						try {
							player.flush()
						} catch (e: Throwable) {
							AppLog.logFailure("Failed to flush player", e)
						}

						// flush the tempo controller
						try {
							timeStretcher.flushSamples()
						} catch (e: Throwable) {
							AppLog.logFailure("(PLAYER) Failed to flush sound touch", e)
						}

						// reset the position
						playback.position = 0L
						playback.pauseRequested = false

						// reset variables
						tsFramesLastPlayed = 0
						positionOffset = 0L
						textReported = false
					}

					// check the player position
					var time = player.playbackHeadPosition.toLong()
					if (positionOffset > 0L) {
						time += positionOffset
					} else if (time < positionPrev) {
						time += positionPrev
						positionOffset = positionPrev
					}

					// report the position; once it is known, derive the time when the speaker started
					playback.updatePosition(sampleRate, time)
					if (positionReported > 0) {
						if (playback.position > 0L) {
							// E.g. a position of 8000 at 16000 Hz puts the start 500 ms before
							// now. Only a later estimate replaces speakerStarted.
							val t = SystemClock.elapsedRealtime() - (playback.position * 1000L / sampleRate)
							if (t > speakerStarted) {
								speakerStarted = t
							}
							positionReported = 0
						}
					}
					positionPrev = time

					// check separately for changes of the player state
					if (playback.stateChanged) {
						val stateVolume = if (playback.muted) 0.0f else AudioStreamBase.levelToGain(playback.volume)
						try {
							player.setVolume(stateVolume)
						} catch (e: Throwable) {
						}
						playback.stateChanged = false
					}

					// if there IS a change
					if (quiet != playback.paused) {
						// if playback was previously paused, move the 
						// reference baseline (time when the speaker 
						// started) ahead to account for the time when 
						// playback was paused
						if (quiet) {
							ListViewAdapters.playTrack(player)
							speakerStarted += SystemClock.elapsedRealtime() - pauseTime
							quiet = false
						} else {
							pauseTime = SystemClock.elapsedRealtime()
							ListViewAdapters.pauseTrack(player)
							quiet = true
						}
					}

					// reset the tempo ratio controller if instructed do so
					if (playback.rateChanged) {
						playback.rateChanged = false
						timeStretcher.setTempoRatio(playback.rate)
					}

					// end of data: run the loop until the buffer is completely played out
					if (textReported) {
						// fill the rest of the player buffer with silence once
						// so that whatever is left in it gets played out
						if (!silenceAdded && (tsFramesLastPlayed < playerBufferSamples)) {
							if (bitDepth == 8) {
								val silence = playerBufferSamples - tsFramesLastPlayed
								val buffer = ByteArray(silence)
								Arrays.fill(buffer, 0.toByte())
								player.write(buffer, 0, silence)
							} else {
								val silence = playerBufferSamples - tsFramesLastPlayed
								val buffer = ShortArray(silence)
								Arrays.fill(buffer, 0.toShort())
								player.write(buffer, 0, silence)
							}
							silenceAdded = true
						}
						val now = SystemClock.elapsedRealtime()
						// Both deadlines must pass: the last chunk's stopTime and the total played
						// time plus frameFactor since the speaker started. Until then the queue is
						// polled every 20 ms.
						if (now >= stopTime && now >= speakerStarted + tsTimePlayedActual + frameFactor) {
							break
						} else queue.waitFor(20L)
					} else if (quiet) {
						queue.waitFor(20L)
					} else {
						// get data from the callback
						var total = 0
						if (bitDepth == 8) {
							var buffer = callback.getRawData()
							if ((buffer == null) || (buffer.size == 0)) {
								textReported = true
								// With textReported set, the next pass takes the drain branch
								// above.
								continue
							}

							// apply tempo ratio, if specified
							if ((playback.rate != 1.0) || playback.agcApplied) {
								playback.agcApplied = true
								// The bytes are read as big-endian shorts (ByteBuffer's default
								// order). An odd trailing byte is dropped.
								var clip = ShortArray(buffer.size / 2)
								ByteBuffer.wrap(buffer).asShortBuffer().get(clip)
								clip = timeStretcher.applyTempo(clip)
								buffer = ByteArray(clip.size * 2)
								ByteBuffer.wrap(buffer).asShortBuffer().put(clip)
							}

							var length = buffer.size
							while ((length > 0) && !queue.signaled && !playback.paused && !playback.pauseRequested) {
								val writeLength = if (length > maxBufferSize) maxBufferSize else length
								val written = player.write(buffer, total, writeLength)
								// A zero or negative result from write ends this chunk.
								if (written <= 0) {
									break
								}
								var time = player.playbackHeadPosition.toLong()
								if (positionOffset > 0L) {
									time += positionOffset
								} else if (time < positionPrev) {
									positionOffset = positionPrev
									time += positionOffset
								}
								positionPrev = time
								playback.updatePosition(sampleRate, time)
								length -= writeLength
								total += writeLength
							}
						} else {
							var clip: ShortArray? = callback.readSamples()
							var flush =false
							if ((clip == null) || (clip.isEmpty())) {
								// Once the callback has no more samples, what remains in the gain
								// control is played. flush keeps that output from being processed
								// again.
								clip = playback.agc?.flush()
								flush = true
								if ((clip == null) || clip.isEmpty()) {
									textReported = true
									continue
								}
							}
							// apply auto gain control if necessary and possible
							val agc = playback.agc
							if ((agc != null) && !flush) {
								clip = agc.process(clip)
							}

							// apply tempo ratio, if specified
							if ((playback.rate != 1.0) || playback.agcApplied) {
								playback.agcApplied = true
								clip = timeStretcher.applyTempo(clip)
							}
							var length = clip.size
							while ((length > 0) && !queue.signaled && !playback.paused && !playback.pauseRequested) {
								val writeLength = if (length > maxBufferSize) maxBufferSize else length
								val written = player.write(clip, total, writeLength)
								if (written <= 0) {
									break
								}
								var time = player.playbackHeadPosition.toLong()
								if (positionOffset > 0L) {
									time += positionOffset
								} else if (time < positionPrev) {
									positionOffset = positionPrev
									time += positionOffset
								}
								positionPrev = time
								playback.updatePosition(sampleRate, time)
								length -= writeLength
								total += writeLength
							}
						}

						// if the stream is paused...
						if (playback.paused || playback.pauseRequested) {
							// The unwritten rest of the chunk is not kept, and no played time is
							// counted for it.
							continue
						}

						// nothing was written: the stream has ended
						if (total <= 0) {
							// Nothing could be written, so the loop exits without the drain phase.
							callback.notifyReady()
							break
						}

						// account for the played duration
						val realSamplesPlayed = total / channelCount
						// E.g. 1600 stereo samples is 800 frames, which is 50 ms at 16000 Hz.
						val duration = (realSamplesPlayed * 1000L / sampleRate).toInt().toLong()
						tsTimePlayedActual += duration

						// if this is the first time playing...
						if (tsFramesLastPlayed == 0) {
							// start playback and notify the callback
							ListViewAdapters.playTrack(player)
							callback.notifyFailed()
						}

						tsFramesLastPlayed += realSamplesPlayed
						val now = SystemClock.elapsedRealtime()
						// Kept if a position report has already set it.
						if (speakerStarted == 0L) {
							speakerStarted = now
						}

						// this is our threshold applied to measure the time
						// from the moment the data has been started to play
						stopTime = duration + frameFactor + now
					}
				}
			} else {
				// there is no events object, so nothing is played
				AppLog.logError("(PLAYER) Speaker player logic error #2: events object is null")
			}

			// on exit
			// reset the stream object
			playback.stream = null

			// notify observers
			if (callback != null) {
				callback.notifyEnded()
			}

			// stop playback of the audio track
			ListViewAdapters.pauseTrack(player)

			// flush the player
			try {
				player.flush()
			} catch (e: Throwable) {
				AppLog.logFailure("Failed to flush player", e)
			}

			// stop the player
			try {
				player.stop()
			} catch (e: Throwable) {
				AppLog.logFailure("Failed to stop player", e)
			}

			// destroy the player
			ListViewAdapters.releaseTrack(player)

			// Each teardown step has its own try, so one failure does not skip the rest.
			try {
				timeStretcher.flushSamples()
			} catch (e: Throwable) {
				AppLog.logFailure("(PLAYER) Failed to flush sound touch", e)
			}

			try {
				timeStretcher.release()
			} catch (e: Throwable) {
				AppLog.logFailure("(PLAYER) Failed to flush sound touch", e)
			}
			// The audio manager is released on both the success and failure paths.
			audioManagerWrapper.release()
		} else {
			// if we've failed to create a player, we still need to notify the caller callback
			audioManagerWrapper.release()
			playback.stream = null
			callback?.notifyReady()
		}
	}
}
