/*
 * Runs one of two deferred jobs, chosen by kind: trimming history to a position, or applying a
 * server-side change to the contact list. For a list change, run first checks that the client is
 * still on the session the task was built for and is in background mode or call-paused. It then
 * picks a handler by the action name. Each handler reads the JSON payload and updates users,
 * channels, block, mute or invite lists in the contact repository, then logs the outcome. Most
 * handlers then record the task's stamp as the list revision and sync account state when the list
 * asks for it.
 */
package app.session

import app.channel.Channel
import app.channel.ChatItem
import app.channel.ChatUser
import app.channel.ContactList
import app.clock.BoolRef
import app.contacts.ContactBlocklist
import app.contacts.ContactDetails
import app.core3.ParseUtils
import app.event.ChannelInviteEvent
import app.event.ContactSetEvent
import app.event.Event
import app.geom.DebugLog
import app.history.HistoryStore
import app.history3.MessageStore
import app.history5.HistoryRetentionPolicy
import app.net.ClientSession
import app.photo.ImageUtils
import app.ui.OnlineStateManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections

class ContactTask : Runnable {

    // 0: applies a contact list update from the server, 1: moves the history position and runs the callback
    @JvmField val kind: Int
    /**
     * The fields are shared by both kinds, so their meaning depends on kind. For kind 1 this is
     * the history store; for kind 0 it is the ChatClient.
     */
    @JvmField val target: Any?
    @JvmField val stamp: Long
    /**
     * For kind 1 this is the message queue to trim; for kind 0 it is the session id the update
     * belongs to.
     */
    @JvmField val extra: Any?
    @JvmField val action: Any?
    @JvmField val payload: Any?

    constructor(owner: HistoryStore?, position: Long, queue: MessageStore?, callback: Runnable?, policy: HistoryRetentionPolicy) {
        kind = 1
        target = owner
        stamp = position
        extra = queue
        action = callback
        payload = policy
    }

    /**
     * Builds a kind 0 task. The stamp here is the server's revision for the change, written to the
     * list with setRevision by the handlers.
     */
    constructor(client: ChatClient, sessionId: String, action: String, json: JSONObject, stamp: Long) {
        kind = 0
        target = client
        extra = sessionId
        this.action = action
        payload = json
        this.stamp = stamp
    }

    override fun run() {
        when (kind) {
            0 -> processUpdateQueue()
            else -> {
                (target as HistoryStore?)?.deleteOlderThan(stamp)
                val queue = extra as MessageStore?
                val callback = action as Runnable?
                if (queue != null) {
                    // The callback goes to the queue's delete call rather than being run here.
                    // When there is no queue it runs directly, so the callback is reached on both
                    // paths.
                    queue.deleteOlderThan(stamp, callback)
                } else {
                    callback?.run()
                }
            }
        }
    }

    private fun processUpdateQueue() {
        val client = target as ChatClient
        val expectedSessionId = extra as String
        // Drops updates queued for an earlier session. A task built before a reconnect has a stale
        // id and does nothing.
        if (expectedSessionId != client.sessionId) return

        val state = client.connectionState
        // Updates are applied only while the state reports background mode or a paused call; in
        // any other state the task returns without touching the list.
        if (!state.isBackgroundMode() && !state.isCallPaused()) return

        // Action names match case-insensitively. An unknown action falls through every branch and
        // changes nothing, not even the revision.
        when {
            (action as String).equals("add_contact", ignoreCase = true) -> handleAddContact(client, state)
            action.equals("remove_contact", ignoreCase = true) -> handleRemoveContact(client, state)
            // Block and unblock share one handler, which tells them apart again by re-reading the
            // action.
            action.equals("block_contact", ignoreCase = true) || action.equals("unblock_contact", ignoreCase = true) -> handleBlock(client)
            action.equals("edit_buddy_list", ignoreCase = true) -> handleEditBuddyList(client, state)
            action.equals("edit_muted_list", ignoreCase = true) -> handleEditMutedList(client)
            action.equals("edit_list", ignoreCase = true) -> handleEditList(client)
        }
    }

