package com.seldezo.ui

/**
 * Outcome of saving a profile; anything but SUCCESS counts as a failure.
 */
enum class ProfileSaveResult {
    SUCCESS,
    FAILURE
}
