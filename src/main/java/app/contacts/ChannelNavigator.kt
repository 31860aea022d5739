package app.contacts

import app.ui.ResultCallback2
import app.ui.TalkStartReason
import app.ui.TalkTarget

/**
 * Interface for providing the functionality of selecting the next/previous contact.
 */
interface ChannelNavigator {
    val selectionState: ChannelEntry

    val isAvailable: Boolean

    /**
     * Each select method returns false when nothing was selected; [announceEvents] is optional and
     * defaults to null.
     */
    fun selectPreviousUser(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean
    fun selectNextUser(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean

    fun selectNextChannel(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean
    fun selectPreviousChannel(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean

    /** Move to the next selectable item using the selection mode that applies to [source]. */
    fun selectNext(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean
    /** Move to the previous selectable item using the selection mode that applies to [source]. */
    fun selectPrevious(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean

    fun selectNextRecent(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean
    fun selectPreviousRecent(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean

    fun selectNextIndexedContact(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean
    fun selectPreviousIndexedContact(source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean

    /** Select channel or contact based on channel number; no-op if channel is not found. */
    fun selectIndexedContact(index: Int, source: TalkStartReason?, announce: Boolean, announceEvents: ResultCallback2? = null): Boolean

    /**
     * Select an arbitrary contact.
     */
    fun setSelectedContact(
        contact: Contact?,
        subchannel: String? = null,
        channelUser: ChannelUser? = null,
        source: TalkStartReason? = TalkStartReason.None,
        target: TalkTarget? = TalkTarget.TalkScreen,
    ): Boolean

    /** The current selection, as [selectionState]. */
    fun getSelection(): ChannelEntry = selectionState

    /** Selects [contact] alone, with the default source and target. */
    fun selectContact(contact: Contact?): Boolean = setSelectedContact(contact)

    /** Drops the selection by selecting no contact. */
    fun clearSelection(): Boolean = setSelectedContact(null)

    /**
     * Opens channel navigation for [source]: the current selection is selected again under that
     * reason, and with none the first item is selected (see selectNext), announced if [announce].
     */
    fun openNavigation(source: TalkStartReason?, announce: Boolean): Boolean {
        val selection = selectionState
        val contact = selection.contact ?: return selectNext(source, announce)
        return setSelectedContact(contact, selection.subchannel, selection.channelUser, source)
    }

    /** Starts channel navigation as the screen comes back: the same as [openNavigation]. */
    fun startNavigation(source: TalkStartReason?, announce: Boolean): Boolean = openNavigation(source, announce)

    /**
     * Opens [contact] on the given screen: selects it with the given subchannel, user and reason, and
     * the app's talk screen shows it (on the main thread: a created adhoc is opened from its task).
     */
    fun open(contact: Contact?, subchannel: String?, channelUser: ChannelUser?, source: TalkStartReason?, target: TalkTarget?): Boolean =
        setSelectedContact(contact, subchannel, channelUser, source, target).also {
            if (contact != null && (target ?: TalkTarget.TalkScreen) == TalkTarget.TalkScreen) android.os.Handler(android.os.Looper.getMainLooper()).post {
                app.ui.AppServices.uiManagerProvider.get().openTalkScreen(contact, subchannel, channelUser, source ?: TalkStartReason.None)
            }
        }

    companion object {
        @JvmStatic
        var alerter: Alerter? = null

        /**
         * A channel knob's steps: up moves to the next item and down to the previous one, in the
         * selection mode that applies to [source]; a knob position selects by channel number.
         */
        @JvmStatic
        fun selectChannelUp(navigator: ChannelNavigator, source: TalkStartReason?, announce: Boolean): Boolean =
            navigator.selectNext(source, announce)

        @JvmStatic
        fun selectChannelDown(navigator: ChannelNavigator, source: TalkStartReason?, announce: Boolean): Boolean =
            navigator.selectPrevious(source, announce)

        @JvmStatic
        fun selectIndexedChannel(navigator: ChannelNavigator, index: Int, source: TalkStartReason?, announce: Boolean): Boolean =
            navigator.selectIndexedContact(index, source, announce)
    }
}
