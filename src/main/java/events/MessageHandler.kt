package events

/** Something that handles the messages of its event handler (see com.seldezo.sdk.MessageHandler). */
typealias MessageHandler = com.seldezo.sdk.MessageHandler
