/*
 * Routes a two-argument call by kind: kind 0 reads the arguments as message text and events, and
 * every other kind reads them as a Compose composer and its flags. The captured first, second and
 * third change meaning with kind, and each branch casts them to what it expects, so values meant
 * for one kind throw a ClassCastException in another. Only kind 0 has its own constructor; the
 * composable kinds use the primary one, with the values in the order their branch casts them.
 */
package app.history3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import callbacks.TargetCallback
import com.seldezo.ui.UiHandler
import app.contacts.ChannelNavigator
import app.compose.Formatter2
import holders.StateUpdateCallback
import lists.ListViews
import messages.Events
import app.messages.ServiceClient
import options.OptionViews
import providers.Provider2
import ptt.ListOptions
import selection.SelectionViews

/**
 * Kind 0 sends a text message to the selected contact; the other kinds
 * render composable content from the captured values.
 */
class MessageActionHandler(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
    private val third: Any?,
) : (Any?, Any?) -> Unit {

    /**
     * Fills the slots in the order sendText casts them: provider, formatter, selector.
     */
    constructor(
        messageEnvironmentProvider: Provider2<ServiceClient>,
        formatter: Formatter2,
        selector: ChannelNavigator,
    ) : this(messageEnvironmentProvider, formatter, 0, selector)

    fun sendText(
        text: String,
        events: Events,
    ) {
        val selection = (third as ChannelNavigator).selectionState
        // Nothing is sent when no contact is selected or the selected one is not a favorite.
        val contact = selection.contact ?: return
        if (!contact.isFavorite) {
            return
        }
        // The formatter runs for an available contact before the message goes out.
        if (contact.isAvailable()) {
            (second as Formatter2).invoke(null)
        }
        val client: ServiceClient = (first as Provider2<ServiceClient>).get()
        client.sendMessage(contact, text, events)
    }

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
    ) {
        when (kind) {
            0 -> {
                val text = arg1 as String
                val events = arg2 as Events
                sendText(text, events)
            }

            1 -> {
                val composer = arg1 as Composer
                // When the masked flags equal 2 and the composer is skipping, the group is skipped
                // and nothing is drawn; otherwise the item list is rendered from first, second and
                // third.
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ListViews.ItemList(first as List<*>, second as String, third as ListOptions, composer, 8)
                }
            }

            2 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(-390859419)
                    val handler = third as UiHandler
                    val changed = composer.changed(handler)
                    var callback = composer.rememberedValue()
                    // The callback is built on first composition or when the handler changes, and
                    // reused otherwise, so SelectionList gets the same callback instance across
                    // recompositions.
                    if (changed || callback == Composer.Empty) {
                        callback = TargetCallback(handler, 26)
                        composer.updateRememberedValue(callback)
                    }
                    val onItem = callback as Function1<*, *>
                    composer.endReplaceableGroup()
                    SelectionViews.SelectionList(first as State<*>, second as ArrayList<*>, onItem, null, composer, 64)
                }
            }

            else -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(850128622)
                    val onSelect = second as Function1<*, *>
                    val changed = composer.changed(onSelect)
                    var callback = composer.rememberedValue()
                    if (changed || callback == Composer.Empty) {
                        // This follows the same rule but is keyed on onSelect only: a change to
                        // the MutableState in third, with onSelect unchanged, does not rebuild the
                        // callback.
                        callback = StateUpdateCallback(10, onSelect, third as MutableState<*>)
                        composer.updateRememberedValue(callback)
                    }
                    val onItem = callback as Function1<*, *>
                    composer.endReplaceableGroup()
                    OptionViews.OptionList(first as List<*>, onItem, composer, 0)
                }
            }
        }
    }
}
