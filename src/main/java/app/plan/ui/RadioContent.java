/*
 * Composable body with two modes in one class. Any mode other than 0 provides false for the
 * minimum interactive component enforcement and, inside that scope, runs a new RadioContent in
 * mode 0 with the same selected flag and handler. Mode 0 draws a material RadioButton with colors
 * taken from the theme.
 */
package app.plan.ui;

import androidx.compose.material.InteractiveComponentSizeKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.RadioButtonColors;
import androidx.compose.material.RadioButtonDefaults;
import androidx.compose.material.RadioButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import nh.a_2;
import nh.p_2;
import theme.ThemeColors;
import ug.m0_2;

public final class RadioContent implements p_2 {
  public final int mode;
  public final boolean selected;
  public final a_2 onSelect;

  public RadioContent(boolean selected, a_2 onSelect, int mode) {
    this.mode = mode;
    this.selected = selected;
    this.onSelect = onSelect;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    // Although default is written first, Java still sends mode 0 to case 0; every other mode, such
    // as 1 or -1, runs default.
    switch (mode) {
      default: {
        Composer composer = (Composer) argument1;
        int flags = ((Number) argument2).intValue();
        if ((flags & 11) != 2 || !composer.getSkipping()) {
          // Providing false means the radio button composed inside the provider is not padded out
          // to the material minimum interactive size.
          ProvidedValue<Boolean> state =
                  InteractiveComponentSizeKt.getLocalMinimumInteractiveComponentEnforcement()
                          .provides(Boolean.FALSE);
          boolean isSelected = selected;
          a_2 handler = onSelect;
          // The inner body is wrapped with composableLambda under the current composer, and it is
          // built in mode 0, so it draws the button itself and never nests a second provider.
          p_2 content =
                  (p_2) ComposableLambdaKt.composableLambda(composer, -625070131, true,
                          new RadioContent(isSelected, handler, 0));
          CompositionLocalKt.CompositionLocalProvider(state, content, composer, ProvidedValue.$stable | 48);
        } else {
          composer.skipToGroupEnd();
        }
        return m0_2.a;
      }
      case 0: {
        Composer composer = (Composer) argument1;
        int flags = ((Number) argument2).intValue();
        if ((flags & 11) != 2 || !composer.getSkipping()) {
          RadioButtonDefaults defaults = RadioButtonDefaults.INSTANCE;
          MaterialTheme theme = MaterialTheme.INSTANCE;
          // Selected uses the accent pastel color, while both unselected and disabled use the
          // secondary text color, so a disabled button looks the same as an unselected one.
          long selectedColor = ThemeColors.getAccentPastelColor(theme.getColors(composer,
                  MaterialTheme.$stable), composer);
          long unselectedColor = ThemeColors.getSecondaryTextColor(theme.getColors
                  (composer, MaterialTheme.$stable), composer);
          long disabledColor = ThemeColors.getSecondaryTextColor(theme.getColors
                  (composer, MaterialTheme.$stable), composer);
          RadioButtonColors colors = defaults.colors_RGew2ao(selectedColor, unselectedColor,
                  disabledColor, composer, RadioButtonDefaults.$stable << 9, 0);
          // The button always receives true as its enabled argument and the stored onSelect as its
          // click handler.
          RadioButtonKt.RadioButton(selected, onSelect, null, true, null, colors, composer, 3072, 20);
        } else {
          composer.skipToGroupEnd();
        }
        return m0_2.a;
      }
    }
  }
}
