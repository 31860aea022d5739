package com.seldezo.ui

/** How an update that a caller waited for ended. */
enum class UpdateResult {
    SUCCESS,
    FAILURE
}
