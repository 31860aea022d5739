/*
 * Holds an optional list of SeldezoItem together with an id and a timestamp.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeldezoList(
    val items: MutableList<SeldezoItem>?,
    val id: String,
    val ts: Long
) {
    // Hashes id, ts, then items, unlike the constructor order.
    override fun hashCode(): Int {
        // Uses the same three properties that the data class equals compares, so equal lists hash
        // equally; with id hash 1, ts hash 2 and null items the result is (31 + 2) * 31 + 0 =
        // 1023.
        var result = id.hashCode() * 31
        result = (result + ts.hashCode()) * 31
        return result + (items?.hashCode() ?: 0)
    }

    override fun toString(): String = "SeldezoList(id=$id, ts=$ts, items=$items)"
}
