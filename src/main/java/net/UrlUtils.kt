package net

/** Helpers for building request URLs. */
object UrlUtils {
    /** Joins [base] and [path] with exactly one slash between them. */
    @JvmStatic
    fun combine(base: String, path: String): String {
        if (path.isEmpty()) return base
        if (base.isEmpty()) return path
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }
}
