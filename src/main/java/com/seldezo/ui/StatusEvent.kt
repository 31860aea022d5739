package com.seldezo.ui

import text.PlainText

/** A status line for the chat screen to show. */
data class StatusEvent(val status: PlainText)
