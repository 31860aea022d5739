package app.speech

import android.speech.tts.TextToSpeech
import kotlinx.coroutines.launch

/**
 * Reads the engine from a holder that is filled only after the TextToSpeech constructor returns.
 */
class InitListener(
    val owner: TtsEngine,
    val engineHolder: kotlin.jvm.internal.Ref.ObjectRef<TextToSpeech?>
) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        // Handle the init result on the engine's scope
        owner.scope.launch {
            initResultTask(engineHolder, status, owner)
        }
    }
}
