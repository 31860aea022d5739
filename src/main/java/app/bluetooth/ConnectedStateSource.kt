package app.bluetooth

import app.flow.ReadOnlyState

/**
 * Supplies a read-only Boolean state; the implementation returns the pairing flag.
 */
interface ConnectedStateSource : () -> ReadOnlyState<out Boolean>
