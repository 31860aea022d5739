package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import app.paywall.UserType
import app.plans.SubscriptionTiersTextData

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
    (appendWithStyleContent as ComposableLambda)
        .invoke(this, text, style, composer, changed)
}

/** The card whose tap on the underlined part copies [code], see CopyableCodeCard. */
@Suppress("UNCHECKED_CAST")
fun SharingScreenBase(modifier: Modifier, message: AnnotatedString, code: String, composer: Composer, changed: Int) {
    (codeCardContent as ComposableLambda)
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
    (usersDropdownContent as ComposableLambda)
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
    (sharingCardContent as ComposableLambda)
        .invoke(cardModifier, content, composer, changed)
}

/** The users option under the name that the screen lambdas call it by, see UsersOption. */
fun SharingScreenUI(
    modifier: Modifier?,
    viewState: UserType,
    textData: SubscriptionTiersTextData,
    selectedIndex: Int,
    totalPlanPrice: String,
    users: List<*>?,
    supportEmail: String?,
    onUserSelected: ((Any?) -> Unit)?,
    onExpandedChanged: ((Any?) -> Unit)?,
    onButtonClick: (() -> Unit)?,
    composer: Composer,
    changed: Int,
) = UsersOption(
    modifier, viewState, textData, selectedIndex, totalPlanPrice, users, supportEmail,
    onUserSelected, onExpandedChanged, onButtonClick, composer, changed
)

private val usersSelectionContent: @Composable (
    Modifier?, List<*>, String, String, String?, Int, String, String, ((Any?) -> Unit)?, ((Any?) -> Unit)?, (() -> Unit)?
) -> Unit = { modifier, options, title, value, buttonText, selectedIndex, description, note, onOptionSelected, onExpandedChanged, onButtonClick ->
    UsersSelectionForm(
        modifier ?: Modifier,
        options.map { it.toString() },
        title,
        value,
        buttonText ?: "",
        selectedIndex,
        description,
        note,
        { onOptionSelected?.invoke(it) },
        { onExpandedChanged?.invoke(it) },
        { onButtonClick?.invoke() }
    )
}

/**
 * The users selection form, see UsersSelectionForm: each entry of [options] is shown as its text,
 * and a null button text is empty. [changed1] is the second flag word.
 */
@Suppress("UNCHECKED_CAST")
fun SignupEntryHost(
    modifier: Modifier?,
    options: List<*>,
    title: String,
    value: String,
    buttonText: String?,
    selectedIndex: Int,
    description: String,
    note: String,
    onOptionSelected: ((Any?) -> Unit)?,
    onExpandedChanged: ((Any?) -> Unit)?,
    onButtonClick: (() -> Unit)?,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    (usersSelectionContent as ComposableLambda)
        .invoke(modifier, options, title, value, buttonText, selectedIndex, description, note, onOptionSelected, onExpandedChanged, onButtonClick, composer, changed, changed1)
}
