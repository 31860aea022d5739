/*
 * Turns message-pin callbacks into analytics events and sends each one to the AnalyticsSink that
 * analyticsProvider returns at call time, keeping no state between calls. Every event is a
 * variant-0 MutableEvent filled through addProperty2. The companion builders create the
 * menu-selection, pin-failed and view-pinned events that several callbacks share, and callers may
 * add properties before sending. Message type codes 1, 2, 8, 512 and 4096 map to voice, alert,
 * image, location and text, and any other code gives null.
 */
package app.analytics

import app.contacts.Contact
import app.history3.MessageItem
import com.seldezo.ui.ServiceFactory2

class MessagePinAnalytics(val analyticsProvider: ServiceFactory2) : MessagePinListener {
    override fun onPinMessage(item: MessageItem, from: Contact, admin: Boolean) {
        // Pinning from the message menu is reported as a message_menu_selection with menu_item
        // pin_message, not as a separate event.
        val event = createMessageMenuEvent(admin, from, item, "pin_message")
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onPinRemoved(
        item: MessageItem,
        from: Contact,
        admin: Boolean,
        pinDuration: Long,
        replaced: Boolean
    ) {
        // The channel's alias goes under from_value here, while onMessagePinned stores it under
        // to_value; pin_duration and message_replaced are recorded as given.
        val event = MutableEvent("message_pin_removed", 0)
        event.addProperty2("uumid", item.uumid)
        event.addProperty2(
            "type",
            when (item.getType()) {
                1 -> "voice"
                2 -> "alert"
                8 -> "image"
                512 -> "location"
                4096 -> "text"
                else -> null
            }
        )
        event.addProperty2("from_value", from.getAlias())
        event.addProperty2("admin", admin)
        event.addProperty2("pin_duration", pinDuration)
        event.addProperty2("message_replaced", replaced)
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onPinCancelled(item: MessageItem, from: Contact, admin: Boolean) {
        // A cancelled pin is logged as message_pin_failed with fail_reason cancel, in the same
        // shape as onPinServerFailed.
        val event = createPinFailedEvent(admin, from, item, "cancel")
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onPinnedMessageSelected(
        item: MessageItem,
        from: Contact,
        pinnerUserId: String?,
        pinIndex: Int,
        totalPins: Int
    ) {
        val uumid = item.uumid
        val type = when (item.getType()) {
            1 -> "voice"
            2 -> "alert"
            8 -> "image"
            512 -> "location"
            4096 -> "text"
            else -> null
        }

        // Selection from the top bar uses click_location history_top_bar, and pinIndex and
        // totalPins are added as given.
        val event = createViewPinnedEvent(
            uumid, type, pinnerUserId, from, "history_top_bar")
        event.addProperty2("selected_pinned_message", pinIndex)
        event.addProperty2("total_pinned_messages", totalPins)
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onMessagePinned(item: MessageItem, from: Contact, admin: Boolean, replaced: Boolean) {
        val event = MutableEvent("message_pinned", 0)
        event.addProperty2("uumid", item.uumid)
        event.addProperty2(
            "type",
            when (item.getType()) {
                1 -> "voice"
                2 -> "alert"
                8 -> "image"
                512 -> "location"
                4096 -> "text"
                else -> null
            }
        )
        event.addProperty2("to_value", from.getAlias())
        event.addProperty2("admin", admin)
        event.addProperty2("message_replaced", replaced)
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onPinServerFailed(item: MessageItem, from: Contact, admin: Boolean) {
        // Server failures reuse the pin-failed event with fail_reason server_fail.
        val event = createPinFailedEvent(admin, from, item, "server_fail")
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onViewPinned(
        uid: String?,
        itemType: Int?,
        pinnerUserId: String?,
        from: Contact,
        pinExists: Boolean
    ) {
        val event = MessagePinAnalytics.createViewPinnedEvent(
            uid,
            when (itemType ?: 0) {
                1 -> "voice"
                2 -> "alert"
                8 -> "image"
                512 -> "location"
                4096 -> "text"
                else -> null
            },
            pinnerUserId,
            from,
            "history_inline_message")
        // pin_exists is the only property added beyond the shared view-pinned fields.
        event.addProperty2("pin_exists", pinExists)
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onRemovePin(item: MessageItem, from: Contact, admin: Boolean) {
        // Removing a pin from the menu is logged as menu_item remove_pin.
        val event = createMessageMenuEvent(admin, from, item, "remove_pin")
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    companion object {
        /**
         * Returns the event unsent, and the caller sends it. isCreator is written as admin, and
         * the channel's alias is written as to_value.
         */
        fun createMessageMenuEvent(
            isCreator: Boolean,
            channel: Contact,
            message: MessageItem,
            menuOption: String
        ): MutableEvent {
            val event = MutableEvent("message_menu_selection", 0)
            event.addProperty2("uumid", message.uumid)
            event.addProperty2(
                "type",
                when (message.getType()) {
                    1 -> "voice"
                    2 -> "alert"
                    8 -> "image"
                    512 -> "location"
                    4096 -> "text"
                    else -> null
                }
            )
            event.addProperty2("to_value", channel.getAlias())
            event.addProperty2("admin", isCreator)
            event.addProperty2("menu_item", menuOption)
            return event
        }

        /**
         * Same shape as createMessageMenuEvent, but named message_pin_failed and carrying
         * fail_reason instead of menu_item.
         */
        fun createPinFailedEvent(
            isCreator: Boolean,
            channel: Contact,
            message: MessageItem,
            failReason: String
        ): MutableEvent {
            val event = MutableEvent("message_pin_failed", 0)
            event.addProperty2("uumid", message.uumid)
            event.addProperty2(
                "type",
                when (message.getType()) {
                    1 -> "voice"
                    2 -> "alert"
                    8 -> "image"
                    512 -> "location"
                    4096 -> "text"
                    else -> null
                }
            )
            event.addProperty2("to_value", channel.getAlias())
            event.addProperty2("admin", isCreator)
            event.addProperty2("fail_reason", failReason)
            return event
        }

        /**
         * Takes type already mapped to a name, so onViewPinned can pass a nullable code. No admin
         * property is written, and a null uumid or pinnerUserId is passed to addProperty2 as null.
         */
        fun createViewPinnedEvent(
            uumid: String?,
            type: String?,
            pinnerUserId: String?,
            channel: Contact,
            clickLocation: String
        ): MutableEvent {
            val event = MutableEvent("view_pinned_message", 0)
            event.addProperty2("uumid", uumid)
            event.addProperty2("type", type)
            event.addProperty2("from_value", channel.getAlias())
            event.addProperty2("click_location", clickLocation)
            event.addProperty2("pinner_user_id", pinnerUserId)
            return event
        }
    }
}
