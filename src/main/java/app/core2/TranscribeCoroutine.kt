package app.core2

import app.whisper.WhisperBridge
import com.seldezo.platform.audio.AudioConverter
import io.grpc.internal.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Executed as coroutine to convert recorded audio to text using Whisper.
 * @param file Recorded audio chunks to transcribe.
 * @param recognizer Speech recognizer.
 * @param recordingRate Recording sample rate in Hz.
 * @param whisper Whisper transport.
 * @param languageCode Language code.
 * @param channels Number of audio channels. Allowed values: `1`, `2`.
 */
internal suspend fun transcribeCoroutine(
    file: ArrayList<ShortArray>,
    recognizer: SpeechRecognizer,
    recordingRate: Int,
    whisper: t_2,
    languageCode: String?,
    channels: Int
) {
  // Bails out once pendingChunks has been replaced. The check is repeated after each slow step.
  if (file !== recognizer.pendingChunks) {
    return
  }

  // 1st step: Make sure the input audio is 16 kHz.
  if (recordingRate != 16_000) {
    // Chunks are overwritten in place, so pendingChunks itself holds 16 kHz audio afterwards.
    val converter = AudioConverter(recordingRate, 16_000)
    file.forEachIndexed { i, chunk ->
      file[i] = converter.convert(chunk)
    }
    converter.release()
  }

  if (file !== recognizer.pendingChunks) {
    return
  }

  // 2nd step: Converts audio from PCM shorts to floats.
  var totalSamples = 0
  for (i in file) {
    // Counts frames per chunk. A 320-short stereo chunk gives 160, and an odd trailing short is
    // dropped.
    totalSamples += i.size / channels
  }
  val buffer = FloatArray(totalSamples)
  var bufferIndex = 0
  for (i in file) {
    val size = i.size / channels
    for (index in 0 until size) {
      // Stereo averages both channels, so 32767 and 0 give 0.5. The clamp matters because -32768 /
      // 32767 is just below -1.
      buffer[bufferIndex + index] =
          if (channels == 1) {
            i[index] / 32767f
          } else {
            ((i[index * 2] + i[index * 2 + 1]) / 32767f) / 2f
          }.coerceIn(-1f..1f)
    }
    bufferIndex += size
  }

  if (file !== recognizer.pendingChunks) {
    return
  }

  // 3rd step: Transcribes the audio.
  val timeStart = recognizer.clock.now()
  // Runs on the Whisper session's own coroutine context.
  val text: String = withContext((whisper.j as CoroutineScope).coroutineContext) {
    WhisperBridge.transcribe(whisper.i, buffer, languageCode)
  }
  // At 16 kHz, 16 samples make one millisecond. For mono, 48000 samples log as 3000 ms.
  recognizer.logger.info(
      "(WHISPER) Transcribed " +
          recognizer.formatSeconds(buffer.size / 16L) +
          " in " +
          recognizer.formatSeconds(recognizer.clock.now() - timeStart)
  )

  // 4th step: Handles the transcription result.
  recognizer.scope.launch {
    sendTranscriptCoroutine(file, recognizer, text)
  }
}
