package android.support.v4.media.session

/** Told when the media session of [g0_2] is switched active or inactive. */
fun interface b0_2 {
    fun a()
}
