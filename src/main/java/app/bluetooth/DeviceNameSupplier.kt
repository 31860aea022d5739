/*
 * Function type that yields a flow of nullable device names.
 */
package app.bluetooth

import kotlinx.coroutines.flow.Flow

internal fun interface DeviceNameSupplier : () -> Flow<String?>
