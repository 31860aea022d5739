/*
 * Takes device options, message text and a settings menu as JSON, and exits by level.
 */
package com.seldezo.ui.syronia

import org.json.JSONObject

interface SyroniaLedDisplay {
    fun setDeviceOptions(menuJson: JSONObject)
    fun drawMsgText(textJson: JSONObject)
    fun setSettingsMenu(menuJson: JSONObject)
    fun exit(level: Int)
}
