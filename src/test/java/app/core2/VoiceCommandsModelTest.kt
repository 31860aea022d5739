package app.core2

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class VoiceCommandsModelTest {
    @Test
    fun theVoiceCommandsEngineReportsAMissingModelItsFailedDownloadAndAStoredModelThatItCantLoad() {
        val engine = AppTestSupport.component.speechEngineProvider.get()
        // No model is stored: it is missing.
        engine.init(false)
        assertTrue(AppTestSupport.waitFor { engine.state.value is RecognitionStatus.MissingData })
        // Its download (the screen's download button) can't reach the model's server.
        engine.init(true)
        assertTrue(AppTestSupport.waitFor { engine.state.value is RecognitionStatus.ErrorDownloading })
        // A downloaded model is stored; transcription can't load it.
        val models = File(RuntimeEnvironment.getApplication().filesDir, "languagemodels").apply { mkdirs() }
        File(models, "ggml-model-whisper-base-q5_1.bin").writeBytes(ByteArray(1000) { 1 })
        engine.init(false)
        assertTrue(AppTestSupport.waitFor { engine.state.value is RecognitionStatus.ErrorInit })
    }
}
