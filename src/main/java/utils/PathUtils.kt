package utils

import java.io.File

/** File paths built from parts. */
object PathUtils {
    /** [name] under folder [base], with one separator between them. */
    @JvmStatic
    fun combine(base: String, name: String): String = File(base, name).path
}
