/*
 * Holds immutable texts for the emergency upsell screen: a title, a subtitle, five item lines,
 * consent text typed as CharSequence, an action header and two button labels.
 */
package app.upsell

internal data class EmergencyUpsellViewState internal constructor(
    internal val title: String,
    internal val subtitle: String,
    internal val itemOneText: String,
    internal val itemTwoText: String,
    internal val itemThreeText: String,
    internal val itemFourText: String,
    internal val itemFiveText: String,
    internal val consentText: CharSequence,
    internal val actionHeader: String,
    internal val buttonText: String,
    internal val dontTellMeAgainButtonText: String
) {
}
