/*
 * Storage contract for event payloads: store, load with a limit, delete, count, and trim by size
 * and age.
 */
package app.groupsize

import app.analytics3.EventParams

interface MessageStore {
    fun store(payload: EventParams)

    fun load(queryLimit: Int): MutableList<Any>

    fun delete(id: Long): Boolean

    fun deleteIds(ids: MutableList<Long>): Boolean

    fun size(): Long

    fun isEmpty(): Boolean

    fun trim(maxSize: Long, maxAge: Long)
}
