package onboarding

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.compose.InputField
import com.seldezo.ui.InputFieldState
import com.seldezo.ui.introflow.UserCategorizationFragment

/**
 * One body serves two composables: kind 0 draws a category card and kind 1 an input
 * field. The slots are shared. extra holds the subtitle or the KeyboardOptions, and callback holds
 * the click lambda or the KeyboardActions. enabled and flags feed the card's showImage and
 * imageRes, or the field's singleLine and maxLines.
 */
class InputFieldContent private constructor(
    private val kind: Int,
    private val receiver: Any?,
    private val text: String,
    private val modifier: Modifier,
    private val extra: Any?,
    private val enabled: Boolean,
    private val flags: Int,
    private val changedFlags: Int,
    private val callback: Any?,
) : @Composable () -> Unit {

    // Restarts a category card of the categorization screen.
    constructor(
        fragment: UserCategorizationFragment,
        modifier: Modifier,
        title: String,
        subTitleText: String,
        enabled: Boolean,
        flags: Int,
        onClick: () -> Unit,
        changedFlags: Int,
    ) : this(0, fragment, title, modifier, subTitleText, enabled, flags, changedFlags, onClick)

    // Restarts a text input field.
    constructor(
        text: String,
        field: InputFieldState,
        modifier: Modifier,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        enabled: Boolean,
        flags: Int,
        changedFlags: Int,
    ) : this(1, field, text, modifier, keyboardOptions, enabled, flags, changedFlags, keyboardActions)

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                // These casts hold only because each public constructor stores the matching types
                // with its kind. Anything else stored here throws ClassCastException on
                // recomposition.
                val fragment = receiver as UserCategorizationFragment
                fragment.CategoryCard(
                    modifier = modifier,
                    titleText = text,
                    subTitleText = extra as String,
                    showImage = enabled,
                    imageRes = flags,
                    onClick = callback as () -> Unit,
                )
            }
            else -> {
                val field = receiver as InputFieldState
                InputField.Field(
                    value = text,
                    viewModel = field,
                    modifier = modifier,
                    keyboardOptions = extra as KeyboardOptions,
                    keyboardActions = callback as KeyboardActions,
                    singleLine = enabled,
                    maxLines = flags,
                )
            }
        }
    }
}
