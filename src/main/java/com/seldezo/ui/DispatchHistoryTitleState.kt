package com.seldezo.ui

import app.helpers.ChatStyle
import app.imagecache.ResourceNode

/**
 * Title row of the dispatch call screen: the contact's name, the call status text and whether it
 * shows, and the contact's image when one was loaded.
 */
data class DispatchHistoryTitleState(
    val title: String,
    val callStatusText: ChatStyle,
    val callStatusShown: Boolean,
    val image: ResourceNode?
)
