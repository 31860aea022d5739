package historyitems

/** The audio of a sent voice message, stored into its history item. */
class OutgoingVoiceUpdate(sent: OutgoingVoiceMessage) : VoiceMessageUpdate(sent)
