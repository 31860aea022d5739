/*
 * Key handler that consumes key 252 always, and key 142 only when the device model, trimmed and
 * lowercased, is "cruise1". It reports no key-down, treats every action as handled, and gives no
 * action code (-1) and no key type.
 */
package app.buttons

import android.content.Intent
import android.os.Build
import app.account2.ButtonKey

internal class CruiseKeyHandler : BaseKeyHandler()
{
	override fun isKeyConsumed(key: Int): Boolean
	{
		// Ignore if action is up.
		if (onKeyUp(key))
			return true

		// Always ignore key 252.
		if (key == 252)
			return true

		return false
	}

	override fun onKeyDown(key: Int): Boolean
	{
		return false
	}

	override fun onKeyUp(key: Int): Boolean
	{
		// A null model becomes an empty string, so on such devices no key counts as key-up.
		return (Build.MODEL ?: "").trim().lowercase() == "cruise1" && key == 142
	}

	override fun onAction(action: String, intent: Intent): Boolean
	{
		return true
	}

	override fun getActionCode(action: String, intent: Intent): Int
	{
		return -1
	}

	override fun getKeyType(key: Int): ButtonKey?
	{
		return null
	}
}
