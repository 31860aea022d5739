/*
 * Shows the settings' name as a single line of bold 12 sp text, cutting off any overflow with an
 * ellipsis instead of wrapping.
 */
package com.seldezo.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

@Composable fun BoldEllipsisText(settings: MapSettings) = Text(
        text = settings.getName(),
        style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
