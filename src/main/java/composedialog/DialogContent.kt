/*
 * Draws the plan change dialog's body as a function of composer and change flags: invoke runs a
 * themed lambda that draws Body, and Body picks its strings and illustration from mode and the
 * theme's lightness, then ties the button and link presses to the dialog.
 */
package composedialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import app.clock.IntentUtils
import app.dialogs.AnnotatedMessage
import app.localization.LocalizedStrings
import app.plans.ClickifyData
import app.plans.clickify
import app.resources.Drawables2
import theme.ThemeColors

/**
 * The content of the plan change dialogs, in the app theme, as the support form draws its own:
 * mode 1 is its error message (the change cannot be made here), any other mode its throttled one
 * (the change goes through support). The button dismisses [dialog]; a tap on the e-mail link opens
 * its url and dismisses it too.
 */
class DialogContent(
    private val activity: Activity,
    private val strings: LocalizedStrings,
    private val dialog: Dialog,
    private val mode: Int
) : (Composer, Int) -> Unit {

    /**
     * Built once per instance; the app theme is sized by whether the activity runs on a tablet.
     */
    private val content: @Composable () -> Unit = {
        ThemeColors.AppTheme(isTablet = IntentUtils.isTablet(activity)) {
            Body()
        }
    }

    /**
     * The cast lets callers that hold only a composer and change flags run the composable lambda,
     * passing both through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    private fun Body() {
        // Only mode 1 counts as the error case, so modes 0 and 2, for example, both get the
        // throttled texts.
        val error = mode == 1
        // The %email% placeholder in the subtitle becomes the support address, and the mailto url
        // is attached as the link drawn in the border colour.
        val message = AnnotatedMessage(
            clickify(
                data = ClickifyData(
                    text = strings.getString(if (error) "iap_support_form_error_subtitle" else "iap_support_form_throttled_subtitle")
                        .replace("%email%", "paidsupport@vendor.example"),
                    urls = listOf("mailto:paidsupport@vendor.example?Subject=Help%20with%20my%20in-app%20purchase%20of%20ExampleApp"),
                    textStyle = MaterialTheme.typography.body1.copy(color = ThemeColors.getSubtitleTextColor(MaterialTheme.colors))
                ),
                color = ThemeColors.getBorderColor(MaterialTheme.colors)
            )
        )
        // Lightness is read from the current Material colours, so each mode has a light and a dark
        // illustration, four drawables in all.
        val light = MaterialTheme.colors.isLight
        app.dialogs.DialogContent(
            painter = painterResource(
                if (error) (if (light) Drawables2.iap_support_form_error_illustration_light else Drawables2.iap_support_form_error_illustration_dark)
                else (if (light) Drawables2.iap_support_form_illustration_light else Drawables2.iap_support_form_illustration_dark)
            ),
            title = strings.getString(if (error) "iap_support_form_error_title" else "iap_support_form_throttled_title"),
            message = message,
            label = strings.getString(if (error) "iap_support_form_error_cta_label" else "iap_support_form_throttled_cta_label"),
            onClick = { dialog.dismiss() },
            onLongClick = { offset ->
                message.annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let { link ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(link.item)))
                    // Only reached when a link annotation covers the long-pressed offset; a long
                    // press on plain text neither opens anything nor dismisses the dialog.
                    dialog.dismiss()
                }
            }
        )
    }
}
