/*
 * Compose body that draws the auto-mirrored back arrow icon, tinted with the theme's primary text
 * colour and given an empty content description.
 */
package app.mainmenu;

import androidx.compose.material.IconKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;

import theme.ThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconComposable implements Function2 {

    public static final BackIconComposable instance = new BackIconComposable();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Flags & 11 == 2 means no input changed; when the composer is also skipping, the previous
        // output is kept instead of drawing again.
        if ((((Number) p2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "", null, ThemeColors.getPrimaryTextColor(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable), composer), composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
