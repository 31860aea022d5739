package com.seldezo.ui

import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.StateFlow

/**
 * The map type tabs of the location screen. A new collection in tabs redraws them; picking a tab
 * hands the map type at its index to onTabSelected. The first tab starts selected.
 */
@Composable
fun MapTypeTabs(tabs: StateFlow<Collection<MapTypeInfo>>, onTabSelected: (MapSettings) -> Any?) {
    val items by tabs.collectAsState()
    val list = items.toList()
    val selectedIndex = remember { mutableIntStateOf(0) }
    if (list.isEmpty()) {
        return
    }
    TabRow(selectedTabIndex = selectedIndex.intValue.coerceIn(0, list.size - 1)) {
        TabsContent(list, selectedIndex) { index: Int -> onTabSelected(list[index]) }()
    }
}
