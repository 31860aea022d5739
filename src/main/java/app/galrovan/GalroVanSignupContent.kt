/*
 * Renders one signup survey panel in Compose. A row aligned to the end draws the panel's
 * background image through the fragment. Below it, a bottom-aligned column padded by grid4 shows
 * the title in caption style and, when the text scale allows, the subtitle in body2 with a
 * resource colour.
 */
package app.galrovan

import android.content.Context
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.analytics.action.Panel
import app.ui.AppServices
import app.ui.ResourceIds
import theme.Dimens
import theme.ThemeColors
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment

class GalroVanSignupContent(
    private val spacing: Dimens,
    private val fragment: SignupSurveyFragment,
    private val item: Panel,
    private val context: Context?,
) {

    @Composable
    fun Content() {

        Row(Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.End) {
            fragment.drawLogo(item.backgroundImage)
        }

        Column(Modifier.fillMaxSize()
                        .padding(spacing.grid4),
                    verticalArrangement = Arrangement.Bottom) {

            Text(
                text = item.title,
                color = ThemeColors.getTokenPrimaryColor(MaterialTheme.colors),
                                style = ThemeColors.getCaptionTextStyle(MaterialTheme.typography))

            // The subtitle is hidden when the app and system text scales together exceed 2x
            val subtitle = if (context == null) {
                item.subtitle
            } else {
                // fontScalePercent is added on top of 1 and truncated to an integer first. For
                // example, 30 gives 1.3, and with a system scale of 1.6 the product is 2.08, so
                // the subtitle is hidden. With a system scale of 1.5 the product is 1.95 and it
                // stays.
                val scale = AppServices.config.fontScalePercent().value.toInt() / 100f + 1f
                val systemScale =
                    Settings.System.getFloat(
                        context.contentResolver,
                        Settings.System.FONT_SCALE, 1f
                    )

                if (scale * systemScale > 2) {
                    null
                } else {
                    item.subtitle
                }
            }

            if (subtitle != null) {
                Text(
                                    text = subtitle,
                                    color = colorResource(ResourceIds.K55),
                                    style = MaterialTheme.typography.body2)
            }

        }
    }
}
