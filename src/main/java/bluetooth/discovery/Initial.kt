/*
 * Page state carrying only a title and no section content.
 */
package bluetooth.discovery

internal data class InitialState(
    override val pageTitle: String,
) : PageState
