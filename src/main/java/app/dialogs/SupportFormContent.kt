/*
 * Builds the in-app-purchase support dialog's content in one of two variants, error or throttled,
 * chosen by mode. Each variant takes its localized subtitle, swaps the %email% placeholder for the
 * support address and turns it into clickable text with a mailto link through clickify. It then
 * picks a light or dark illustration and hands everything to DialogContent, along with the button
 * and link handlers that call back into the dialog actions.
 */
package app.dialogs

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.clock.IntentUtils
import app.localization.LocalizedStrings
import app.plans.ClickifyData
import app.plans.clickify
import app.resources.Drawables2
import theme.ThemeColors

internal class SupportFormContent(
    private val mode: Int,
    private val context: Context,
    private val strings: LocalizedStrings,
    private val actions: IapSupportDialog
) {
    @Composable
    fun Content() {
        // 0 and 2 draw the error and throttled content; 1 and 3 wrap them in the app theme
        when (mode) {
            0 -> {
                ErrorContent()
            }
            1 -> {
                ThemeColors.AppTheme(isTablet = IntentUtils.isTablet(context)) {
                    ErrorContent()
                }
            }
            2 -> {
                ThrottledContent()
            }
            else -> {
                // Any mode other than 0, 1 or 2, not just 3, lands here and shows the themed
                // throttled content.
                ThemeColors.AppTheme(isTablet = IntentUtils.isTablet(context)) {
                    ThrottledContent()
                }
            }
        }
    }

    @Composable
    private fun ErrorContent() {
        // Rebuilt on every recomposition. The same AnnotatedMessage is both drawn and later
        // searched by openLinkAt, so tap offsets line up with the displayed text.
        val message = AnnotatedMessage(
            clickify(
                data = ClickifyData(
                    text = strings.getString("iap_support_form_error_subtitle").replace("%email%", "paidsupport@vendor.example"),
                    urls = listOf("mailto:paidsupport@vendor.example?Subject=Help%20with%20my%20in-app%20purchase%20of%20ExampleApp"),
                    textStyle = MaterialTheme.typography.body1.copy(color = ThemeColors.getSubtitleTextColor(MaterialTheme.colors))
                ),
                color = ThemeColors.getBorderColor(MaterialTheme.colors)
            )
        )
        // isLight is read from the theme in effect, so in modes 1 and 3 the illustration follows
        // AppTheme's colors rather than the caller's.
        DialogContent(
            painter = painterResource(
                if (MaterialTheme.colors.isLight) Drawables2.iap_support_form_error_illustration_light
                else Drawables2.iap_support_form_error_illustration_dark
            ),
            title = strings.getString("iap_support_form_error_title"),
            message = message,
            label = strings.getString("iap_support_form_error_cta_label"),
            // The button dismisses; a tap on the e-mail link opens the url of its annotation.
            onClick = { IapDialogAction(actions, 1).invoke() },
            onLongClick = { offset -> openLinkAt(message, offset, OpenUrlAction(context, actions, 0)) }
        )
    }

    @Composable
    private fun ThrottledContent() {
        val message = AnnotatedMessage(
            clickify(
                data = ClickifyData(
                    text = strings.getString("iap_support_form_throttled_subtitle").replace("%email%", "paidsupport@vendor.example"),
                    urls = listOf("mailto:paidsupport@vendor.example?Subject=Help%20with%20my%20in-app%20purchase%20of%20ExampleApp"),
                    textStyle = MaterialTheme.typography.body1.copy(color = ThemeColors.getSubtitleTextColor(MaterialTheme.colors))
                ),
                color = ThemeColors.getBorderColor(MaterialTheme.colors)
            )
        )
        // Same layout as ErrorContent; only the strings, the illustration and the codes passed to
        // IapDialogAction and OpenUrlAction differ.
        DialogContent(
            painter = painterResource(
                if (MaterialTheme.colors.isLight) Drawables2.iap_support_form_illustration_light
                else Drawables2.iap_support_form_illustration_dark
            ),
            title = strings.getString("iap_support_form_throttled_title"),
            message = message,
            label = strings.getString("iap_support_form_throttled_cta_label"),
            // The button dismisses; a tap on the e-mail link opens the url of its annotation.
            onClick = { IapDialogAction(actions, 2).invoke() },
            onLongClick = { offset -> openLinkAt(message, offset, OpenUrlAction(context, actions, 1)) }
        )
    }

    /** Hands the url of the link under the tapped character, if any, to open. */
    private fun openLinkAt(message: AnnotatedMessage, offset: Int, open: (String) -> Unit) {
        // The offset is matched against annotation ranges that cover it, and the first match wins.
        // For example, with a link spanning characters 10 to 30, offset 12 opens its url, while
        // offset 5 finds nothing and does nothing.
        message.annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let { open(it.item) }
    }
}
