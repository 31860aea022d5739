package app.media

/**
 * Packet errors counted over one transmission.
 */
data class PacketLossStats(val errorCount: Int)
