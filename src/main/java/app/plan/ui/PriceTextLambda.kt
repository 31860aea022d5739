// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan.ui

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.plans.SubscriptionTiersTextData

/**
 * Holds the arguments of a price composable so they can be passed as a Composer lambda. flag means
 * plusPriceSelected for tag 0 and showPlusIncluded otherwise, and basePrice becomes the matching
 * base price.
 */
class PriceTextLambda(
    @JvmField val viewState: UserType,
    @JvmField val textData: SubscriptionTiersTextData,
    @JvmField val basePrice: String,
    @JvmField val flag: Boolean,
    @JvmField val modifier: Modifier,
    @JvmField val onClick: Function1<Any?, Unit>,
    @JvmField val changed: Int,
    @JvmField val tag: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Tag 0 renders PlusPrice and every other tag renders CorePrice. The force argument is
     * ignored, and changed is passed with bit 0 set, so 4 becomes 5.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (tag) {
            0 -> PlusPrice(
                viewState = viewState,
                textData = textData,
                basePlusPrice = basePrice,
                plusPriceSelected = flag,
                modifier = modifier,
                onClick = onClick,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            else -> CorePrice(
                viewState = viewState,
                textData = textData,
                baseCorePrice = basePrice,
                showPlusIncluded = flag,
                modifier = modifier,
                onClick = onClick,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
        }
    }
}
