package client

/**
 * The client's log, as its components write errors to it.
 */
interface Logger {
    fun logError(message: String)

    /** Appends a line to a log file. */
    interface Writer {
        fun write(line: String)
    }

    /** Reads a log file back. */
    interface Reader {
        fun read(): String
    }

    /** The size of a log file in bytes. */
    interface Sizer {
        fun size(): Long
    }

    /** A log that writes each error as a line of its file; the reader and sizer give the file back. */
    class FileLog(val writer: Writer, val reader: Reader, val sizer: Sizer) : Logger {
        override fun logError(message: String) = writer.write(message)
    }

    companion object {
        /** The log of the application's log file, as the application builds it at start. */
        operator fun invoke(writer: Writer, reader: Reader, sizer: Sizer): Logger = FileLog(writer, reader, sizer)
    }
}