    private fun handleAddContact(client: ChatClient, state: OnlineStateManager) {
        val json = payload as JSONObject
        val timestamp = stamp
        val name = json.optString("name")
        // A missing or empty name ends the handler before the revision is set.
        if (ImageUtils.isEmpty(name)) return

        val isChannel = json.optBoolean("channel")
        val list = client.contactRepository
        // A missing "channel" flag reads as false, so the name is looked up among users.
        val existing: ChatItem? = if (isChannel) list.findChannel(name) else list.findUser(name)

        if (existing != null) {
            handleAddExistingItem(client, list, json, timestamp, name, isChannel, existing)
        } else {
            val item: ChatItem? = if (isChannel) {
                val channel = Channel(name)
                if (json.has("connected")) {
                    val known = !json.isNull("connected")
                    // The flag is touched only when the key is present: {"connected": null} gives
                    // true, {"connected": false} gives false, and a missing key keeps the new
                    // channel's default.
                    channel.enabled2 = if (known) json.optBoolean("connected", true) else true
                }
                if (json.has("passwordonlyhash")) {
                    channel.setPasswordHash(if (json.isNull("passwordonlyhash")) null else json.optString("passwordonlyhash", ""))
                }
                // If the list refuses the add, item becomes null. No profile, event or log
                // follows, but the revision below is still written.
                if (list.add(channel)) channel else null
            } else {
                val u = ChatUser(name)
                if (!u.isLocked()) {
                    // A user is authorized unless "awaiting_auth" is present, non-null and true.
                    // So {"awaiting_auth": true} leaves it unauthorized, while an absent key or a
                    // null value authorizes it.
                    u.setAuthorized(!(json.has("awaiting_auth") && !json.isNull("awaiting_auth") && json.optBoolean("awaiting_auth", true)))
                }
                if (list.add(u)) u else null
            }

            if (item != null) {
                client.logger.info("(SMART) Server added $item ($timestamp)")
                // The name is dropped from pending invitations, since it is now a real contact or
                // channel.
                list.clearInvitations(Collections.singletonList(name))
                val userName = client.accounts.getCurrent().username
                // The settings lookup is passed 1 for a channel and 0 for a user, together with
                // the current account's username.
                item.updateProfile(client.chatSettings.lookup(name, userName, if (isChannel) 1 else 0), false)
                client.register(item, null)
                client.historyStore.invalidate()
                if (isChannel) {
                    client.onChannelAdded(name)
                } else {
                    client.onUserAdded(name)
                }
                // Listeners learn of the new item only after it has been registered and the
                // history store invalidated.
                client.dispatch(ContactSetEvent(item, true, true, state.isPaused))
            }
        }

        // Reached for both new and existing items, so the revision advances even when nothing
        // changed.
        list.setRevision(timestamp)
        if (list.needsSync()) client.syncAccountState()
    }

    private fun handleAddExistingItem(client: ChatClient, list: ContactList, json: JSONObject, timestamp: Long, name: String, isChannel: Boolean, existing: ChatItem) {
        list.clearInvitations(Collections.singletonList(name))
        // A true result means the server confirmed a pending local add. The list is notified
        // because the item's pending state changed, even though its fields may not.
        if (existing.resolvePending(1, true)) {
            list.notifyChanged()
            client.logger.info("(SMART) Finished adding $existing ($timestamp)")
        } else {
            DebugLog.appendAndLog(StringBuilder("(SMART) Server changed ").append(existing).append(" (").append(timestamp), ")", client.logger)
        }

        if (isChannel) {
            if (json.has("connected")) {
                val hasKey = !json.isNull("connected")
                val enabled = if (hasKey) json.optBoolean("connected", true) else true
                // The cast relies on findChannel having produced a Channel, since isChannel chose
                // that lookup.
                val ch = existing as Channel
                if (ch.enabled2 != enabled) {
                    ch.enabled2 = enabled
                    list.notifyChanged()
                }
            }

            if (json.has("passwordonlyhash")) {
                val newHash: String? = if (json.isNull("passwordonlyhash")) null else json.optString("passwordonlyhash", "")
                val ch = existing as Channel
                val currentHash = ch.passwordHash
                // Null and "" count as equal here. So a change from null to "" only stores the new
                // value, through the setter below, without a change notice; a change from "a" to
                // null does notify.
                if ((newHash ?: "") != (currentHash ?: "")) {
                    ch.setPasswordHash(newHash)
                    list.notifyChanged()
                }
            }
        } else if (!existing.isLocked()) {
            if (json.has("awaiting_auth")) {
                val hasKey = !json.isNull("awaiting_auth")
                // A null value authorizes, as in the new-user path; true means not authorized.
                val authorized = if (hasKey) !json.optBoolean("awaiting_auth", true) else true
                if (existing.isAuthorized() != authorized) {
                    existing.setAuthorized(authorized)
                    list.notifyChanged()
                }
            }
        }
    }

