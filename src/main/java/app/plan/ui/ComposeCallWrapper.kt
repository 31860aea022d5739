// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import app.account2.UiEventHandler
import app.signup.IconLabelRow
import app.pinned.showAnimatedIndex
import java.io.Serializable

/**
 * Bundles the arguments of one of three composable calls into a Function2 that Compose can invoke
 * later. The tag decides how the shared fields are read.
 */
class ComposeCallWrapper : Function2<Composer, Int, Unit> {

    @JvmField val tag: Int
    @JvmField val primary: Any
    @JvmField val content: Any
    @JvmField val changed: Int
    @JvmField val defaults: Int

    /**
     * Fixes tag to 0, so invoke renders SharingCard with this modifier, content lambda, changed
     * flags and defaults mask.
     */
    constructor(primary: Modifier, content: ComposableLambda, changed: Int, defaults: Int) {
        tag = 0
        this.primary = primary
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * For tag 1 and any other non-zero tag, changed carries the icon resource or the index, and
     * defaults carries the changed flags.
     */
    constructor(primary: Any, changed: Int, content: Serializable, defaults: Int, tag: Int) {
        this.tag = tag
        this.primary = primary
        this.changed = changed
        this.content = content
        this.defaults = defaults
    }

    /**
     * The force argument is not read. Each branch sets bit 0 of its stored flags before
     * updateChangedFlags, so stored flags 6 become 7. Any tag other than 0 and 1 reads primary as
     * a list and content as a UiEventHandler. A field of the wrong type throws ClassCastException
     * at composition.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (tag) {
            0 -> SharingCard(
                modifier = primary as Modifier,
                content = content as ComposableLambda,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                defaults = defaults,
            )
            // Tag 1 reads changed as the icon resource and defaults as the flags, so swapping
            // those two constructor arguments would pass flags as a resource id.
            1 -> IconLabelRow(
                modifier = primary as Modifier,
                iconRes = changed,
                label = content as String,
                composer = composer,
                changed = updateChangedFlags(defaults or 1),
            )
            else -> showAnimatedIndex(
                items = primary as List<*>,
                index = changed,
                handler = content as UiEventHandler,
                composer = composer,
                changed = updateChangedFlags(defaults or 1),
            )
        }
    }
}
