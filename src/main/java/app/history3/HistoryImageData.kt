package app.history3

/**
 * Generated equals compares data by array reference, not by contents.
 */
data class HistoryImageData(val id:String?, val data:ByteArray?, val large:Boolean, val path:String) {
    /** The image bytes; empty when the data is missing. */
    val bytes: ByteArray get() = data ?: ByteArray(0)
}
