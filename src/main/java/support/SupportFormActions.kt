package support

/** What the support form's call to action does: it hands on the screen's own click action. */
interface SupportFormActions {
    fun submit(onCtaClick: () -> Unit)
}
