/*
 * Serves as the builder block for a Firebase dynamic short link. It delegates the filling to
 * InviteLinkGenerator.applyLinkParameters and optionally logs the deep link first.
 */
package app.deeplink

import app.ui.AppServices
import com.google.firebase.dynamiclinks.DynamicLink

class LinkBuilderAction private constructor(
    private val mode: Int,
    val link: String,
    val owner: InviteLinkGenerator,
) : (DynamicLink.Builder) -> Unit {

    /**
     * Fills the builder and logs the generated link.
     */
    constructor(link: String, owner: InviteLinkGenerator) : this(0, link, owner)

    /**
     * Fills the builder without logging.
     */
    constructor(owner: InviteLinkGenerator, link: String) : this(1, link, owner)

    override fun invoke(
        builder: DynamicLink.Builder,
    ) {
        // The argument order of the constructor sets the mode. (link, owner) gives 0 and logs,
        // while (owner, link) gives 1, and any mode other than 0 skips the log.
        when (this.mode) {
            0 -> {
                AppServices.logger.info("(DYNAMICLINK) generated: deepLink = $link")
                InviteLinkGenerator.applyLinkParameters(builder, link)
            }
            else -> {
                InviteLinkGenerator.applyLinkParameters(builder, link)
            }
        }
    }
}
