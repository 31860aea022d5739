package app.history3

import app.account3.ConnectionState
import functions.ComposableFunction2

/**
 * Downloads the offline history of the connected channels among a list of connection states; the
 * flag tells whether more history may follow.
 */
internal interface ItemResolver : ComposableFunction2<List<ConnectionState>, Boolean, Unit>
