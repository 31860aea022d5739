package com.seldezo.ui

/**
 * View model of a channel conversation's pinned messages, built from the session, the message
 * store, the account, the contacts, the strings, the config and the pin handler:
 * ChannelMessagesViewModel.
 */
typealias ConversationViewModel = ChannelMessagesViewModel
