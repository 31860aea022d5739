package historyitems

/** A sent voice message that is being added to the history, before its audio is stored. */
class NewOutgoingVoiceMessage : OutgoingVoiceMessage()
