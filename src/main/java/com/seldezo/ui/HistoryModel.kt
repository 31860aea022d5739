package com.seldezo.ui

import app.history3.MessageStore

/**
 * A history screen part that reads message images from the history's message store; null while
 * no history is loaded.
 */
interface HistoryModel {
    val messageStore: MessageStore?
}
