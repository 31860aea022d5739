package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing constants in dp. Every value has a fixed default, so any two instances made with no
 * arguments are equal and share one hash code.
 *
 * gridN is N times 4 dp, for example grid7 = 7 × 4 = 28 dp and grid25 = 100 dp. grid1, grid2,
 * grid4, grid8 and grid12 hold the same values as spaceExtraSmall, spaceSmall, spaceMedium,
 * spaceLarge and spaceExtraLarge; spaceSmedium (10 dp) and spaceXXXLarge (210 dp) have no grid
 * twin, because they are no multiple of 4.
 */
data class Dimens(
    val default: Dp = 0.dp,
    val default2: Dp = 1.dp,
    val spaceXXSmall: Dp = 2.dp,
    val spaceExtraSmall: Dp = 4.dp,
    val spaceSmall: Dp = 8.dp,
    val spaceSmedium: Dp = 10.dp,
    val spaceMedium: Dp = 16.dp,
    val spaceLarge: Dp = 32.dp,
    val spaceExtraLarge: Dp = 48.dp,
    val spaceXXLarge: Dp = 128.dp,
    val spaceXXXLarge: Dp = 210.dp,
    val grid1: Dp = 4.dp,
    val grid2: Dp = 8.dp,
    val grid3: Dp = 12.dp,
    val grid4: Dp = 16.dp,
    val grid5: Dp = 20.dp,
    val grid6: Dp = 24.dp,
    val grid7: Dp = 28.dp,
    val grid8: Dp = 32.dp,
    val grid9: Dp = 36.dp,
    val grid10: Dp = 40.dp,
    val grid11: Dp = 44.dp,
    val grid12: Dp = 48.dp,
    val grid13: Dp = 52.dp,
    val grid14: Dp = 56.dp,
    val grid15: Dp = 60.dp,
    val grid16: Dp = 64.dp,
    val grid17: Dp = 68.dp,
    val grid18: Dp = 72.dp,
    val grid19: Dp = 76.dp,
    val grid20: Dp = 80.dp,
    val grid21: Dp = 84.dp,
    val grid22: Dp = 88.dp,
    val grid23: Dp = 92.dp,
    val grid24: Dp = 96.dp,
    val grid25: Dp = 100.dp,
    /** The gap between stacked onboarding buttons, as grid4. */
    val spacing: Dp = 16.dp,
    /** The height of a full-width onboarding button, as grid12. */
    val buttonHeight: Dp = 48.dp,
    /** The side margin of the onboarding screens, as grid4. */
    val horizontalPadding: Dp = 16.dp,
    /** The chat screen's paddings and corners: small (grid1), medium (grid2) and large (grid4). */
    val paddingSmall: Dp = 4.dp,
    val paddingMedium: Dp = 8.dp,
    val paddingLarge: Dp = 16.dp,
    /** The dashes of the chat input's outline while it waits: 8 dp strokes with 4 dp gaps. */
    val dashLength: Dp = 8.dp,
    val dashGap: Dp = 4.dp,
    /** The chat screen's icon size, the talk button's vertical padding and the input's height cap. */
    val iconSize: Dp = 24.dp,
    val talkButtonPadding: Dp = 12.dp,
    val inputMaxHeight: Dp = 120.dp,
    /** The sharing screen's gaps: between and around its content (grid4) and below its cards (grid2). */
    val contentSpacing: Dp = 16.dp,
    val cardSpacing: Dp = 8.dp,
    /** The side padding of the sharing screen's text blocks, as grid6. */
    val textPadding: Dp = 24.dp,
    /** The plan screen's padding around its content (grid4), and the gap above its links (grid2). */
    val contentPadding: Dp = 16.dp,
    val topSpacing: Dp = 8.dp,
    /** The border widths of the user rows: owners and admins (small), others (medium), selected (large). */
    val small: Dp = 1.dp,
    val medium: Dp = 2.dp,
    val large: Dp = 3.dp,
) {
    /** The space between the items of a list and below its title: the standard spacing. */
    val itemSpacing: Dp get() = spacing
}
