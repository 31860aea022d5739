/*
 * Collects the view model's commands state and refreshes listView with each value.
 */
package com.seldezo.ui

import android.view.ViewGroup

suspend fun VoiceCommandsActivity.collectVoiceCommands(listView: ViewGroup) {
   viewModel.commandsState.collect { refresh(this, listView, it) }
}
