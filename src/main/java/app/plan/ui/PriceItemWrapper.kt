/*
 * Holds the arguments of a plan card so the card can run as a function of a Composer and change
 * flags. Kind 0 draws a CoreCard and any other kind a PlusCard, both given the same title, price,
 * description, selection flag and click handler.
 */
package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.paywall.UserType

class PriceItemWrapper(
    private val modifier: Modifier,
    private val viewState: UserType,
    private val title: String,
    private val formattedPrice: String,
    private val description: String,
    private val trailingPriceLabel: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The card itself; invoke runs it with the composer that the compiled caller passes, the way
     * SharingScreenCalls calls composables.
     */
    private val card: @Composable () -> Unit = {
        when (kind) {
            // The choice of card depends only on kind; every other argument is passed the same way
            // to either card.
            0 -> CoreCard(
                modifier = modifier,
                viewState = viewState,
                title = title,
                formattedPrice = formattedPrice,
                description = description,
                trailingPriceLabel = trailingPriceLabel,
                isSelected = selected,
                onClick = onClick,
            )
            else -> PlusCard(
                modifier = modifier,
                viewState = viewState,
                title = title,
                formattedPrice = formattedPrice,
                description = description,
                trailingPriceLabel = trailingPriceLabel,
                isSelected = selected,
                onClick = onClick,
            )
        }
    }

    /**
     * The caller's composer and change flags are handed unchanged to the card lambda.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        (card as Function2<Composer, Int, Unit>).invoke(composer, changedFlags)
    }
}
