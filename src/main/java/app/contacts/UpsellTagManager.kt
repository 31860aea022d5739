package app.contacts

import app.flow.ReadOnlyState

/** The upsell tags of the account, as a state that screens observe. */
interface UpsellTagManager {
    fun getTags(): ReadOnlyState<Set<String>?>
}
