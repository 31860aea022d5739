package app.di3

import android.content.Intent
import app.account2.ButtonKey
import app.account2.PttKeyHandler
import app.buttons.ApolloKeyHandler
import app.buttons.BaseKeyHandler
import app.buttons.ExtKeyButtonMapper
import app.buttons.SosPttKeyHandler
import javax.inject.Inject

/**
 * The keys of the Inrico family (ButtonDeviceFactory.isSpecialDevice): the Apollo PTT and panic
 * broadcasts, the lowercase sos and PTT broadcasts and the extKey broadcasts, each mapped by its
 * own map. A broadcast goes to the map that gives its action a code, and a key code to the map
 * that consumes it, else to the extKey map.
 */
class InricoHardwareKeyIdentifier @Inject constructor() : BaseKeyHandler() {
    private val maps = listOf<PttKeyHandler>(ApolloKeyHandler(), SosPttKeyHandler(), ExtKeyButtonMapper())

    private fun forAction(action: String, intent: Intent) = maps.firstOrNull { it.getActionCode(action, intent) != -1 } ?: maps.last()

    private fun forKey(code: Int) = maps.firstOrNull { it.isKeyConsumed(code) } ?: maps.last()

    override fun isActive() = maps.any { it.isActive() }
    override fun isKeyConsumed(code: Int) = maps.any { it.isKeyConsumed(code) }
    override fun getKeyType(code: Int): ButtonKey? = forKey(code).getKeyType(code)
    override fun getActionCode(action: String, intent: Intent) = forAction(action, intent).getActionCode(action, intent)
    override fun onAction(action: String, intent: Intent) = forAction(action, intent).onAction(action, intent)
    override fun onKeyDown(code: Int) = maps.any { it.onKeyDown(code) }
    override fun onKeyUp(code: Int) = forKey(code).onKeyUp(code)
    override fun onLongPress(code: Int, isBroadcast: Boolean) = forKey(code).onLongPress(code, isBroadcast)
    override fun onShortPress(code: Int, isBroadcast: Boolean) = forKey(code).onShortPress(code, isBroadcast)
}
