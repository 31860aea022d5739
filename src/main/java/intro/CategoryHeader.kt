/*
 * Shows one line of heading text on the user categorization screen, looked up by key in the
 * localized strings and styled from the Material theme's h6 type and onPrimary color.
 */
package intro

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.localization.LocalizedStrings
import app.ui.DimenIds

/**
 * The top bar of the category list: the title that asks the user for their industry.
 */
@Composable
fun CategoryHeader(locale: LocalizedStrings) {
    // The top padding uses grid6 while the other three sides use grid4, so the title has more room
    // above it than beside or below it.
    Text(
        text = locale.getString("user_categorization_industry_picker_title"),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(DimenIds.grid6),
                bottom = dimensionResource(DimenIds.grid4),
                start = dimensionResource(DimenIds.grid4),
                end = dimensionResource(DimenIds.grid4),
            ),
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.h6,
    )
}
