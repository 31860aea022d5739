/*
 * Compose content lambda whose variant picks what it draws. Variant 0 shows the held string as
 * text. Any other variant shows an error icon that uses the string as its description, tinted with
 * the theme's error tint. Both branches skip drawing when Compose reports that nothing has
 * changed.
 */
package app.channel.management;

import androidx.compose.material.IconKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.Drawables;
import theme.ThemeColors;
import ug.m0_2;

public final class ErrorContent implements nh.p_2 {
    public final int variant;
    public final String $errorString;

    public ErrorContent(String str, int i) {
        this.variant = i;
        this.$errorString = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Under the Compose changed-flags convention, masking with 11 and getting 2 means
                // the inputs did not change. If the composer may also skip, the group is skipped
                // and the earlier output is kept.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g(this.$errorString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return m0_2.a;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    String str = this.$errorString;
                    // A null string draws no icon at all, so an icon never appears without a
                    // description.
                    if (str != null) {
                        Painter painter = PainterResources_androidKt.painterResource(Drawables.ic_error_notif, composer2, 0);
                        long tint = ThemeColors.getErrorTintColor(MaterialTheme.INSTANCE.getColors(composer2, MaterialTheme.$stable), composer2);
                        IconKt.Icon_ww6aTOc_3(painter, str, null, tint, composer2, 8, 4);
                    }
                }
                return m0_2.a;
        }
    }
}
