package app.core2

import kotlinx.coroutines.flow.StateFlow

/**
 * Calls return nothing, so progress and results are read from state.
 */
interface SpeechEngine {
  val state: StateFlow<CommandResult>

  fun getSampleRate(): Int

  fun getChannels(): Int

  /**
   * Initializes the speech engine.
   */
  fun init(downloadLanguageModel: Boolean)

  /**
   * Starts a speech engine session.
   * @param channels Number of audio channels.
   * @param sampleRate Sample rate in Hz.
   * @param language Language code to use.
   */
  fun start(channels: Int, sampleRate: Int, language: String? = null)

  fun release()

  fun stop()

  fun cancel()

  /**
   * Feeds an audio buffer to the speech engine.
   * @param data Audio buffer.
   */
  fun feedAudio(data: ShortArray)
}
