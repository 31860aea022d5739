/*
 * Handles item clicks for three lists, chosen by index. Indices 0 and 1 map the clicked position
 * in a signup network picker to a fixed string stored on the fragment's signupViewModel. Any other
 * index treats the receiver as an Activity. It finds the tab whose contacts list is the clicked
 * view and reads the contact. It then fills a result intent and an optional broadcast, and updates
 * the widget state and stored preferences when a widget is set. Finally it finishes the activity
 * and may open the talk screen.
 */
package app.galrovan

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import account.NullAccount
import app.contacts.ChannelNavigator
import app.photo.isEmpty
import app.ui.ScreenTarget
import app.ui.TalkStartReason
import com.seldezo.sdk.Activity
import com.seldezo.sdk.ContactTab
import com.seldezo.ui.getAdapterContact
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import org.json.JSONException
import org.json.JSONObject
import java.util.Optional

class ItemClickHandler(
    val receiver: Any,
    val index: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (index) {
            0 -> {
                val param = receiver as GalroVanSignupNetworkFragment
                val d = param.signupViewModel
                // Positions above 5 leave pendingEmail unchanged. For example, position 3 stores
                // "99".
                when (position) {
                    0 -> d.pendingEmail = "1"
                    1 -> d.pendingEmail = "19"
                    2 -> d.pendingEmail = "39"
                    3 -> d.pendingEmail = "99"
                    4 -> d.pendingEmail = "499"
                    5 -> d.pendingEmail = "500+"
                }
                return
            }
            1 -> {
                val param = receiver as GalroVanSignupNetworkFragment
                val d = param.signupViewModel
                // Positions above 8 leave pendingPhone unchanged. For example, position 2 stores
                // "Hospitality".
                when (position) {
                    0 -> d.pendingPhone = "Transportation"
                    1 -> d.pendingPhone = "Retail"
                    2 -> d.pendingPhone = "Hospitality"
                    3 -> d.pendingPhone = "Construction"
                    4 -> d.pendingPhone = "Manufacturing"
                    5 -> d.pendingPhone = "Security"
                    6 -> d.pendingPhone = "Emergency Response"
                    7 -> d.pendingPhone = "Education"
                    8 -> d.pendingPhone = "Other"
                }
                return
            }
            else -> {
                val param = receiver as Activity
                // Stays null when parent is null, when the activity has no tabs, or when no tab's
                // list is the same object as parent.
                var contactList: ContactTab? = null
                if (parent != null) {
                    val tabs = param.tabs
                    if (tabs != null) {
                        for (tab in tabs) {
                            if (tab.findContactsList() === parent) {
                                contactList = tab
                                break
                            }
                        }
                    }
                }
                // Passes the item id, not its position, narrowed to Int.
                val contact = getAdapterContact(parent, id.toInt())
                // Without both a tab and a contact, the click does nothing: no result is set and
                // the activity does not finish.
                if (contactList == null || contact == null) return
                val result = Intent()
                // If the provider gives null, no result is set and no broadcast is sent, but the
                // widget update and finish below still run.
                val callController =
                    param.callControllerProvider.get()
                if (callController != null) {
                    callController.handleIntent(
                        result,
                        contact,
                        null,
                        null,
                        null
                    )
                    result.putExtra("TAB", contactList.key)
                    // -1 is Activity.RESULT_OK.
                    param.setResult(-1, result)
                    // When a callback is set, a second intent for that action gets the same
                    // contact and tab extras and is sent as a broadcast.
                    if (!isEmpty(param.callback)) {
                        val b = Intent(param.callback)
                        callController.handleIntent(b, contact, null, null, null)
                        b.putExtra("TAB", contactList.key)
                        param.sendBroadcast(b)
                    }
                }
                // -1 means no widget. Any other value is used as the key into widgetStates.
                if (param.widget != -1) {
                    val widgetContactController = param.widgetUpdaterProvider.get()
                    val requestType = param.widget
                    // A missing state is skipped, but the preferences and default tab below are
                    // still updated.
                    val widgetState = widgetContactController.widgetStates[requestType]
                    if (widgetState != null) {
                        widgetState.contact = contact
                        widgetContactController.updateWidget(widgetState)
                    }
                    val f = widgetContactController.sessionSupplier
                    // sessionSupplier is called twice. Optional falls back to NullAccount if the
                    // second call gives null.
                    if (f() != null) {
                        val settings = Optional.ofNullable(f())
                            .orElse(NullAccount).settings
                        // Builds one JSON object keyed by each widget's requestType, each entry
                        // holding the name and type of that widget's contact. Widgets without a
                        // contact are left out, and a JSONException only drops that one entry.
                        val stringData = JSONObject()
                        for (w in widgetContactController.widgetStates.values) {
                            val item = JSONObject()
                            val c = w.peekContact()
                            if (c != null) {
                                try {
                                    item.put("contact_name", c.name)
                                    item.put("contact_type", c.type)
                                    stringData.put(w.requestType.toString(), item)
                                } catch (ignore: JSONException) {
                                }
                            }
                        }
                        settings.setPreferences(stringData)
                    }
                    // Tab keys are compared ignoring case. refreshStatus runs only when the
                    // default tab really changes.
                    if (!widgetContactController.defaultTab.equals(
                            contactList.key,
                            true
                        )
                    ) {
                        widgetContactController.defaultTab = contactList.key
                        widgetContactController.refreshStatus()
                    }
                }
                // finish only schedules the close, so the navigation call below still runs.
                param.setupResult = true
                param.finish()
                // The talk screen opens only when moveToAdd is false and no widget is set.
                // messageInfo must hold a ChannelNavigator, or the cast throws.
                if (!param.moveToAdd && param.widget == -1) {
                    (param.messageInfo.get() as ChannelNavigator).setSelectedContact(
                        contact,
                        null,
                        null,
                        TalkStartReason.None,
                        ScreenTarget.TalkScreen
                    )
                }
                return
            }
        }
    }
}
