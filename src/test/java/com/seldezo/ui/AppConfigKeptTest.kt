package com.seldezo.ui

import android.os.Looper
import app.dispatch2.ConfigStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppConfigKeptTest {
    @Test
    fun aChangedSettingIsStoredAndTheStartsLoadReadsItBack() {
        val component = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent
        val controller = component.screenLifecycleProvider.get() as MainAppController
        // The start loads the stored config before the client is made.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (controller.config.toJson() != null) break
            Thread.sleep(100)
        }
        assertNotNull(controller.config.toJson())

        val entry = controller.config.getSortChannelsByStatus()
        val changed = !entry.value
        entry.value = changed
        assertEquals(changed, JSONObject(controller.storage.getString("config")!!).getBoolean("sortChannelsByStatus"))

        // The load that the next start runs applies the stored value.
        entry.value = !changed
        controller.storage.putString("config", controller.storage.getString("config")!!.replace("\"sortChannelsByStatus\":${!changed}", "\"sortChannelsByStatus\":$changed"))
        val loaded = ActionInvoker2(0, controller, MainAppController::class.java, "loadConfig", "loadConfig()", 0, 2).invoke() as ConfigStore
        assertEquals(changed, loaded.getSortChannelsByStatus().value)
    }
}
