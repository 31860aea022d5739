/*
 * Draws one Material 3 Tab per item and marks the tab whose index equals selectedIndex as
 * selected. Selected and unselected text colors are chosen from the light or dark resources
 * according to the Material theme. A click runs a TabSelectAction built from the tab's index, item
 * and selection state, together with a callback that forwards the index to onTabSelected.
 */
package com.seldezo.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.colorResource
import app.ui.ResourceIds

internal class TabsContent(
    private val items: List<MapSettings>,
    private val selectedIndex: MutableIntState,
    private val onTabSelected: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        items.forEachIndexed { index, item ->
            val secondaryTextColor = if (
                MaterialTheme.colors.isLight) {
                colorResource(ResourceIds.text_secondary_enabled_light)
            } else {
                colorResource(ResourceIds.text_secondary_enabled_dark)
            }
            val primaryTextColor = if (MaterialTheme.colors.isLight) {
                colorResource(ResourceIds.text_primary_enabled_light)
            } else {
                colorResource(ResourceIds.text_primary_enabled_dark)
            }
            Tab(
                selected = selectedIndex.intValue == index,
                onClick = { TabSelectAction(index, { onTabSelected(index) }, item, selectedIndex)() },
                text = { BoldEllipsisText(item) },
                selectedContentColor = primaryTextColor,
                unselectedContentColor = secondaryTextColor,
            )
        }
    }
}
