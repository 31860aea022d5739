package io.grpc.internal

import app.ui.TimerService

/**
 * A batch of CPU lock releases that the timer service hands on together once the batch runs,
 * 1000 ms after it was started with its first tag. Until then messages collects the tags of later
 * releases (null as ""); flushed tells that the batch has run, after which releases start a new batch.
 */
class LogBatch(message: String?, private val owner: TimerService) : Runnable {
    @JvmField
    var flushed: Boolean = false

    @JvmField
    val messages: MutableList<String> = mutableListOf(message ?: "")

    override fun run() {
        val tags: List<String>
        synchronized(messages) {
            flushed = true
            tags = ArrayList(messages)
        }
        for (tag in tags) {
            owner.log(tag)
        }
    }
}
