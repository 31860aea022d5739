/*
 * Builds the app's reusable Compose buttons: back and close icon buttons with localized content
 * descriptions, and flat text buttons in several colour schemes. Back and close delegate to
 * iconButton, a wrapper around Material IconButton. textButton, coloredButton and neutralButton
 * each configure a Material Button with no elevation and no content padding, and pass the label to
 * the private ButtonLabelRowContent. Only neutralButton keeps state, to track whether it is
 * pressed.
 */
package app.sections

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.ui.AppServices
import app.ui.DimenIds
import com.seldezo.ui.ActionInvoker2
import java.util.Locale

object AppButtons {

    /**
     * The parameter type is Modifier.Companion, so only Modifier itself can be passed. The
     * description is looked up through AppServices.languageManager under "button_back", and the
     * ActionInvoker2 is wrapped in a lambda to fit iconButton's () -> Unit parameter.
     */
    @Composable
    fun backButton(modifier: Modifier.Companion, tint: Color = MaterialTheme.colors.onPrimary, onClick: ActionInvoker2) {
        iconButton(Icons.AutoMirrored.Rounded.ArrowBack, modifier, tint, AppServices.languageManager.getString("button_back")) { onClick() }
    }

    /**
     * Same shape as backButton, but the plain lambda is passed through unchanged and the
     * description uses "button_close".
     */
    @Composable
    fun closeButton(modifier: Modifier.Companion, tint: Color = MaterialTheme.colors.onPrimary, onClick: () -> Unit) {
        iconButton(Icons.Rounded.Close, modifier, tint, AppServices.languageManager.getString("button_close"), onClick)
    }

    @Composable
    fun iconButton(vector: ImageVector, modifier: Modifier, tint: Color, description: String, onClick: () -> Unit) {
        // The wrapper is remembered and keyed on onClick, so IconButton keeps the same instance
        // across recompositions until a different onClick arrives.
        val clickAction = remember(onClick) { { onClick() } }
        IconButton(onClick = clickAction) {
            // The modifier goes on the Icon, not the IconButton, so it shapes the glyph inside the
            // touch target rather than the target.
            Icon(vector, contentDescription = description, modifier = modifier, tint = tint)
        }
    }

    @Composable
    fun textButton(modifier: Modifier, height: Dp?, style: TextStyle = MaterialTheme.typography.button.copy(letterSpacing = TextUnit.Unspecified), enabled: Boolean, text: String, backgroundColor: Color = MaterialTheme.colors.secondaryVariant, textColor: Color = MaterialTheme.colors.primaryVariant, onClick: () -> Unit) {
        // requiredHeight forces exactly this height even against parent constraints; null leaves
        // sizing to the modifier and Button's defaults.
        val m2 = if (height != null) modifier.requiredHeight(height) else modifier
        // contentColor does not colour the label, because ButtonLabelRowContent passes textColor
        // to Text explicitly; when enabled is false, Button uses the disabled colours from
        // buttonColors.
        Button(
            modifier = m2,
            onClick = onClick,
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = MaterialTheme.colors.primaryVariant
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            ButtonLabelRowContent(text, textColor, style)
        }
    }

    /**
     * A flat button in the given surface colour (none gives a transparent one), always enabled,
     * with the label in textColor and textStyle.
     */
    @Composable
    fun coloredButton(modifier: Modifier, height: Dp?, textStyle: TextStyle = MaterialTheme.typography.button.copy(letterSpacing = TextUnit.Unspecified), text: String, surfaceColor: Color? = null, textColor: Color, onClick: () -> Unit) {
        val m2 = if (height != null) modifier.requiredHeight(height) else modifier
        Button(
            modifier = m2,
            onClick = onClick,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = surfaceColor ?: Color.Transparent,
                contentColor = textColor
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            ButtonLabelRowContent(text, textColor, style = textStyle)
        }
    }

    @Composable
    fun neutralButton(modifier: Modifier, height: Dp? = null, style: TextStyle = MaterialTheme.typography.button.copy(letterSpacing = TextUnit.Unspecified), text: String, backgroundColor: Color? = null, textColor: Color, onClick: () -> Unit) {
        // The source is remembered once and handed to Button below, so the pressed state read here
        // comes from the button's own interactions.
        val interactionSource = remember { MutableInteractionSource() }
        // Reading this State recomposes on press and release, which swaps stateColor.
        val isPressed by interactionSource.collectIsPressedAsState()
        // Grey background that follows the theme and darkens or lightens while pressed
        val stateColor = if (isPressed) {
            if (MaterialTheme.colors.isLight) Color(236, 236, 236) else Color(46, 46, 46)
        } else {
            if (MaterialTheme.colors.isLight) Color(232, 234, 237) else Color(34, 36, 38)
        }
        val m2 = if (height != null) modifier.requiredHeight(height) else modifier
        Button(
            modifier = m2,
            onClick = onClick,
            enabled = true,
            interactionSource = interactionSource,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor ?: stateColor,
                contentColor = MaterialTheme.colors.primaryVariant
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            ButtonLabelRowContent(text, textColor, style)
        }
    }

    /**
     * Horizontal padding comes from the grid2 dimension resource, since every caller sets
     * contentPadding to zero.
     */
    @Composable
    private fun ButtonLabelRowContent(text: String, color: Color, style: TextStyle) {
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(DimenIds.grid2)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text.uppercase(Locale.ROOT),
                color = color,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = style
            )
        }
    }

}
