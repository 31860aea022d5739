package com.seldezo.ui

/** The history row whose voice-message button opens the sender's chat is [HistoryListItem]. */
typealias SendVoiceMessageHandler = HistoryListItem
