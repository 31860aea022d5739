package about

/**
 * The state of the about screen that its activity shows: the screen title.
 */
data class AboutState(val title: String)
