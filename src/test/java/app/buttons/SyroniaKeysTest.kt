package app.buttons

import android.content.Intent
import app.ui.AppServices
import app.ui.LogManager
import app.util2.AppHelpers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SyroniaKeysTest {
    @Test
    fun theRadiosMenuKeyReachesTheChosenOption() {
        // The app starts on a Syronia SD7, whose keys it handles once the service runs.
        ShadowBuild.setModel("toronto_sd7")
        AppTestSupport.startService()
        assertTrue(AppHelpers.store is SyroniaKeyHandler)

        // The radio's settings menu broadcasts the option that the user picked.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("com.example.pttapp.SYRONIA_SETTINGS_MENU_OPERATION")
            .putExtra("msi.intent.extra.option.id", "SELDEZO_MENU_TTS_TOGGLE"))
        AppTestSupport.idle()
        val log = (AppServices.logger as LogManager).getSnapshot(0).items as List<*>
        assertTrue(log.any { it.toString().endsWith("(SYRONIA) TTS new state: false") })
    }
}
