package intents

import android.content.Context
import android.content.Intent
import com.seldezo.ui.ImportUsersActivity

/** Builds the intents that open the user import screen. */
object ChannelIntents {
    /**
     * An intent for the import screen in mode [name] (for example "contact_picker_channel", or a
     * group's name), with whether it runs as part of sign-up and whether it lists only contacts
     * already on Seldezo.
     */
    @JvmStatic
    fun create(context: Context, name: String?, isSignUp: Boolean, contactsOnSeldezo: Boolean): Intent {
        val intent = Intent(context, ImportUsersActivity::class.java)
        intent.putExtra("isSignUp", isSignUp)
        intent.putExtra("contactsOnSeldezo", contactsOnSeldezo)
        intent.putExtra("name", name)
        return intent
    }
}