    private fun handleRemoveContact(client: ChatClient, state: OnlineStateManager) {
        val json = payload as JSONObject
        val timestamp = stamp
        val name = json.optString("name")
        // An empty name returns before anything is touched, and so does an unknown name below.
        // Unlike an add, a remove only writes the revision when the item exists.
        if (ImageUtils.isEmpty(name)) return

        val isChannel = json.optBoolean("channel")
        val list = client.contactRepository
        val item: ChatItem? = if (isChannel) list.findChannel(name) else list.findUser(name)

        if (item != null) {
            val builder = if (item.resolvePending(2, true)) {
                StringBuilder("(SMART) Finished removing ").append(item).append(" (").append(timestamp)
            } else {
                StringBuilder("(SMART) Server removed ").append(item).append(" (").append(timestamp)
            }
            DebugLog.appendAndLog(builder, ")", client.logger)

            // When the server is not connected, the item's pending entry and status entry are
            // cleared from the current chat session using its key. Only ContactDetails items have
            // that key, so other items skip this.
            if (!client.isServerConnected() && item is ContactDetails) {
                val chatSession = (client.sessionProvider.get() as ClientSession).currentSession()
                chatSession.removePending(list.pendingFor(item.key))
                chatSession.removeStatus(list.statusFor(item.key))
            }

            // The item leaves the list before the call manager drops it, and before listeners
            // receive the event.
            list.remove(item)
            client.callManager.removeItem(item)
            client.callManager.clearItem(item)
            client.callManager.refresh()
            client.dispatch(ContactSetEvent(item, true, true, state.isPaused))

            client.historyStore.invalidate()
            list.setRevision(timestamp)
            if (list.needsSync()) client.syncAccountState()

            (client.cloudProvider.get() as ContactBlocklist).onRemoved(item)
        }
    }

    private fun handleBlock(client: ChatClient) {
        val json = payload as JSONObject
        val timestamp = stamp
        val isBlock = (action as String).equals("block_contact", ignoreCase = true)
        // The name may be one string or an array of strings. Any other type, or no key at all,
        // ends the handler.
        val nameObj = json.opt("name") ?: return

        val names: ArrayList<String?> = when (nameObj) {
            is String -> if (ImageUtils.isEmpty(nameObj)) null else arrayListOf<String?>(nameObj)
            is JSONArray -> {
                var res: ArrayList<String?>? = null
                // Empty entries are skipped, and the list is created only on the first usable
                // name. For example ["a", "", "b"] yields [a, b], while [""] yields null and the
                // handler returns.
                for (i in 0 until nameObj.length()) {
                    val v = nameObj.optString(i, null)
                    if (!ImageUtils.isEmpty(v)) {
                        if (res == null) res = ArrayList()
                        res.add(v)
                    }
                }
                res
            }
            else -> null
        } ?: return

        // Filled by the block call with the names whose pending local change this update
        // completed, logged as "Finished".
        val affected = ArrayList<String?>()
        val list = client.contactRepository
        val changed = if (isBlock) {
            list.blockUsers(names, true, affected)
        } else {
            list.unblockUsers(names, true, affected)
        }

        val blockedMsg = if (isBlock) "blocking " else "unblocking "
        val resultMsg = if (isBlock) "blocked " else "unblocked "

        if (affected.isNotEmpty()) {
            client.logger.info("(SMART) Finished $blockedMsg$affected ($timestamp)")
        }
        if (changed != null) {
            client.logger.info("(SMART) Server $resultMsg$changed ($timestamp)")
        }

        // A non-null result means the server's change was applied. Only then is the revision set
        // and an event posted. Unlike the other handlers, this one syncs account state without
        // asking needsSync.
        if (changed != null) {
            list.setRevision(timestamp)
            client.syncAccountState()
            client.dispatch(Event(if (isBlock) 75 else 96))
        }
    }

