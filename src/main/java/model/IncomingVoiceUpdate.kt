package model

import historyitems.IncomingVoiceMessage
import historyitems.VoiceMessageUpdate

/** The audio of a received voice message, stored into its history item; kind tells the source. */
class IncomingVoiceUpdate(incoming: IncomingVoiceMessage, @JvmField val kind: Int) : VoiceMessageUpdate(incoming)
