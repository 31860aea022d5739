package com.seldezo.ui

/**
 * What a call screen does once the call it waits for is ready.
 */
enum class PendingAction {
    ACCEPT,
    END
}