    private fun handleEditBuddyList(client: ChatClient, state: OnlineStateManager) {
        val json = payload as JSONObject
        val timestamp = stamp
        val name = json.optString("name")
        val data = json.optJSONObject("value")
        // An update with no "value" object, an empty one, or no name does nothing at all.
        if (data == null || data.length() == 0 || name.isEmpty()) return

        // Keys are applied in the object's own order. Keys this handler does not know are ignored.
        val keys = data.keys()
        val item = json.optString("item")
        val list = client.contactRepository

        var affectedItem: ChatItem? = null
        // An "item" other than "user" or "channel" changes nothing, yet the revision is still
        // written below.
        if (item == "user") {
            val u = list.findUser(name)
            if (u != null) {
                while (keys.hasNext()) {
                    val key = keys.next() ?: continue
                    if (key.equals("full_name", ignoreCase = true)) {
                        // A pending local rename confirmed by the server keeps the local name.
                        // Only a change made on the server's side writes the new full name.
                        if (u.resolvePending(3, true)) {
                            DebugLog.appendAndLog(StringBuilder("(SMART) Finished renaming ").append(u).append(" (").append(timestamp), ")", client.logger)
                        } else {
                            val full = if (data.isNull(key)) null else data.optString(key)
                            u.setFullName(full)
                            client.logger.info("(SMART) Server set full name for $u ($timestamp)")
                        }
                        list.notifyChanged()
                        affectedItem = u
                    } else if (key.equals("awaiting_auth", ignoreCase = true)) {
                        // Null authorizes, and true means still awaiting authorization, so the
                        // user becomes unauthorized. A value that is not a boolean reads as false
                        // and authorizes.
                        val auth = if (data.isNull(key)) true else !data.optBoolean(key)
                        u.setAuthorized(auth)
                        list.notifyChanged()
                        DebugLog.appendAndLog(
                            StringBuilder("(SMART) Server changed authorization for ").append(u).append(" (").append(timestamp)
                                .append(") [").append(auth).append("; ").append(data.opt(key)),
                            "]", client.logger
                        )
                        affectedItem = u
                    }
                }
            }
        } else if (item == "channel") {
            val ch = list.findChannel(name)
            if (ch != null) {
                while (keys.hasNext()) {
                    val key = keys.next() ?: continue
                    when {
                        // The password, connected state and full name are updated without setting
                        // affectedItem. An update with only those keys therefore posts no
                        // ContactSetEvent.
                        key.equals("passwordonlyhash", ignoreCase = true) -> {
                            val hashObj: Any? = if (data.isNull(key)) null else data.optString(key, "")
                            ch.setPasswordHash(hashObj as? String)
                            list.notifyChanged()
                            client.logger.info("(SMART) Server changed password for $ch ($timestamp)")
                        }
                        key.equals("images", ignoreCase = true) -> {
                            val builder = if (ch.resolvePending(4, true)) {
                                StringBuilder("(SMART) Finished changing images flag for ").append(ch).append(" (").append(timestamp)
                            } else {
                                // A null value or one that is not a boolean allows images.
                                ch.imagesAllowed = if (data.isNull(key)) true else data.optBoolean(key, true)
                                StringBuilder("(SMART) Server changed images flag for ").append(ch).append(" (").append(timestamp)
                            }
                            DebugLog.appendAndLog(builder, ")", client.logger)
                            list.notifyChanged()
                            affectedItem = ch
                        }
                        key.equals("ignore_untrusted", ignoreCase = true) -> {
                            val builder = if (ch.resolvePending(5, true)) {
                                StringBuilder("(SMART) Finished changing ignore untrusted for ").append(ch).append(" (").append(timestamp)
                            } else {
                                // Unlike the other flags, a null value or one that is not a
                                // boolean turns this flag off.
                                ch.ignoreUntrusted = data.optBoolean(key, false)
                                StringBuilder("(SMART) Server changed ignore untrusted flag for ").append(ch).append(" (").append(timestamp)
                            }
                            DebugLog.appendAndLog(builder, ")", client.logger)
                            // Only this flag is pushed to the call manager, and both the confirmed
                            // and the server-side paths push it.
                            client.callManager.updateChannel(ch)
                            list.notifyChanged()
                            affectedItem = ch
                        }
                        key.equals("connected", ignoreCase = true) -> {
                            ch.enabled2 = if (data.isNull(key)) true else data.optBoolean(key, true)
                            list.notifyChanged()
                            client.logger.info("(SMART) Server changed connected state for $ch ($timestamp)")
                        }
                        key.equals("allow_text_messages", ignoreCase = true) -> {
                            val builder = if (ch.resolvePending(6, true)) {
                                StringBuilder("(SMART) Finished changing texts flag for ").append(ch).append(" (").append(timestamp)
                            } else {
                                // A null value allows texts, but a value that is not a boolean
                                // disallows them.
                                ch.textAllowed = if (data.isNull(key)) true else data.optBoolean(key, false)
                                StringBuilder("(SMART) Server changed texts flag for ").append(ch).append(" (").append(timestamp)
                            }
                            DebugLog.appendAndLog(builder, ")", client.logger)
                            list.notifyChanged()
                            affectedItem = ch
                        }
                        key.equals("full_name", ignoreCase = true) -> {
                            if (ch.resolvePending(3, true)) {
                                DebugLog.appendAndLog(StringBuilder("(SMART) Finished renaming ").append(ch).append(" (").append(timestamp), ")", client.logger)
                            } else {
                                val full = if (data.isNull(key)) null else data.optString(key)
                                ch.setFullName(full)
                                client.logger.info("(SMART) Server set full name for $ch ($timestamp)")
                            }
                            list.notifyChanged()
                        }
                    }
                }
            }
        }

        if (affectedItem != null) {
            // One event is posted for the last item touched, not one per key.
            client.dispatch(ContactSetEvent(affectedItem, true, false, state.isPaused))
        }

        list.setRevision(timestamp)
        if (list.needsSync()) client.syncAccountState()
    }

