package app.contacts

import app.inject.Provider
import app.ui.TalkStartReason

/**
 * The messenger's contact selector over the app's channel navigator: the selection is a copy of
 * the navigator's current one, and a contact that got an incoming message is selected there.
 */
class NavigatorContactHelper(private val navigatorProvider: Provider<ChannelNavigator>) : ContactHelper {
    /** A copy of the navigator's current selection (a SessionStateHolder, see ChannelEntry.getParent). */
    override fun getSelection(): ContactSelection =
        navigatorProvider.get().getSelection().getParent() as ContactSelection

    override fun notify(contact: Contact?, subchannel: String?, user: ChannelUser?, source: TalkStartReason?) {
        navigatorProvider.get().setSelectedContact(contact, subchannel, user, source)
    }
}
