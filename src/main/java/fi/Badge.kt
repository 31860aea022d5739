package fi

/**
 * The lines of /proc/cpuinfo, read once: one "processor : N" block for each core that the kernel
 * lists.
 */
class Badge(val lines: List<String>) {
    companion object {
        /**
         * The number of cores that the lines list, by their "processor" entries. Throws
         * IllegalStateException when the lines list none, so that the caller takes its fallback.
         */
        @JvmStatic
        fun coreCount(info: Badge): Int {
            val count = info.lines.count { line ->
                val colon = line.indexOf(':')
                colon > 0 && line.substring(0, colon).trim() == "processor"
            }
            check(count > 0) { "no processor entries in cpuinfo" }
            return count
        }
    }
}
