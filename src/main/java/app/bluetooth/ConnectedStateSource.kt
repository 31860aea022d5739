/*
 * Contract that returns a StateFlow of a Boolean.
 */
package app.bluetooth

import kotlinx.coroutines.flow.StateFlow

interface ConnectedStateSource : () -> StateFlow<Boolean>
