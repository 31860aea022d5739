/*
 * Handles a tab tap: records index in the shared selected-tab state first, then passes tab to
 * onClick.
 */
package com.seldezo.ui

import androidx.compose.runtime.MutableIntState

class TabSelectAction(private val index: Int, private val onClick: (MapSettings) -> Unit, private val tab: MapSettings, private val selectedTabState: MutableIntState): (() -> Unit) {
    override fun invoke() {
        selectedTabState.intValue = index
        onClick(tab)
    }
}
