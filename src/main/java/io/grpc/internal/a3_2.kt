package io.grpc.internal

import app.ui.TimerService

/**
 * A batch of CPU lock releases that the timer service hands on together once the batch runs,
 * 1000 ms after it was started with its first tag. Until then k collects the tags of later
 * releases (null as ""); i tells that the batch has run, after which releases start a new batch.
 */
class a3_2(message: String?, private val owner: TimerService) : Runnable {
    @JvmField
    var i: Boolean = false

    @JvmField
    val k: MutableList<String> = mutableListOf(message ?: "")

    override fun run() {
        val tags: List<String>
        synchronized(k) {
            i = true
            tags = ArrayList(k)
        }
        for (tag in tags) {
            owner.log(tag)
        }
    }
}
