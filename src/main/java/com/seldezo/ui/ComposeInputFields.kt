/*
 * Lays out the report-problem input as a top-aligned column with a gap, the state's caption, a
 * smaller gap, a sentence-capitalized text field and a full-width button. The field shows
 * inputText and reports each edit through onValueChange. The button instead sends
 * state.problemText, so the text sent on click is whatever the caller has stored in the state, not
 * the field's content directly. All spacing comes from the theme local read at the top.
 */
package com.seldezo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import app.sections.AppButtons
import app.sections.TextFieldHelper
import theme.ThemeLocals

/** The report-problem screen's input area; Java callers reach it as a static method. */
object ComposeInputFields {
    @Composable
    @JvmStatic
    fun InputField(modifier: Modifier, state: ReportProblemViewState, inputText: String, onValueChange: ReportProblemCallback, onButtonClick: ReportProblemCallback) {
        // The value is read during composition, so the spacings follow whatever app colors are
        // provided above this call.
        val appColors = ThemeLocals.LocalAppColors.current
        // fillMaxSize makes the column take all the space the caller's modifier allows, and
        // Arrangement.Top keeps the children packed at the top instead of spread out.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // fillMaxWidth keeps the full width, so size only sets the height, giving a gap of
            // spaceMedium above the caption.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(appColors.spaceMedium)
            )
            // The caption gets the same horizontal padding as the text field so their left edges
            // line up.
            Text(
                text = state.captionText,
                modifier = Modifier.padding(horizontal = appColors.spaceMedium),
                color = MaterialTheme.colors.onBackground
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(appColors.spaceSmall)
            )

            // The field has a fixed height of spaceXXXLarge however much text is typed.
            TextFieldHelper.textField(
                content = inputText,
                onValueChange = onValueChange,
                modifier = Modifier
                    .padding(horizontal = appColors.spaceMedium)
                    .height(appColors.spaceXXXLarge),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                null,
                false,
                0
            )

            // The button is always enabled and hands the state's problem text back, so the caller
            // decides what to do with empty input.
            AppButtons.textButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(appColors.spaceMedium),
                height = null,
                enabled = true,
                text = state.buttonText,
                onClick = { onButtonClick(state.problemText) })
        }
    }
}
