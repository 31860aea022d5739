/*
 * Draws the onboarding text input. Field shows an outlined text field bound to value and passes
 * every edit to the field state. Content lets a caller that already holds a Composer run Field
 * with that composer and its changed flags.
 */
package app.compose

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.seldezo.ui.InputFieldState

/** The text input of the onboarding forms: shows value and hands each edit to the field state. */
object InputField {
    @Composable
    fun Field(
        value: String,
        viewModel: InputFieldState,
        modifier: Modifier,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int
    ) {
        // The field displays only value, so an edit appears once the caller passes back the new
        // text. When singleLine is true the line limit is 1 whatever maxLines says; maxLines 5
        // still gives 1.
        OutlinedTextField(
            value = value,
            onValueChange = { viewModel.onValueChange(it) },
            modifier = modifier,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else maxLines
        )
    }

    /** Entry for restart blocks that hold the composer themselves. */
    fun Content(
        value: String,
        viewModel: InputFieldState,
        modifier: Modifier,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int,
        composer: Composer,
        changed: Int
    ) {
        val body: @Composable () -> Unit = {
            Field(value, viewModel, modifier, keyboardOptions, keyboardActions, singleLine, maxLines)
        }
        // The cast relies on a composable lambda taking the composer and the changed bitmask as
        // its trailing arguments at run time.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
