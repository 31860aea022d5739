/*
 * Describes a call-to-action button: its label, optional label and background colors, an enabled
 * flag and the Callback to run on click.
 */
package ui.model

import androidx.compose.ui.graphics.Color
import nh.Callback

public data class ActionPanelCta(
    public val label: String,
    public val labelColor: Color? = null,
    public val backgroundColor: Color? = null,
    public val enabled: Boolean = true,
    public val onClick: Callback
)
