package core

import java.io.File

/** A folder that profile images and other files are cached in. */
interface FileStorage {
    fun getDir(): File
}
