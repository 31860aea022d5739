/*
 * Holds the user's address list, which may be null and can be reassigned.
 */
package app.dispatch2

import app.ui.Address2

interface AddressStore {
    var addresses: Array<Address2>?
}
