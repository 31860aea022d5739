package com.seldezo.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The bar above the history that shows the latest pinned message of the chat. Tapping it opens
 * the pin dialog of that message. With nothing pinned it shows nothing.
 */
@Composable
fun PinnedMessagesBar(controller: HistoryPanelController) {
    val items by controller.pinnedMessagesViewModel.items.collectAsState()
    val item = items.lastOrNull() ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { controller.showPinDialog(item.historyItem) }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            text = item.title ?: "",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Bold
        )
        val description = item.description
        if (!description.isNullOrEmpty()) {
            Text(text = description, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
