package app.core2

import app.audio2.VoxListener
import app.audio2.VoxSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Executed as a coroutine to open a session from UpdateState: the command word lists are read
 * again from the localized strings, and the engine's states are observed once per session.
 */
internal suspend fun startSessionCoroutine(manager: SpeechManager) {
  if (manager.stateFlow.value != UpdateState) {
    return
  }
  SpeechManager.updateState(manager, PendingState)
  val strings = manager.language
  manager.keywords = SpeechManager.parseWords(manager, strings.getString("voice_commands_send"))
  manager.blockedTerms = SpeechManager.parseWords(manager, strings.getString("voice_commands_replay"))
  manager.allowedTerms = SpeechManager.parseWords(manager, strings.getString("voice_commands_reply"))
  manager.phrases = SpeechManager.parseWords(manager, strings.getString("voice_commands_sos"))
  manager.pendingPhrases = SpeechManager.parseWords(manager, strings.getString("voice_commands_end_sos"))
  if (manager.observerScope == null) {
    val scope = CoroutineScope(manager.dispatcher)
    scope.launch { StateObserver(manager).run() }
    manager.observerScope = scope
  }
}

/**
 * Executed as a coroutine to initialize the engine, downloading the language model if asked; a
 * session is opened first (from UpdateState), so that the engine's states are observed.
 */
internal suspend fun initCoroutine(manager: SpeechManager, downloadLanguageModel: Boolean) {
  startSessionCoroutine(manager)
  manager.speechEngine.get().init(downloadLanguageModel)
}

/**
 * Executed as a coroutine to start listening: any previous voice session is stopped, the level is
 * reset and a fresh session records at the engine's sample rate.
 */
internal suspend fun startCoroutine(manager: SpeechManager) {
  if (!manager.isSessionActive()) {
    return
  }
  manager.languageModel?.stop()
  manager.startedAt = 0L
  manager.retryCount = 0
  manager.levelState.value = 0
  val session = manager.sessionProvider.get() as VoxSession
  manager.languageModel = session
  session.startRecording(manager.speechEngine.get().getSampleRate(), 4000, 2000, 5000, SpeechVoxListener(manager))
}

/** Executed as a coroutine to cancel the engine and stop and drop the voice session. */
internal suspend fun cancelCoroutine(manager: SpeechManager) {
  manager.speechEngine.get().cancel()
  manager.languageModel?.stop()
  manager.languageModel = null
}

/** Executed as a coroutine to release the engine, stop observing it and return to UpdateState. */
internal suspend fun closeSessionCoroutine(manager: SpeechManager) {
  manager.speechEngine.get().release()
  manager.observerScope?.cancel()
  manager.observerScope = null
  SpeechManager.updateState(manager, UpdateState)
}

/** Hands a voice session's audio to the manager's engine while that session is the current one. */
internal class SpeechVoxListener(val manager: SpeechManager) : VoxListener {
  override fun onStarted(vox: VoxSession) {
    manager.scope.launch { StatusUpdater(vox, manager).run() }
  }

  override fun onStopped(vox: VoxSession) {
    if (vox == manager.languageModel) {
      manager.speechEngine.get().stop()
    }
  }

  override fun shouldContinue(vox: VoxSession): Boolean = vox == manager.languageModel

  override fun onVoiceStart(vox: VoxSession) {
    manager.startedAt = 0L
  }

  /** The audio goes to the engine, never out as a message. */
  override fun onMessageReady(vox: VoxSession, onMessageReadyToSend: ((Boolean) -> Unit)?) {
    onMessageReadyToSend?.invoke(false)
  }

  override fun onAudioData(vox: VoxSession, data: ShortArray, voiceActivity: Boolean, signalLevel: Int) {
    manager.scope.launch { LevelThrottler(vox, manager, signalLevel, data).run() }
  }

  override fun onVoiceEnd(vox: VoxSession) {
    vox.stop()
  }
}
