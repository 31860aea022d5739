/*
 * Finishes creating an adhoc conversation from a server reply and links it into the session. A
 * task with a nonzero kind only posts a kind 0 copy of itself to the controller's TaskRunner, so
 * the real work runs there. That work checks that the session still belongs to the same user. It
 * then registers and opens the new conversation, reports it to the callback, sends an analytics
 * event and invites the chosen users to the voice call. Every failure ends with the callback
 * receiving null.
 */
package app.session

import app.net.getRecents
import app.analytics.AnalyticsSink
import app.analytics.ChannelType
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.channel.AdhocConversation
import app.contacts.ChannelNavigator
import app.net.ClientSession
import app.ui.Callback1
import app.ui.ContactsSelectionSource
import app.ui.TalkStartReason
import app.ui.TaskRunner
import app.clock.Strings
import org.json.JSONObject

class AdhocChannelTask(
    val controller: AdhocController,
    val username: String,
    val session: ClientSession,
    val callback: Callback1?,
    val response: ConversationCommand,
    val adhocName: String?,
    val userIds: Array<String>,
    val source: ChannelType,
    val userNames: Array<String>?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> run2()

            else -> {
                // Every field is copied unchanged and only kind becomes 0, so the posted task runs
                // run2 instead of posting again.
                val worker = controller
                (worker.executor.get() as TaskRunner).post(
                    AdhocChannelTask(
                        worker, username, session, callback, response,
                        adhocName, userIds, source, userNames, 0
                    )
                )
            }
        }

    }

    private fun run2() {
        val controller = controller
        val session = session

        // A reply for a user who has since logged out, or for a session whose status is below 2,
        // is dropped and the callback gets null.
        if (username != session.getLoginName() || session.getStatus() < 2) {
            callback?.invoke(null)
            return
        }

        val c = response.payload as JSONObject?
        var errorText: String? = response.errorMessage
        val adhocName1: String? = adhocName
        val logger = controller.logger
        if (c != null) {
            val channelId = c.optString("id")
            if (!Strings.isEmpty(channelId)) {
                val channel1 = AdhocConversation(channelId, adhocName1)
                logger.info("(ADHOC) Created $channel1")

                channel1.invitedBy = session.getUsername()
                // cts is scaled by 1000, so a cts of 1700 becomes 1700000.
                channel1.invitedOn = c.optLong("cts") * 1000
                session.getAccount().getConversations().add(channel1)

                controller.applyUpdate(channel1, c, true, false)
                controller.updateTimestamp(c)
                DebugLog.record(
                    55,
                    session.getConnectionId()
                )

                // The callback receives the conversation before the recents update, navigation and
                // voice invite run.
                callback?.invoke(channel1)

                session.getRecents().update(channel1, false, false)
                (controller.navigator.get() as ChannelNavigator).open(
                    channel1,
                    null,
                    null,
                    TalkStartReason.None,
                    ContactsSelectionSource.TalkScreen,
                )

                // The reported count is one more than the number of invited ids, so three ids
                // report 4.
                val totalUsers = userIds.size + 1
                val source1 = source
                val event = MutableEvent("adhoc_created", 0)
                event.setCount(totalUsers)
                event.put("source", source1.value)
                (controller.analytics.get() as AnalyticsSink).send(WrappedEvent(event, 0))

                session.getVoiceCall()?.inviteUsers(channel1, userIds, userNames)

                return
            }

            // A payload without an id replaces the server's error text in the log; with no payload
            // at all, response.errorMessage is logged as it is.
            errorText = "empty id"
        }

        logger.error(
            "(ADHOC) Failed to create an adhoc [$adhocName1] ($errorText)"
        )

        callback?.invoke(null)
    }
}
