package com.facebook

/** A batch of analytics SDK requests; [k] holds the callbacks told when the whole batch completes. */
class f0_2 {
    @JvmField
    val k: ArrayList<d0_2> = ArrayList()
}
