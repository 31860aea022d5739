/*
 * Holds the state of the history delete controls: the selection mode, whether starting and
 * finishing a delete are shown or enabled, their texts and descriptions, and overall visibility.
 */
package com.seldezo.ui

import app.history4.SelectionMode

data class DetailsDlgHistoryControlsState(
    val editMode: SelectionMode,
    val showStartDelete: Boolean,
    val enableStartDelete: Boolean,
    val startDeleteContentDescription: String?,
    val enableFinishDelete: Boolean,
    val finishDeleteText: String?,
    val finishDeleteContentDescription: String?,
    val cancelDeleteText: String?,
    val cancelDeleteContentDescription: String?,
    val showControls: Boolean,
)
