package app.history3

/**
 * Generated equals compares data by array reference, not by contents.
 */
data class HistoryImageData(@JvmField val id:String?, @JvmField val data:ByteArray?, @JvmField val large:Boolean, @JvmField val path:String) {
    /** The image bytes; empty when the data is missing. */
    val bytes: ByteArray get() = data ?: ByteArray(0)
}
