package com.seldezo.ui

import app.dispatch2.ConfigStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class AppConfigKeptTest {
    @Test
    fun aChangedSettingIsStoredAndTheStartsLoadReadsItBack() {
        // The start loads the stored config, then makes the client; the setting is changed once
        // that load is over, so no save of the load runs alongside.
        val controller = AppTestSupport.awaitAppStart()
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
