package com.seldezo.ui

/**
 * Channel part of the contact list: its section title, the text shown when there are no channels,
 * and whether the account may add channels (which also picks the fuller empty text).
 */
data class ChannelsViewState(
    val title: String,
    val emptyText: String,
    val canAddChannel: Boolean
)