    private fun handleEditMutedList(client: ChatClient) {
        val json = payload as JSONObject
        val timestamp = stamp
        // Each list is null when the key is absent; the names inside are then cast to String one
        // by one.
        val muted = ParseUtils.toList(1, json.opt("mute"))
        val unmuted = ParseUtils.toList(1, json.opt("unmute"))
        val list = client.contactRepository

        if (muted != null) {
            val flag = BoolRef(0)
            for (i in 0 until muted.size) {
                // The flag is reset for each name, so one name's result cannot leak into the next
                // log line.
                flag.value = false
                val item = muted[i] as String?
                if (list.muteUser(item, true, flag, null)) {
                    val prefix = if (flag.value) "(SMART) Finished muting user " else "(SMART) Server muted user "
                    DebugLog.concatAndLog(prefix, item, client.logger)
                }
            }
        }

        if (unmuted != null) {
            val flag = BoolRef(0)
            for (i in 0 until unmuted.size) {
                flag.value = false
                val item = unmuted[i] as String?
                if (list.unmuteUser(item, true, flag)) {
                    val prefix = if (flag.value) "(SMART) Finished unmuting user " else "(SMART) Server unmuted user "
                    DebugLog.concatAndLog(prefix, item, client.logger)
                }
            }
        }

        // The revision is written whenever either key was present, even if no name changed.
        if (muted != null || unmuted != null) {
            list.setRevision(timestamp)
            if (list.needsSync()) client.syncAccountState()
        }
    }

