/*
 * On-screen PTT button account that is matched by id or name. It is hidden from settings and not
 * editable, and it is toggleable and repeatable but not long-pressable. fromJson rebuilds one from
 * a JSON object with id, name, an int mode and handleInBackground, then reads its contacts from
 * the same object.
 */
package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.session.BaseContact
import app.ui.AppServices
import io.valnetra.d_2
import org.json.JSONException
import org.json.JSONObject

class ScreenPttButton : BaseContact
{
	constructor(
		id: String?,
		name: String?,
		mode: ButtonMode2,
		handleInBackground: Boolean
	) : super(id, name, mode, ButtonType.Screen, handleInBackground)

	companion object
	{
		// Returns null both for a null object and for any JSONException, such as a missing key or
		// a wrong type, so callers cannot tell these cases apart.
		fun fromJson(json: JSONObject?): ScreenPttButton?
		{
			if (json == null)
				return null
			try
			{
				val id = json.getString("id")
				val name = json.getString("name")
				val modeValue = json.getInt("mode")
				val mode = d_2.g(modeValue)
				val handleInBackground = json.getBoolean("handleInBackground")
				val result = ScreenPttButton(id, name, mode, handleInBackground)
				// Contacts are read only after all four required fields parsed and the button
				// exists.
				result.readButtonContacts(json)
				return result
			}
			catch (_: JSONException)
			{
				return null
			}
		}
	}

	// Matched by its id or name, like the other buttons that are not a Bluetooth address.
	override fun compareNameAsId(): Boolean
	{
		return true
	}

	override fun isActive4(): Boolean
	{
		return true
	}

	override fun supportsButtons(): Boolean
	{
		return true
	}

	override fun isEditable(): Boolean
	{
		return false
	}

	override val isToggleable: Boolean
		get()
		{
			return true
		}

	override val isLongPressable: Boolean
		get()
		{
			return false
		}

	override val isRepeatable: Boolean
		get()
		{
			return true
		}

	override val isVisibleInSettings: Boolean
		get()
		{
			return false
		}

	override fun getDisplayName(): String
	{
		// The label comes from the language manager, not from the stored name.
		return AppServices.languageManager.getString("advanced_ptt_button_screen")
	}

	override fun clone(): Account2
	{
		// The copy takes the stored mode, not getMode().
		val result = ScreenPttButton(id, name, mode, handleInBackground)
		copyTo(result)
		return result
	}
}
