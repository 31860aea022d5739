package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.paywall.UserType
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData
import theme.linkColor

/**
 * The plans page: the title, the plan cards (default plan first, the selected plan shown
 * selected), the primary button and, when there is a help label, a link to the support address.
 * The cards only show the plans here: the page has no selection handler, so a tap on a card
 * changes nothing.
 */
@Composable
fun PlansContent(
    viewState: UserType,
    modifier: Modifier,
    textData: SubscriptionTiersTextData,
    basePlusPrice: String,
    baseCorePrice: String,
    defaultPlan: PlanType,
    selectedPlan: PlanType,
    onLinkClick: (String) -> Unit,
    onPrimaryClick: () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = textData.selectPlanTitle, style = MaterialTheme.typography.h6)
        PlanCardsContainer(
            defaultPlan, selectedPlan, viewState, textData, baseCorePrice, basePlusPrice, Modifier,
            { }, currentComposer, 0
        )
        Button(onClick = onPrimaryClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = textData.primaryCtaText)
        }
        val help = textData.needHelpLabel
        if (!help.isNullOrEmpty()) {
            // The link's tag is the support address, which onLinkClick receives.
            val text = buildAnnotatedString {
                pushStringAnnotation(textData.supportEmail, textData.supportEmail)
                withStyle(SpanStyle(color = MaterialTheme.colors.linkColor())) { append(help) }
                pop()
            }
            ClickableText(text = text, onClick = { offset -> AnnotatedLinkClickHandler(text, onLinkClick, 0).invoke(offset) })
        }
    }
}
