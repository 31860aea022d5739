package com.seldezo.ui

/**
 * Whether the selected contact can be sent to under the current limits.
 */
data class NewCanSend(val canSend: Boolean)
