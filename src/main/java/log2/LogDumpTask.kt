/*
 * Collects a dump from the logger's four files into output, old log first and new log second. Each
 * section is preceded by a header line when it has entries.
 */
package log2

import java.util.concurrent.Callable
import kotlin.math.max

class LogDumpTask(
    private val since: Long,
    private val logger: FileLogger,
    private val output: MutableList<String>
) : Callable<Long> {

    override fun call(): Long {
        // With no start time, each section keeps only its newest maxEntries entries; for example,
        // 15000 old entries with maxEntries 10000 leave the last 10000.
        val limitToSize = since <= 0
        val n = if (limitToSize) logger.maxEntries else Int.MAX_VALUE
        val acc = ArrayList<String>(logger.maxEntries * 2)
        logger.readEntries(FileLogger.fileName(0, true), since, acc)
        val o1 = logger.readEntries(FileLogger.fileName(1, true), since, acc)
        if (acc.isNotEmpty()) {
            output.add("----------- OLD LOG -----------")
        }
        output.addAll(if (n < acc.size) acc.subList(acc.size - n, acc.size) else acc)
        acc.clear()
        logger.readEntries(FileLogger.fileName(0, false), since, acc)
        val n1 = logger.readEntries(FileLogger.fileName(1, false), since, acc)
        if (acc.isNotEmpty()) {
            output.add("----------- NEW LOG -----------")
        }
        output.addAll(if (n < acc.size) acc.subList(acc.size - n, acc.size) else acc)
        // This is the larger stamp read from old1 or log1.
        return max(o1, n1)
    }
}