    private fun handleEditList(client: ChatClient) {
        val json = payload as JSONObject
        val timestamp = stamp
        val listName = json.optString("name")

        if (listName.equals("blocked_channels_list", ignoreCase = true)) {
            // Channel names are taken from the "name" field of each object in the "add" and "rem"
            // arrays.
            val blockedToAdd = ParseUtils.fieldValues("name", json.optJSONArray("add"))
            val blockedToRemove = ParseUtils.fieldValues("name", json.optJSONArray("rem"))
            val list = client.contactRepository

            if (blockedToAdd != null) {
                val flag = BoolRef(0)
                for (i in 0 until blockedToAdd.size) {
                    flag.value = false
                    val item = blockedToAdd[i] as String?
                    if (list.blockChannel(item, true, flag, null)) {
                        val msg = if (flag.value) "(SMART) Finished blocking channel " else "(SMART) Server blocked channel "
                        DebugLog.concatAndLog(msg, item, client.logger)
                    }
                }
            }

            if (blockedToRemove != null) {
                val flag = BoolRef(0)
                for (i in 0 until blockedToRemove.size) {
                    flag.value = false
                    val item = blockedToRemove[i] as String?
                    if (list.unblockChannel(item, true, flag)) {
                        val msg = if (flag.value) "(SMART) Finished unblocking channel " else "(SMART) Server unblocked channel "
                        DebugLog.concatAndLog(msg, item, client.logger)
                    }
                }
            }

            if (blockedToAdd != null || blockedToRemove != null) {
                list.setRevision(timestamp)
                if (list.needsSync()) client.syncAccountState()
            }
        } else if (listName.equals("invite_list", ignoreCase = true)) {
            // The incoming channel invitations: each one added joins the list's invites in their
            // order and is posted, so that the invites screen lists it; each one removed leaves
            // them. The revision is recorded as well.
            val add = ParseUtils.fieldValues("channelname", json.optJSONArray("add"))
            // The add list serves only the logs below. The new invites themselves are built from
            // the raw "add" objects in the loop.
            val rem = ParseUtils.fieldValues("channelname", json.optJSONArray("rem"))
            val invites = client.contactRepository.invites
            val entries = json.optJSONArray("add")
            for (i in 0 until (entries?.length() ?: 0)) {
                // Entries that are not objects, or that have no channel name, are skipped.
                val entry = entries!!.optJSONObject(i) ?: continue
                if (entry.optString("channelname").isEmpty()) continue
                // An empty passhash is stored as null, and the "ts" value is multiplied by 1000,
                // so a ts of 1700 becomes 1700000.
                val invite = ChannelInviteEvent(entry.optString("channelname"), entry.optString("username"), entry.optString("passhash").ifEmpty { null }, entry.optLong("ts") * 1000)
                // The insert runs under the invites lock. The change notice and the post happen
                // only if addSorted reports that it added the invite.
                val added = synchronized(invites) { ParseUtils.addSorted(ChannelInvite.sortComparator(), invite, invites) }
                if (added) {
                    client.contactRepository.notifyChanged()
                    client.sessionProvider.get().getContactsStore().post(invite)
                }
            }
            if (rem != null) client.contactRepository.clearInvitations(rem)

            if (add != null) {
                // A single name is logged on its own; two or more are logged as the whole list.
                if (add.size == 1) {
                    DebugLog.appendAndLog(StringBuilder("(SMART) Finished adding an incoming invitation to channel "), add[0] as String?, client.logger)
                } else {
                    client.logger.info("(SMART) Finished adding incoming invitations to channels $add")
                }
            }

            if (rem != null) {
                if (rem.size == 1) {
                    DebugLog.appendAndLog(StringBuilder("(SMART) Finished removing an incoming invitation to channel "), rem[0] as String?, client.logger)
                } else {
                    client.logger.info("(SMART) Finished removing incoming invitations to channels $rem")
                }
            }

            val list = client.contactRepository
            list.setRevision(timestamp)
            if (list.needsSync()) client.syncAccountState()
        } else if (listName.equals("outgoing_channel_invite_list", ignoreCase = true)) {
            // The outgoing invitation list is only logged here; nothing in the repository changes
            // apart from the revision.
            val add = ParseUtils.fieldValues("channelname", json.optJSONArray("add"))
            val rem = ParseUtils.fieldValues("channelname", json.optJSONArray("rem"))

            if (add != null) {
                if (add.size == 1) {
                    DebugLog.appendAndLog(StringBuilder("(SMART) Finished adding an outgoing invitation to channel "), add[0] as String?, client.logger)
                } else {
                    client.logger.info("(SMART) Finished adding outgoing invitations to channels $add")
                }
            }

            if (rem != null) {
                if (rem.size == 1) {
                    DebugLog.appendAndLog(StringBuilder("(SMART) Finished removing an outgoing invitation to channel "), rem[0] as String?, client.logger)
                } else {
                    client.logger.info("(SMART) Finished removing outgoing invitations to channels $rem")
                }
            }

            val list = client.contactRepository
            list.setRevision(timestamp)
            if (list.needsSync()) client.syncAccountState()
        } else if (listName.equals("incoming_contact_invite_list", ignoreCase = true)) {
            // Both user invitation lists only log and write the revision. A list name matching
            // none of the branches writes nothing.
            client.logger.info("(SMART) Finished editing the list of incoming user invitations")
            val list = client.contactRepository
            list.setRevision(timestamp)
            if (list.needsSync()) client.syncAccountState()
        } else if (listName.equals("outgoing_contact_invite_list", ignoreCase = true)) {
            client.logger.info("(SMART) Finished editing the list of outgoing user invitations")
            val list = client.contactRepository
            list.setRevision(timestamp)
            if (list.needsSync()) client.syncAccountState()
        }
    }
}
