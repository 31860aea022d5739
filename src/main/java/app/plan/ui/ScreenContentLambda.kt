// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.plan.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cta.CtaCard
import app.layout.ScrollableFooterLayout

/**
 * Holds the arguments of one of three composables. The tag is fixed by which constructor is used,
 * so callers never pass it, and invoke casts the fields back according to it.
 */
class ScreenContentLambda : Function2<Composer, Int, Unit> {

    @JvmField val tag: Int
    @JvmField val number: Int
    @JvmField val text: Any
    @JvmField val target: Any
    @JvmField val extra: Any
    /**
     * Typed Function<*> so it can hold a Function0, a Function1 or a ComposableLambda, depending
     * on the constructor.
     */
    @JvmField val callback: Function<*>
    @JvmField val flags: Int

    /**
     * Sets tag 1 for CtaCard: number is the icon resource, and text, target and extra are the
     * title, subtitle and CTA text.
     */
    constructor(number: Int, text: String, target: String, extra: String, callback: Function0<Unit>, flags: Int) {
        tag = 1
        this.number = number
        this.text = text
        this.target = target
        this.extra = extra
        this.callback = callback
        this.flags = flags
    }

    /**
     * Sets tag 0 for UsersDropDown: number is the selected index, target the users list, callback
     * the selection handler and extra the dismiss handler.
     */
    constructor(
        number: Int,
        target: List<*>,
        text: String,
        callback: Function1<*, *>,
        extra: Function1<*, *>,
        flags: Int,
    ) {
        tag = 0
        this.number = number
        this.target = target
        this.text = text
        this.callback = callback
        this.extra = extra
        this.flags = flags
    }

    /**
     * Sets tag 2. Unlike the other two constructors, this one takes both integers last.
     */
    constructor(
        target: Modifier,
        text: Alignment,
        callback: ComposableLambda,
        extra: ComposableLambda,
        number: Int,
        flags: Int,
    ) {
        tag = 2
        this.target = target
        this.text = text
        this.callback = callback
        this.extra = extra
        this.number = number
        this.flags = flags
    }

    /**
     * The force argument is ignored. Tags 0 and 1 set bit 0 of flags, while tag 2 sets it on
     * number and passes flags through unchanged as defaults. For example, number 2 and flags 1
     * give changed from 3 and defaults 1.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (tag) {
            0 -> UsersDropDown(
                selectedIndex = number,
                dropDownUsersList = target as List<*>,
                localizedUsersString = text as String,
                onUserSelected = callback as Function1<Any?, Unit>,
                onDismiss = extra as Function1<Any?, Unit>,
                composer = composer,
                changed = updateChangedFlags(flags or 1),
            )
            1 -> CtaCard(
                iconRes = number,
                title = text as String,
                subtitle = target as String,
                ctaText = extra as String,
                onClick = callback as Function0<Unit>,
                composer = composer,
                changed = updateChangedFlags(flags or 1),
            )
            // Here the number field carries the changed flags and the flags field the defaults.
            else -> ScrollableFooterLayout(
                modifier = target as Modifier,
                alignment = text as Alignment,
                scrollableContent = callback as ComposableLambda,
                footerContent = extra as ComposableLambda,
                composer = composer,
                changed = updateChangedFlags(number or 1),
                defaults = flags,
            )
        }
    }
}
