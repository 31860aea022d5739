package com.seldezo.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A list of items shown by their text, where each occurrence of [searchQuery] is set in bold. A
 * tap hands the item's index to [onClickIndex] and a long press to [onLongClickIndex].
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun ListContent(
    state: List<*>,
    searchQuery: String,
    onClickIndex: (Int) -> Unit,
    onLongClickIndex: (Int) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        itemsIndexed(state) { index, item ->
            Text(
                text = highlight(item?.toString() ?: "", searchQuery),
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onClick = { onClickIndex(index) },
                        onLongClick = { onLongClickIndex(index) }
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
    }
}

/** The same list for restart blocks, which hold the composer themselves. */
@JvmName("ListContentRestart")
fun ListContent(
    state: List<*>,
    searchQuery: String,
    onClickIndex: (Int) -> Unit,
    onLongClickIndex: (Int) -> Unit,
    composer: Composer,
    changed: Int
) {
    val body: @Composable () -> Unit = { ListContent(state, searchQuery, onClickIndex, onLongClickIndex) }
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** Text with every case-insensitive match of query in bold; an empty query marks nothing. */
private fun highlight(text: String, query: String): AnnotatedString = buildAnnotatedString {
    append(text)
    if (query.isEmpty()) return@buildAnnotatedString
    var start = text.indexOf(query, 0, ignoreCase = true)
    while (start >= 0) {
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + query.length)
        start = text.indexOf(query, start + query.length, ignoreCase = true)
    }
}
