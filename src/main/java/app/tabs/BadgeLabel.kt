/*
 * Renders a badge count as bold text in the theme's primary variant color.
 */
package app.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.seldezo.ui.ContactsTabBadgeState

/**
 * Badge content showing the badge count.
 */
internal class BadgeLabel(
    private val badge: ContactsTabBadgeState?
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // With a null badge, badge?.count is null and the string template renders it as the text
        // "null".
        Text(
            text = "${badge?.count}",
            color = MaterialTheme.colors.primaryVariant,
            fontWeight = FontWeight.Bold
        )
    }
}
