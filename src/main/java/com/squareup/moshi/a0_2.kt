package com.squareup.moshi

/** Collects the adapter factories of a d0_2, in the order they are asked. */
class a0_2 {
    @JvmField
    val builder: Moshi.Builder = Moshi.Builder()

    fun a(factory: JsonAdapter.Factory): a0_2 {
        builder.add(factory)
        return this
    }
}
