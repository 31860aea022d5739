package com.seldezo.ui

/** Which attachments the chat's attach button offers, in the order the sheet lists them. */
data class AttachOptions(
    val imageEnabled: Boolean,
    val locationEnabled: Boolean,
    val alertEnabled: Boolean
)
