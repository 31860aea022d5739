package com.seldezo.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The list and row composables under the names that restart lambdas and list items call, with the
 * composer they hold (see app.sections.SectionHeaderKt).
 */
object RowComposables {

    /**
     * The accounts list: its rows through ContactItemContent, or emptyText alone while there are
     * none. The start and end actions get the index of the row whose body or end button was
     * clicked.
     */
    @JvmStatic
    fun ListContent(items: List<ListItem>, emptyText: String, startAction: (Int) -> Any?, endAction: (Int) -> Any?, composer: Composer, changed: Int) =
        runComposable(composer, changed) { listContent(items, emptyText, { startAction(it) }, { endAction(it) }) }

    /**
     * One account row. Clicking the row runs onStart; a long click on it, or the round button at its
     * end, runs onEnd. A divider follows when another account row comes next.
     */
    @JvmStatic
    fun RowItem(item: ContactRowItem, onStart: () -> Unit, onEnd: () -> Unit, divider: Boolean, composer: Composer, changed: Int) =
        runComposable(composer, changed) { accountRow(item, onStart, onEnd, divider) }

    /** One language row: its tile's name, highlighted while selected. */
    @JvmStatic
    fun RowItem(item: LanguageInfo, onClick: () -> Unit, onLongClick: () -> Unit, selected: Boolean, composer: Composer, changed: Int) =
        runComposable(composer, changed) { languageRow(item, onClick, onLongClick, selected) }

    /** Runs a composable body in the composition that composer belongs to. */
    private fun runComposable(composer: Composer, changed: Int, body: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/** The list in the colours of the light or the dark theme, its texts in the colour drawn on the window's. */
@Composable
private fun listContent(items: List<ListItem>, emptyText: String, startAction: (Int) -> Unit, endAction: (Int) -> Unit) =
    MaterialTheme(if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) { listRows(items, emptyText, startAction, endAction) }
    }

@Composable
private fun listRows(items: List<ListItem>, emptyText: String, startAction: (Int) -> Unit, endAction: (Int) -> Unit) {
    if (items.isEmpty()) {
        Box(Modifier.fillMaxSize().padding(16.dp), Alignment.Center) {
            Text(text = emptyText, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        }
        return
    }
    // ContactItemContent is the item lambda in its compiled form: scope, index, composer, flags.
    @Suppress("UNCHECKED_CAST")
    val itemContent = ContactItemContent(items, startAction, endAction) as @Composable LazyItemScope.(Int) -> Unit
    LazyColumn(Modifier.fillMaxSize()) {
        items(items.size, itemContent = itemContent)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun accountRow(item: ContactRowItem, onStart: () -> Unit, onEnd: () -> Unit, divider: Boolean) {
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().combinedClickable(onLongClick = onEnd, onClick = onStart).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = item.displayName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge
                )
                item.secondaryInfo?.let {
                    Text(
                        text = it,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // A locked account shows a small solid mark before the end button.
            if (item.showLock) {
                Box(Modifier.padding(end = 8.dp).size(12.dp).background(MaterialTheme.colorScheme.onSurface))
            }
            Box(
                Modifier.size(24.dp).clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
                    .clickable(onClick = onEnd)
            )
        }
        if (divider) {
            HorizontalDivider()
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun languageRow(item: LanguageInfo, onClick: () -> Unit, onLongClick: () -> Unit, selected: Boolean) {
    val background = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface
    val textColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    Box(
        Modifier.fillMaxWidth().background(background)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(
            text = item.tileIcon?.name ?: "",
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
