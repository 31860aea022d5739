package app.files.slave

import java.io.File

/** Waits for a requested file: request and file are set before onReady runs. */
class FileSlave(@JvmField var onReady: Runnable? = null) {
    @JvmField
    var request: FileRequest? = null

    @JvmField
    var file: File? = null
}
