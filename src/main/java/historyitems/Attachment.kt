package historyitems

/**
 * What an event entry of the recents list carries beside its text, such as the reason that an
 * emergency ended (see com.seldezo.client.recents.RecentItem.setAttachment).
 */
typealias Attachment = app.history3.EmergencyReason
