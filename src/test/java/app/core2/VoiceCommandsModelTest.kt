/*
 * Drives the voice commands sheet and the speech engine through the app's injected component. The
 * first test makes an account current, starts the service, switches voice commands on in the
 * config store and opens the sheet. It then polls until the status text reports the model missing
 * and, after a click on download, a download error. The second test writes an unusable file under
 * the model's name and expects the engine's state to become ErrorInit. Both poll with
 * AppTestSupport.waitFor and assert on its result.
 */
package app.core2

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.account3.AccountManager2
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.resources.ViewIds
import app.ui.AccountDomains
import com.seldezo.ui.VoiceCommandsActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class VoiceCommandsModelTest {
    @Test
    fun theVoiceCommandsSheetReportsTheModelMissingAndItsDownloadFailed() {
        val component = AppTestSupport.component
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        // The account is made current and the strings are awaited before the service starts and
        // before the sheet is opened.
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : AccountDomains {}))
        AppTestSupport.awaitStrings()
        AppTestSupport.startService()
        // The user switches voice commands on (the developer menu's "Enable voice commands").
        (component.alertConfigProvider.get() as ConfigStore).getEnableVoiceCommands().value = true
        // The sheet, opened with the intent of UiManager.openVoiceCommands.
        val intent = Intent("android.intent.action.MAIN").setClassName(RuntimeEnvironment.getApplication(), VoiceCommandsActivity::class.java.name)
        val activity = Robolectric.buildActivity(VoiceCommandsActivity::class.java, intent).setup().get()
        val sheet = activity.dialogContent!!
        val status = sheet.findViewById<TextView>(ViewIds.assets_status_title)
        val strings = component.localizedStringsProvider.get() as LocalizedStrings
        assertTrue(activity.dialog!!.isShowing)
        // The status text is compared for equality with the localized string, so the check only
        // holds once the status has changed to exactly that text.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { status.text == strings.getString("voice_commands_assets_missing") })
        assertEquals(View.VISIBLE, sheet.findViewById<View>(ViewIds.assets_status_parent).visibility)
        // Its download button: the local web services hold no model.
        sheet.findViewById<View>(ViewIds.assets_download_button).performClick()
        // The same status view is polled again, now for the download error text that replaces the
        // missing text.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { status.text == strings.getString("voice_commands_assets_download_error") })
        // Runs AppTestSupport.settle after the last check, once the error text has shown.
        AppTestSupport.settle()
    }

    @Test
    fun aStoredModelThatTranscriptionCantLoadIsReportedAsAnInitError() {
        val engine = AppTestSupport.component.speechEngineProvider.get()
        val models = File(RuntimeEnvironment.getApplication().filesDir, "languagemodels").apply { mkdirs() }
        // The file has the model's name but holds 1000 bytes all set to 1, so it is present yet
        // cannot be loaded.
        File(models, "ggml-model-whisper-base-q5_1.bin").writeBytes(ByteArray(1000) { 1 })
        // init(false) runs after the file is written, so the engine finds a file; the state
        // changes asynchronously, hence the poll for ErrorInit.
        engine.init(false)
        assertTrue(AppTestSupport.waitFor { engine.state.value is RecognitionStatus.ErrorInit })
    }
}
