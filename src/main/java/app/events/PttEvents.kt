package app.events

/** The PTT bus event codes that a part of the app listens to, one set per listener. */
object PttEvents {
    /** The codes after which a news bot that already runs starts again: 176 and 177. */
    @JvmStatic
    fun newsBotEvents(): IntArray = intArrayOf(176, 177)
}
