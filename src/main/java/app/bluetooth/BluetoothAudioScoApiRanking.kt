/*
 * Ordered ScoApi choices with a cursor; an out-of-range cursor yields StartBluetoothSco.
 */
package app.bluetooth

data class BluetoothAudioScoApiRanking(
    val apis: List<ScoApi>,
) {
    /**
     * Not a constructor property, so the data class equals, hashCode and copy ignore it.
     */
    var index = 0
        set(value) {
            field = value
        }

    val currentApi: ScoApi
        get() = apis.getOrNull(index) ?: ScoApi.StartBluetoothSco
}
