/*
 * Tags an event with the non-empty customization tag as network, unless the event has flag 16 or
 * already has a network property. withProperty's result is discarded, so the event must change in
 * place.
 */
package app.analytics

import ads.attribution.CustomizationsSupplier

class NetworkPropertyListener(val networkProvider: CustomizationsSupplier) : EventListener {
    override fun onEvent(event: AnalyticsEvent) {
        if (event.hasFlag(16) || event.getProperties().containsKey("network")) return
        val networkName = UsernameHasher.getCustomizationTag(networkProvider.invoke())
        if(networkName.isEmpty()) return
        event.withProperty("network", networkName)
    }
}
