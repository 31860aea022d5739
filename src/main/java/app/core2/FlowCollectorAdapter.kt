/*
 * Turns either a SpeechManager or a Consumer into a FlowCollector, and kind decides which one.
 * With kind 0, each emitted transcriber state launches a coroutine in the manager's scope. A
 * finished transcription whose previous state was ContactEntry is normalized and matched against
 * the manager's term lists to pick a VoiceCommandAction. That command is shown for one second and
 * then run only if it is still the current state. Other states are mapped to a CommandResult and
 * published through updateState. Any other kind hands each value to the Consumer, and equals and
 * hashCode work by comparing the function references from getFunctionDelegate.
 */
package app.core2

import java.util.Locale
import java.util.function.Consumer
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * With kind 0, target must be a SpeechManager; with any other kind it must be a Consumer, or the
 * first emit throws ClassCastException.
 */
class FlowCollectorAdapter(target: Any, kind: Int) :
    FunctionAdapter, FlowCollector<Any?> {
    val kind: Int
    val target: Any

    init {
        this.kind = kind
        this.target = target
    }

    /**
     * For kind 0, emit returns once the coroutine is launched and does not wait for it, so the
     * manager's handling finishes after emit returns.
     */
    public override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Every emitted value is cast to Listener, so a value of another type throws here
                // before any coroutine is launched.
                val transcriberState = value as Listener
                val manager = target as SpeechManager
                manager.scope.launch {
                    val finished = transcriberState as? AccountItemBase
                    // Only a finished state that followed ContactEntry is treated as a spoken
                    // command; any other AccountItemBase falls through to the mapping below and
                    // becomes a WrappedState.
                    if (finished != null && finished.previous is ContactEntry) {
                        val text = finished.text
                        val command: String? =
                            if (text != null) manager.trimPunctuation(text) else null
                        // With no text, the error state carries no command text to show.
                        if (command == null) {
                            SpeechManager.updateState(manager, ErrorTextState(null))
                            return@launch
                        }
                        // Lowercasing with Locale.ROOT keeps the case-folding the same on every
                        // device locale.
                        val normalized = io.valnetra.d_2.v(command).lowercase(Locale.ROOT)
                        // When w returns null, no list is checked and action stays null, which
                        // ends in ErrorTextState(command) below.
                        val input: String? = io.valnetra.d_2.w(normalized)?.toString()
                        val logSink = manager.logger
                        var action: (() -> Unit)? = null
                        if (input != null) {
                            logSink.info(
                                "".plus("(HANDSFREE) Command input: ")
                                    .plus(input)
                            )
                            // The lists are tried in a fixed order: keywords (kind 3),
                            // blockedTerms (4), allowedTerms (0), phrases (2), then pendingPhrases
                            // (1). The first list with any entry contained in input wins, and a
                            // null list counts as no match. Example: an input that holds a term
                            // from both keywords and phrases runs kind 3.
                            val keywords = manager.keywords
                            val keywordMatch = keywords?.firstOrNull { substring -> input.contains(substring) }
                            action = if (keywordMatch != null) {
                                VoiceCommandAction(manager, 3)
                            } else {
                                val forbiddenKeywords =
                                    manager.blockedTerms
                                val blockedMatch = forbiddenKeywords?.firstOrNull { substring -> input.contains(substring) }
                                if (blockedMatch != null) {
                                    VoiceCommandAction(manager, 4)
                                } else {
                                    val allowedTerms = manager.allowedTerms
                                    val allowedMatch = allowedTerms?.firstOrNull { substring -> input.contains(substring) }
                                    if (allowedMatch != null) {
                                        VoiceCommandAction(manager, 0)
                                    } else {
                                        val phrases = manager.phrases
                                        val phraseMatch = phrases?.firstOrNull { substring -> input.contains(substring) }
                                        if (phraseMatch != null) {
                                            VoiceCommandAction(manager, 2)
                                        } else {
                                            val pendingPhrases = manager.pendingPhrases
                                            val pendingMatch =
                                                pendingPhrases?.firstOrNull { substring -> input.contains(substring) }
                                            if (pendingMatch != null) {
                                                VoiceCommandAction(manager, 1)
                                            } else {
                                                null
                                            }
                                        }
                                    }
                                }
                            }
                            if (action != null) {
                                logSink.info(
                                    "".plus("(HANDSFREE) Known command: ").plus(
                                        input
                                    )
                                )
                            }
                        }
                        // An unmatched command publishes the trimmed command text as an error and
                        // runs nothing.
                        if (action == null) {
                            SpeechManager.updateState(manager, ErrorTextState(command))
                            return@launch
                        }
                        logSink.info(
                            "".plus("(HANDSFREE) Running command: ").plus(command)
                        )
                        // The same instance is kept so the identity check after the delay can tell
                        // whether any newer state replaced it.
                        val running = TextState(command)
                        SpeechManager.updateState(manager, running)
                        delay(1000)
                        // Run the command only if the state was not replaced during the delay.
                        if (manager.stateFlow.value === running) {
                            // Capture is closed and the state moved off running before the action
                            // runs, so the action always runs after the state is no longer the
                            // bare TextState.
                            manager.audioCapture?.close()
                            SpeechManager.updateState(manager, WrappedState(running))
                            action.invoke()
                        }
                        return@launch
                    }
                    val result: CommandResult =
                        when (transcriberState) {
                            is AccountItemBase -> {
                                // This wraps the manager's current state, not the finished
                                // transcriber state.
                                WrappedState(
                                    manager.stateFlow.value
                                )
                            }
                            is Initializing -> {
                                BondInvoker
                            }
                            is Ready -> {
                                ReadyResult
                            }
                            is Processing -> {
                                ProcessingResult
                            }
                            is Counting -> {
                                CountState(transcriberState.count)
                            }
                            is Closed -> {
                                ClosedResult
                            }
                            // The model loader's statuses (ModelInitStarter): a missing or
                            // undownloadable model and a model that can't be set up are the
                            // screen's asset and error states.
                            RecognitionStatus.MissingData -> AssetsMissing
                            // Downloading reuses the count result with a count of zero.
                            RecognitionStatus.Downloading -> CountState(0)
                            RecognitionStatus.ErrorDownloading -> AssetsDownloadError
                            RecognitionStatus.Loading -> BondInvoker
                            RecognitionStatus.Error, RecognitionStatus.ErrorStorage, RecognitionStatus.ErrorInit -> voice.InitializationError
                            else -> {
                                // States not listed here leave the published state unchanged.
                                return@launch
                            }
                        }
                    SpeechManager.updateState(manager, result)
                    return@launch
                }
            }
            else -> (target as Consumer<Any?>).accept(value)
        }
    }

    /**
     * Both branches compare the same way: only an object that is both a FlowCollector and a
     * FunctionAdapter with an equal delegate is equal, so kind matters only through the delegate
     * it builds.
     */
    public override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                if ((other is FlowCollector<*>) && (other is FunctionAdapter)) getFunctionDelegate() == other.getFunctionDelegate() else false
            }
            else -> {
                if ((other is FlowCollector<*>) && (other is FunctionAdapter)) getFunctionDelegate() == other.getFunctionDelegate() else false
            }
        }
    }

    /**
     * A new reference is built on each call, pointing to processTranscriberState bound to the
     * manager for kind 0, or to accept bound to the consumer; equals and hashCode therefore
     * compare by value, not by identity.
     */
    public override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> {
                kotlin.jvm.internal.FunctionReferenceImpl(
                    1,
                    target,
                    SpeechManager::class.java,
                    "processTranscriberState",
                    "processTranscriberState(Lcom/seldezo/speech/TranscriberState;)V",
                    0
                )
            }
            else -> {
                kotlin.jvm.internal.FunctionReferenceImpl(
                    1,
                    target,
                    Consumer::class.java,
                    "accept",
                    "accept(Ljava/lang/Object;)V",
                    0
                )
            }
        }

    /**
     * Hashes the same delegate that equals compares, so equal adapters hash alike.
     */
    public override fun hashCode(): Int =
        when (kind) {
            0 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
}
