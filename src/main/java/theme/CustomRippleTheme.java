/*
 * A Compose ripple theme whose color comes from its constructor and whose alpha values are
 * constants, so both ignore content color and theme.
 */
package theme;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleTheme;
import androidx.compose.runtime.Composer;

public final class CustomRippleTheme extends PackedColorRippleTheme {

    public final long color;

    public CustomRippleTheme(long color) {
        this.color = color;
    }

    @Override
    public final long defaultColor_WaAFU9c(Composer composer, int i) {
        composer.startReplaceableGroup(238407440);
        composer.endReplaceableGroup();
        return this.color;
    }

    @Override
    public final RippleAlpha rippleAlpha(Composer composer, int i) {
        composer.startReplaceableGroup(956373781);
        // In Compose's argument order, these are dragged 0.16, focused 0.24, hovered 0.08 and
        // pressed 0.24.
        RippleAlpha alpha = new RippleAlpha(0.16F, 0.24F, 0.08F, 0.24F);
        composer.endReplaceableGroup();
        return alpha;
    }
}
