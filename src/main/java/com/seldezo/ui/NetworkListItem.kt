package com.seldezo.ui

import core.SignInManager
import dispatch.FirebaseConfig
import display.ViewStyles
import networks.NetworkEntry

/**
 * A network in the sign-in screen's network list, drawn like a contact row.
 */
class NetworkListItem(
    firebaseConfig: FirebaseConfig,
    activeAccountHolder: app.account3.AccountSupplier,
    displayNameProvider: app.ui.ContactNameFormatter,
    signInManager: SignInManager
) : ContactListItem(firebaseConfig, activeAccountHolder, displayNameProvider, signInManager) {

    var network: NetworkEntry? = null

    var styles: ViewStyles? = null

    /**
     * Networks use the plain contact row.
     */
    override fun getViewType(): Int {
        return 1
    }

    /**
     * Takes the network in as the row's contact, with the given layout mode and selection.
     */
    fun bind(network: NetworkEntry, layoutMode: Int, selected: Boolean, styles: ViewStyles) {
        this.network = network
        this.styles = styles
        setContact(network, layoutMode, selected, false)
    }
}
