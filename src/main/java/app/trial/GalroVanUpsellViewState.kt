/*
 * Holds the texts for an upsell screen: a title, a subtitle, six item lines, a button label and
 * consent content given as ClickifyData.
 */
package app.trial

import app.plans.ClickifyData

data class GalroVanUpsellViewState (
    val title: String,
    val subtitle: String,
    val itemOneText: String,
    val itemTwoText: String,
    val itemThreeText: String,
    val itemFourText: String,
    val itemFiveText: String,
    val itemSixText: String,
    val consentText: ClickifyData,
    val buttonText: String
)
