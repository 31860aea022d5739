package com.seldezo.ui

/** One ring that moves outward from the audio level indicator and fades as it goes. */
class Wave {
    /** How far the ring moves per tick, in level units. */
    @JvmField var speed = 0f

    /** Where the ring is now, in level units (0..100 inside the indicator). */
    @JvmField var level = 0f

    /** Opacity factor, 1 when born. */
    @JvmField var strength = 0f
}
