/*
 * Shows a work account's subscription page inside the app theme built for the given context: the
 * tier content on top and, when the purchase model gives a need-help label, a full-width link
 * button under it. A tap on that button asks the model to open the support form.
 */
package app.bralalia

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.channelflow.subscriptionTiersContent
import app.clock.IntentUtils
import theme.ThemeColors
import theme.linkColor
import theme.screenBackground

/**
 * The subscription page of a work account: the plan tiers and, below them while the purchase
 * support form is on, the need-help link that opens the form.
 */
@Composable
fun SubscriptionTiersScreen(context: Context, page: SubscriptionTiersPage) {
    val needHelp = page.iapModel.needHelpLabel()
    ThemeColors.AppTheme(IntentUtils.getContext(context)) {
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.screenBackground())) {
            // weight(1f) gives the tiers all the height the button leaves, so the button stays at
            // the bottom of the column.
            Box(modifier = Modifier.weight(1f)) {
                subscriptionTiersContent(context, page)()
            }
            if (needHelp != null) {
                TextButton(onClick = { page.iapModel.openSupportForm() }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = needHelp, color = MaterialTheme.colors.linkColor())
                }
            }
        }
    }
}
