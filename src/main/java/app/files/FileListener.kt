package app.files

import java.io.File

/** Hears that a requested file is ready. */
interface FileListener {
    fun onFileReady(file: File)
}
