/*
 * Composable text body whose mode decides what it reads from a State and how it styles that text.
 * Mode 1 shows the dialog title from a BriraFenCoworkersViewState in h6. Mode 0 shows the
 * cannot-subscribe-for-fewer-users message from SubscriptionTiersTextData in body2 with the token
 * primary color. Any other mode shows that view state's dialog body text in body2.
 */
package app.plan.ui;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import app.invite2.BriraFenCoworkersViewState;
import nh.p_2;
import app.plans.SubscriptionTiersTextData;
import theme.ThemeColors;
import ug.m0_2;

public final class TextContent implements p_2 {
  public final State valueState;
  public final int mode;

  /**
   * The state's value must match the mode: SubscriptionTiersTextData for 0 and
   * BriraFenCoworkersViewState otherwise. A mismatch throws ClassCastException at the cast.
   */
  public TextContent(State valueState, int mode) {
    this.mode = mode;
    this.valueState = valueState;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    // Case labels match by value, not by order, so only 0 and 1 have their own branches and every
    // other mode, such as 2, reaches default.
    switch (mode) {
      case 1: {
        Composer composer = (Composer) argument1;
        int flags = ((Number) argument2).intValue();
        if ((flags & 11) != 2 || !composer.getSkipping()) {
          // The state is read inside the drawing branch, so each run picks up its current value; a
          // skipped run does not read it.
          BriraFenCoworkersViewState viewState =
                  (BriraFenCoworkersViewState) valueState.getValue();
          // The title is read directly from a field, while the default branch gets its body text
          // through a getter.
          String title = viewState.continueWithoutInvitingDialogTitleText;
          androidx.compose.material.TextKt.Text__4IGK_g(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                  false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer,
                  MaterialTheme.$stable).getH6(), composer, 0, 0, 65534);
        } else {
          composer.skipToGroupEnd();
        }
        return m0_2.a;
      }
      case 0: {
        Composer composer = (Composer) argument1;
        int flags = ((Number) argument2).intValue();
        if ((flags & 11) != 2 || !composer.getSkipping()) {
          SubscriptionTiersTextData data = (SubscriptionTiersTextData) valueState.getValue();
          String message = data.cannotSubscribeForFewerUsers;
          MaterialTheme theme = MaterialTheme.INSTANCE;
          TextStyle style = theme.getTypography(composer, MaterialTheme.$stable).getBody2();
          // Only this mode passes an explicit color; the other two modes leave that argument at 0L
          // and keep just their typography style.
          long color = ThemeColors.getTokenPrimaryColor(theme.getColors(composer, MaterialTheme.$stable), composer);
          TextKt.Text__4IGK_g(message, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                  0, null, style, composer, 0, 0, 65530);
        } else {
          composer.skipToGroupEnd();
        }
        return m0_2.a;
      }
      default: {
        Composer composer = (Composer) argument1;
        int flags = ((Number) argument2).intValue();
        if ((flags & 11) != 2 || !composer.getSkipping()) {
          BriraFenCoworkersViewState viewState =
                  (BriraFenCoworkersViewState) valueState.getValue();
          String body = viewState.getContinueWithoutInvitingDialogBodyText();
          androidx.compose.material.TextKt.Text__4IGK_g(body, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                  false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer,
                  MaterialTheme.$stable).getBody2(), composer, 0, 0, 65534);
        } else {
          composer.skipToGroupEnd();
        }
        return m0_2.a;
      }
    }
  }
}
