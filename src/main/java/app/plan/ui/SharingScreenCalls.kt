package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/*
 * Parts of the sharing screen (see SharingScreen.kt), called the way the compiled screen lambdas
 * call composables: with the composer and the changed flags last.
 */

private val appendWithStyleContent: @Composable (AnnotatedString.Builder, String, SpanStyle) -> Unit =
    { builder, text, style -> AppendWithStyle(builder, text, style) }

private val codeCardContent: @Composable (Modifier, AnnotatedString, String) -> Unit =
    { modifier, message, code -> CopyableCodeCard(modifier, message, code) }

private val usersDropdownContent: @Composable (Int, List<*>, String, (Any?) -> Unit, (Any?) -> Unit) -> Unit =
    { selectedIndex, users, label, onUserSelected, onExpandedChanged ->
        UsersDropdown(selectedIndex, users.map { it.toString() }, label, onUserSelected, onExpandedChanged)
    }

/** Appends [text] in [style] to this builder, see AppendWithStyle. */
@Suppress("UNCHECKED_CAST")
fun AnnotatedString.Builder.AppendWithStyle(text: String, style: SpanStyle, composer: Composer, changed: Int) {
    (appendWithStyleContent as Function5<AnnotatedString.Builder, String, SpanStyle, Composer, Int, Unit>)
        .invoke(this, text, style, composer, changed)
}

/** The card whose tap on the underlined part copies [code], see CopyableCodeCard. */
@Suppress("UNCHECKED_CAST")
fun SharingScreenBase(modifier: Modifier, message: AnnotatedString, code: String, composer: Composer, changed: Int) {
    (codeCardContent as Function5<Modifier, AnnotatedString, String, Composer, Int, Unit>)
        .invoke(modifier, message, code, composer, changed)
}

/**
 * The users dropdown, see UsersDropdown: each entry of [dropDownUsersList] is shown as its text,
 * and [onDismiss] hears when the menu opens or closes.
 */
@Suppress("UNCHECKED_CAST")
fun UsersDropDown(
    selectedIndex: Int,
    dropDownUsersList: List<*>,
    localizedUsersString: String,
    onUserSelected: (Any?) -> Unit,
    onDismiss: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (usersDropdownContent as Function7<Int, List<*>, String, (Any?) -> Unit, (Any?) -> Unit, Composer, Int, Unit>)
        .invoke(selectedIndex, dropDownUsersList, localizedUsersString, onUserSelected, onDismiss, composer, changed)
}

private val sharingCardContent: @Composable (Modifier, @Composable () -> Unit) -> Unit =
    { modifier, content -> SharingCard(modifier, content) }

/**
 * The card around a part of the sharing screen, see SharingCard: bit 0 of [defaults] set means no
 * modifier was given, and the card takes the plain Modifier.
 */
@Suppress("UNCHECKED_CAST")
fun SharingCard(modifier: Modifier, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
    val cardModifier = if (defaults and 1 != 0) Modifier else modifier
    (sharingCardContent as Function4<Modifier, Any, Composer, Int, Unit>)
        .invoke(cardModifier, content, composer, changed)
}
