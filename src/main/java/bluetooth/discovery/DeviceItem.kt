/*
 * Common shape of paired and unpaired device rows; icon holds a drawable resource id, and the
 * other two getters are marked non-null.
 */
package bluetooth.discovery

import androidx.annotation.DrawableRes
import annotations.NonNull2

internal sealed interface DeviceItem {
    @get:NonNull2
    val macAddress: String
    @get:NonNull2
    val displayName: String
    @get:DrawableRes
    val icon: Int
}
