package app.bluetooth

import app.callbacks.Callback
import app.flow.ReadOnlyState

/**
 * Supplies a read-only Boolean state; the implementation returns the pairing flag.
 */
interface ConnectedStateSource : Callback<ReadOnlyState<out Boolean>>
