/*
 * Shows a list or, when it is empty, a centred message in its place. A non-empty list becomes a
 * LazyColumn that calls itemContent once per item, with extra bottom padding from the theme's
 * spacing. An empty list fills the space with a centred secondary-coloured text.
 */
package com.seldezo.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import theme.LocalAppColors
import theme.getSecondaryTextColor

class ListOrPlaceholder(
    val items: List<*>,
    val itemContent: (Any?) -> Unit,
    val headerContent: (Any?) -> Unit,
    val message: String?,
) {
    @Composable
    fun Content() {
        if (items.isNotEmpty()) {
            // The bottom padding of spaceXXLarge lets the last row scroll clear of anything
            // overlaid at the screen's bottom edge.
            LazyColumn(
                contentPadding = PaddingValues(bottom = LocalAppColors.current.spaceXXLarge),
                content = {
                    items(items) { item -> itemContent(item) }
                },
            )
        } else {
            Box(Modifier.fillMaxSize()) {
                Text(
                    text = message ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colors.getSecondaryTextColor(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }
}
