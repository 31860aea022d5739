/*
 * Key handler for rugged devices that maps vendor intent actions to key codes by device model and
 * decides which keys count as down or up. Short and long presses are paired through two per-key
 * maps. onLongPress records a press time, and onShortPress moves that time into releaseTimes and
 * clears the press. A new long press within 500 ms of the stored time is refused. Channel keys 177
 * and 178 skip this bookkeeping and map to Previous and Next.
 */
package app.buttons

import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.KeyEvent
import app.account2.ButtonKey
import app.clock.IntentUtils

internal class RuggearKeyHandler : BaseKeyHandler()
{
	/**
	 * Maps a key code to the elapsedRealtime of its accepted long press; an entry marks the key as
	 * still held.
	 */
	private val pressTimes: MutableMap<Int, Long> = HashMap()
	/**
	 * Holds the press start time copied from pressTimes, not the release moment, so the 500 ms
	 * window counts from when the long press began.
	 */
	private val releaseTimes: MutableMap<Int, Long> = HashMap()

	override fun isKeyConsumed(key: Int): Boolean
	{
		// Ignore if action is up.
		if (onKeyUp(key))
			return true

		// Always ignore
		if (key == 1078 ||
			key == 1079 ||
			key == 178 ||
			key == 177)
			return true

		// Key 142 is consumed only on model rg360 and key 417 only on rg935; the model is trimmed
		// and lowercased before comparing.
		if (key == 142 && (Build.MODEL ?: "").trim().lowercase() == "rg360")
			return true
		if (key == 417 && (Build.MODEL ?: "").trim().lowercase() == "rg935")
			return true

		return false
	}

	override fun onKeyDown(key: Int): Boolean
	{
		// On rg360 the down key is 142; on every other model it is 1079.
		return if ((Build.MODEL ?: "").trim().lowercase() == "rg360") key == 142 else key == 1079
	}

	override fun onKeyUp(key: Int): Boolean
	{
		return key == 419 || key == 422 || key == 423 || key == 424
	}

	override fun onAction(action: String, intent: Intent): Boolean
	{
		// PTT_BUTTON counts as down unless its KeyEvent extra is ACTION_UP, so a missing extra
		// counts as down. SOS on rg935 works the same way; on other models it reads a boolean
		// extra that defaults to false. Unknown actions count as down.
		return when (action)
		{
			"android.intent.action.PTT.down" -> true
			"com.kodiak.intent.action.KEYCODE_SOS" -> if ((Build.MODEL ?: "").trim().lowercase() == "rg935") (IntentUtils.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)?.action != KeyEvent.ACTION_UP) else intent.extras?.getBoolean("KeyEvent.ACTION_DOWN") ?: false
			"android.intent.action.PTT.up" -> false
			"com.kodiak.intent.action.PTT_BUTTON" -> if (IntentUtils.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)?.action == KeyEvent.ACTION_UP) false else true
			else -> true
		}
	}

	override fun getActionCode(action: String, intent: Intent): Int
	{
		// Example: on rg935 the PTT down, up and button actions all give 417, while elsewhere they
		// give 1078. The kodiak SOS action gives 142 on rg360, 1079 on rg935 and -1 on other
		// models.
		return when (action)
		{
			"android.intent.action.PTT.down" -> if ((Build.MODEL ?: "").trim().lowercase() == "rg935") 417 else 1078
			"android.intent.action.PTT.up" -> if ((Build.MODEL ?: "").trim().lowercase() == "rg935") 417 else 1078
			"com.kodiak.intent.action.PTT_BUTTON" -> if ((Build.MODEL ?: "").trim().lowercase() == "rg935") 417 else 1078
			"com.kodiak.intent.action.KEYCODE_SOS" -> if ((Build.MODEL ?: "").trim().lowercase() == "rg360") 142 else if ((Build.MODEL ?: "").trim().lowercase() == "rg935") 1079 else -1
			"com.ruggear.intent.action.SOS" -> 1079
			"com.ruggear.intent.action.PTT.CHANNEL.next" -> 178
			"com.ruggear.intent.action.PTT.CHANNEL.prev" -> 177
			else -> -1
		}
	}

	override fun onShortPress(key: Int, repeatCount: Boolean): Boolean
	{
		if (onKeyUp(key))
			return false

		// Previous and Next are simple
		if (key == 177 ||
			key == 178)
			return false

		// Regular keys
		// Ignore if there is no long press before
		val pressTime = pressTimes[key] ?: 0L
		// With no recorded long press, a short press returns false and leaves both maps unchanged.
		if (pressTime == 0L)
			return false

		// Save time for a long press
		releaseTimes[key] = pressTime

		// Clean the pressed state
		pressTimes.remove(key)

		return true
	}

	override fun getKeyType(key: Int): ButtonKey?
	{
		return when (key)
		{
			177 -> ButtonKey.Previous
			178 -> ButtonKey.Next
			else -> null
		}
	}

	override fun onLongPress(key: Int, repeatCount: Boolean): Boolean
	{
		if (onKeyUp(key))
			return false

		if (key == 177 ||
			key == 178)
			return true

		val pressTime = pressTimes[key] ?: 0L
		// The key is already held, so a repeated long-press callback keeps the first time and
		// returns false.
		if (pressTime != 0L)
			return false

		val cur = SystemClock.elapsedRealtime()

		// Ignore a long press that comes too soon after the last one
		val releaseTime = releaseTimes[key] ?: 0L
		// Example: a long press at 10000 ms is followed by a short press that stores 10000. A long
		// press at 10300 is refused because 10500 > 10300, while one at 10600 is recorded.
		if (releaseTime != 0L && releaseTime + 500 > cur)
			return false

		// Record a long press
		pressTimes[key] = cur
		return true
	}
}
