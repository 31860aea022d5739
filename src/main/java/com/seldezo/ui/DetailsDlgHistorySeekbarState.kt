/*
 * Holds a history seekbar's visibility, text, progress, message id and selection as a single
 * comparable value.
 */
package com.seldezo.ui

data class DetailsDlgHistorySeekbarState(
    val visible: Boolean,
    val text: String,
    val progress: Int,
    val messageId: String?,
    val selected: Boolean,
)
