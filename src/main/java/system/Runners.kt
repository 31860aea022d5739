package system

/** Posting through a [Runner]. */
object Runners {
    /** Posts [runnable] through [runner]'s handler after [delay] ms; nothing for no runnable. */
    @JvmStatic
    fun postDelayed(runner: Runner, runnable: Runnable?, delay: Int) {
        if (runnable == null) {
            return
        }
        runner.runOnHandler(runnable, delay.toLong())
    }
}
