package com.seldezo.ui

/**
 * Outcome of a profile update; anything but SUCCESS is a failure.
 */
enum class ResultCode {
    SUCCESS,
    FAILURE
}
