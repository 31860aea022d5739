/*
 * Stores the arguments for one of three composables and draws it when invoked. The first
 * constructor always sets kind 0, a pager built from a list of composables and a Modifier. The
 * second takes kind from the caller: 1 draws a back button, and any other value draws a close
 * button. The fields are held as Any and cast back inside invoke, so the stored types must match
 * the kind.
 */
package app.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.seldezo.ui.ActionInvoker2

class DeferredComposable {
    private val value: Any
    private val color: Long
    private val content: Any
    private val flags: Int
    private val kind: Int

    constructor(
        value: List<*>,
        content: Modifier,
        color: Long,
        flags: Int
    ) {
        this.value = value
        this.content = content
        this.color = color
        this.flags = flags
        this.kind = 0
    }

    /**
     * In this form, color holds a packed color value, and invoke rebuilds it with
     * Color(color.toULong()).
     */
    constructor(
        value: Modifier.Companion,
        color: Long,
        content: () -> Unit,
        flags: Int,
        kind: Int
    ) {
        this.value = value
        this.content = content
        this.color = color
        this.flags = flags
        this.kind = kind
    }

    @Composable
    operator fun invoke(
    ) {
        // Each branch casts value and content to the types that its composable expects.
        when (this.kind) {
            0 -> {
                // For kind 0, color holds the pager's delay in milliseconds.
                @Suppress("UNCHECKED_CAST")
                PagerWithIndicator(value as List<@Composable () -> Unit>, content as Modifier, color)
            }

            1 -> {
                AppButtons.backButton(
                    value as Modifier.Companion,
                    Color(color.toULong()),
                    content as ActionInvoker2
                )
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                AppButtons.closeButton(
                    value as Modifier.Companion,
                    Color(color.toULong()),
                    content as () -> Unit
                )
            }
        }
    }
}
