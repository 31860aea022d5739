package app.sections

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/** An enabled flat button with its own text and background colours, as large as its content. */
@Composable
fun AppButton(modifier: Modifier, text: String, textColor: Color, backgroundColor: Color, onClick: () -> Any?) {
    AppButtons.textButton(modifier, null, enabled = true, text = text, backgroundColor = backgroundColor, textColor = textColor, onClick = { onClick() })
}

/** The dialogs' primary button: see [AppButtons.textButton]. */
@Composable
fun textButton(
    modifier: Modifier,
    buttonHeight: Dp?,
    isEnabled: Boolean,
    buttonText: String,
    borderColor: Color,
    buttonTextColor: Color,
    dialogAction: () -> Any?
) {
    AppButtons.textButton(modifier, buttonHeight, enabled = isEnabled, text = buttonText, backgroundColor = borderColor, textColor = buttonTextColor, onClick = { dialogAction() })
}

/** The dialogs' secondary button: see [AppButtons.coloredButton]. */
@Composable
fun coloredButton(
    modifier: Modifier,
    buttonHeight: Dp?,
    style: TextStyle = MaterialTheme.typography.button,
    text: String,
    buttonColor: Color?,
    textColor: Color,
    clickAction: () -> Any?
) {
    AppButtons.coloredButton(modifier, buttonHeight, style, text, buttonColor, textColor) { clickAction() }
}
