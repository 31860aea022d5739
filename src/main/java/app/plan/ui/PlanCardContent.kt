package app.plan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.ui.helpers.createActionLambda
import theme.Dimens

/**
 * The content of a plan tier card, as CoreRowContent lays it out: [label] is the tier's fixed
 * title, [title] its optional subtitle, then price, trailing price label and description, with
 * the tier's selection indicator, which reports a tap with [onClick].
 */
@Composable
fun PlanCardContent(
    label: String,
    dimens: Dimens,
    viewState: UserType,
    isSelected: Boolean,
    onClick: () -> Unit,
    title: String?,
    formattedPrice: String,
    trailingPriceLabel: String,
    description: String
) {
    val indicator = viewState.createActionLambda(isSelected, onClick)
    PriceCard(
        Modifier.padding(horizontal = dimens.grid6, vertical = dimens.grid4),
        label,
        title,
        formattedPrice,
        trailingPriceLabel,
        description
    ) { indicator.invoke(currentComposer, 0) }
}
