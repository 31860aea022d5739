/*
 * Publishes the header of the displayed contact as a flow. Each invoke sizes and creates an avatar
 * for that contact, stores it in avatarState, and returns a chain that starts from push-to-talk
 * bus events and is combined with avatarState. The last step, EmitAvatarLambda, builds the header
 * through buildAvatarInfo from the avatar current at that moment. The contact is read from the
 * selector each time a header is built, not kept from invoke.
 */
package app.history3

import app.account3.AccountListener
import app.bus.CodeEventSource
import com.seldezo.ui.HistoryItem as ContactDetails
import com.seldezo.ui.ListViewAdapters
import app.contacts.ChannelNavigator
import contacts.TitledContact
import app.history3.Continuation2
import flows.AssistantCombineLambda
import app.profile.AvatarRenderer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion
import app.localization.LocalizedStrings
import ptt.AssistantFinishLambda
import app.ui.ContactNameFormatter
import app.ui.DimenIds

/**
 * Header state (display name, title and avatar) of the displayed contact,
 * driven by push-to-talk bus events and the avatar state.
 */
class AssistantStateSource(
    private val pttBus: CodeEventSource,
    private val contactSelector: ChannelNavigator,
    private val displayNames: ContactNameFormatter,
    @JvmField val profileImageHelper: AvatarRenderer,
    private val languageManager: LocalizedStrings,
) : () -> Flow<Any?> {
    /**
     * Starts as null and is overwritten on every invoke, with null when createAvatar returned
     * nothing, so a header then carries no avatar.
     */
    @JvmField val avatarState = MutableStateFlow<AccountListener?>(null)
    /**
     * Created once per source and handed to setImageSize on every invoke.
     */
    private val refreshAction: Continuation2 = Continuation2(this, 21)

    /** The contact whose header this is: the one that the selector displays. */
    val displayedContact: app.contacts.Contact? get() = contactSelector.selectionState.displayedContact

    override fun invoke(): Flow<Any?> {
        val size: Int = ListViewAdapters.dimen(DimenIds.grid12)
        profileImageHelper.setImageSize(refreshAction, size)
        val selected = contactSelector.selectionState.displayedContact
        val selectionResult =
            profileImageHelper.createAvatar(
                selected,
                true,
                true,
                0.0f,
                0.0f
            )
        // Only a created avatar is started; a null result is still stored below, which clears any
        // earlier avatar.
        if (selectionResult != null) {
            selectionResult.start()
        }
        avatarState.value = selectionResult
        // The bus subscription covers only this fixed list of event codes.
        val flow1 = pttBus.codeFlow(24, 21, 164, 67, 7, 6, 181, 142)
        val lambda1 = AssistantEventLambda(this, null)
        val flow2 = kk.x_2(flow1, lambda1, 5)
        val lambda2 = AssistantCombineLambda(this, null)
        val flow3 = kk.c1_2(flow2, avatarState, lambda2)
        val lambda3 = EmitAvatarLambda(this)
        val flow4 = kk.x_2(flow3, lambda3)
        val lambda4 = AssistantFinishLambda(this, null, 1)
        // onCompletion runs AssistantFinishLambda whether the chain ends normally, fails or is
        // cancelled.
        return flow4.onCompletion(lambda4)
    }

    companion object {
        /** buildAvatarInfo for the Java combine lambdas, which see its result as a plain object. */
        @JvmStatic
        fun avatarInfo(source: AssistantStateSource, account: AccountListener?): Any = buildAvatarInfo(source, account)

        internal fun buildAvatarInfo(
            source: AssistantStateSource,
            account: AccountListener?,
        ): ContactDetails {
            val contactSelector = source.contactSelector
            val selectedContact = contactSelector.selectionState.displayedContact
            // With no displayed contact an empty name goes to the formatter, so a header is still
            // built.
            val contactName = selectedContact?.name ?: ""
            val displayName = source.displayNames.getAccountUserDisplayName(contactName)
            val selectedContact2 = contactSelector.selectionState.displayedContact
            // AI assistants show a localized job title instead of their own title
            val title =
                (selectedContact2 as? TitledContact)
                    ?.let { contact ->
                        if (contact.isAvailable) {
                            source.languageManager.getString("ai_assistant_job_title")
                        } else {
                            contact.title
                        }
                    }
            // The last three fields are always null here; only name, title and avatar are filled.
            return ContactDetails(
                displayName,
                title,
                account,
                null,
                null,
                null
            )
        }
    }
}
