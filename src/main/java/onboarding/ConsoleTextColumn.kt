/*
 * Stacks three centered, full-width h5 texts in the theme's primary text color: subtitle, then
 * description, then password. The whole column sits below a top gap of dimens.grid6.
 */
package onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import theme.Dimens
import theme.ThemeColors

@Composable
fun ConsoleTextColumn(
    dimens: Dimens,
    subtitle: String,
    description: String,
    password: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimens.grid6),
    ) {
        // The subtitle has no padding of its own, so only the column's grid6 gap sits above it.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = subtitle,
            color = ThemeColors.getPrimaryTextColor(MaterialTheme.colors),
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
        )
        // dimens.grid8 separates the description from the subtitle.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimens.grid8),
            text = description,
            color = ThemeColors.getPrimaryTextColor(MaterialTheme.colors),
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
        )
        // Only this last text changes weight. Copying h5 with Medium keeps every other h5 setting.
        // It sits dimens.grid4 below the description.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimens.grid4),
            text = password,
            color = ThemeColors.getPrimaryTextColor(MaterialTheme.colors),
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Medium),
            textAlign = TextAlign.Center,
        )
    }
}
