/*
 * Renders the "Core" price card row. It pads the row from the given Dimens, builds an action
 * lambda from the user type, the enabled flag and the click callback, then hands that lambda, the
 * label, detail, hint and tag strings to PriceCardLayout.PriceCard.
 */
package app.plan.ui;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.ui.helpers.ViewHelpers;
import nh.a_2;
import nh.p_2;
import app.paywall.UserType;
import theme.Dimens;
import ug.m0_2;

public final class CoreRowContent implements p_2 {
  public final Dimens config;
  public final UserType item;
  public final boolean enabled;
  public final a_2 onClick;
  public final String label;
  public final String detail;
  public final String hint;
  public final String tag;

  public CoreRowContent(Dimens config, UserType item, boolean enabled, a_2 onClick, String label,
                 String detail, String hint, String tag) {
    this.config = config;
    this.item = item;
    this.enabled = enabled;
    this.onClick = onClick;
    this.label = label;
    this.detail = detail;
    this.hint = hint;
    this.tag = tag;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    Composer composer = (Composer) argument1;
    int flags = ((Number) argument2).intValue();
    // Draws unless the masked change flags equal 2 and the composer may skip, in which case the
    // previous output is kept through skipToGroupEnd.
    if ((flags & 11) != 2 || !composer.getSkipping()) {
      Modifier modifier = PriceCardLayout.rowPadding(Modifier.Companion, config);
      boolean isEnabled = enabled;
      a_2 callback = onClick;
      // The action lambda is produced on each run of this body from the current item, enabled flag
      // and callback, and PriceCard receives it cast to Function2.
      ComposableLambda base = ViewHelpers.createActionLambda(item, isEnabled, callback, composer);
      String description = detail;
      // The card title is fixed as "Core"; PlusRowContent differs only by passing "Plus".
      PriceCardLayout.PriceCard(modifier, "Core", label, description, hint, tag, (kotlin.jvm.functions.Function2) base, composer, 0);
    } else {
      composer.skipToGroupEnd();
    }
    return m0_2.a;
  }
}
