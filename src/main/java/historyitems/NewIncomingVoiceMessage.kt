package historyitems

/** A received voice message that is being added to the history, before its audio arrives. */
class NewIncomingVoiceMessage : IncomingVoiceMessage()
