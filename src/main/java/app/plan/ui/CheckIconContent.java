/*
 * Draws one check icon from the default material icon set, tinted with the theme's token primary
 * color, as a two-argument composable body shared through a single static instance.
 */
package app.plan.ui;

import androidx.compose.material.IconKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckKt;
import androidx.compose.runtime.Composer;
import nh.p_2;
import theme.ThemeColors;
import ug.m0_2;

public final class CheckIconContent implements p_2 {
  public static final CheckIconContent instance = new CheckIconContent();

  @Override
  public final Object invoke(Object param1, Object param2) {
    Composer composer = (Composer) param1;
    int flags = ((Number) param2).intValue();
    // Draws unless the masked change flags equal 2 and the composer allows skipping; e.g. flags 2
    // while skipping skips the group, while flags 0 always draws.
    if ((flags & 11) != 2 || !composer.getSkipping()) {
      IconKt.Icon_ww6aTOc(
              CheckKt.getCheck(Icons.INSTANCE.getDefault()),
              null,
              null,
              ThemeColors.getTokenPrimaryColor(MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable), composer),
              composer,
              48,
              4);
    } else {
      composer.skipToGroupEnd();
    }
    return m0_2.a;
  }
}
