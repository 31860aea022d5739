/*
 * Holds the arguments of one of three composable calls and replays that call when invoked as a
 * (Composer, Int) function. Each secondary constructor fixes the variant and the order in which
 * its arguments land in first, second and third, and invoke casts them back in that same order.
 */
package com.seldezo.ui

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.account2.UiEventHandler
import androidx.compose.runtime.Composable
import app.history4.ColoredText
import app.history4.MessageInput

// Re-invokes one of three composables, chosen by variant, with the captured arguments.
class ComposableLambdaWrapper private constructor(
    val variant: Int,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val changed: Int
) : (Composer, Int) -> Unit {

    constructor(state: LanguageInfo, onClick: () -> Unit, onLongClick: () -> Unit, flag: Boolean, changed: Int) :
        this(0, flag, state, onClick, onLongClick, changed)

    /**
     * Variant 2: a null modifier becomes the plain Modifier when the text is drawn.
     */
    constructor(text: String, flag: Boolean, style: TextStyle, modifier: Modifier?, changed: Int) :
        this(2, flag, text, style, modifier, changed)

    constructor(flag: Boolean, modifier: Modifier, hint: String, handler: UiEventHandler?, changed: Int) :
        this(1, flag, modifier, hint, handler, changed)

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Any variant other than 0 or 1 takes the text branch.
        when (variant) {
            // Each branch passes the stored changed value, with its lowest bit set, through
            // updateChangedFlags; the changedFlags argument is not read.
            0 -> RowComposables.RowItem(first as LanguageInfo, second as () -> Unit, third as () -> Unit, flag, composer, updateChangedFlags(changed or 1))
            1 -> composable { MessageInput(flag, first as Modifier, second as String, third as UiEventHandler?) }(composer, updateChangedFlags(changed or 1))
            else -> composable { ColoredText(first as String, flag, second as TextStyle, third as Modifier? ?: Modifier) }(composer, updateChangedFlags(changed or 1))
        }
    }

    /** The composable body as the (Composer, Int) function that the compiled composable takes. */
    @Suppress("UNCHECKED_CAST")
    private fun composable(body: @Composable () -> Unit) = body as (Composer, Int) -> Unit
}
