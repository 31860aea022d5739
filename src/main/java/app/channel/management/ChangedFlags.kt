package app.channel.management

/*
 * The restart blocks of this package update their captured changed flags as the Compose runtime
 * does on a recomposition (3 bits per parameter); the runtime's own helper is internal to it.
 */
private const val CHANGED_LOW_BITS = 0b001_001_001_001_001_001_001_001_001_001_0
private const val CHANGED_HIGH_BITS = CHANGED_LOW_BITS shl 1
private const val CHANGED_OTHER_BITS = (CHANGED_LOW_BITS or CHANGED_HIGH_BITS).inv()

internal fun updateChangedFlags(flags: Int): Int {
    val lowBits = flags and CHANGED_LOW_BITS
    val highBits = flags and CHANGED_HIGH_BITS
    return (flags and CHANGED_OTHER_BITS) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
}
