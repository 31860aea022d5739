package com.google.android.material.color

/**
 * Two numbers, [b] and [c], whose meaning depends on [kind]; kind 4 is a rotation that the camera
 * screen queues: [b] degrees over [c] ms.
 */
class f_2(@JvmField val kind: Int) {
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
}
