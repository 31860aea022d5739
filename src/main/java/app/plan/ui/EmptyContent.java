/*
 * Composable body that draws nothing. When it must run it emits no content, and when it may skip
 * it jumps to the group end.
 */
package app.plan.ui;

import androidx.compose.runtime.Composer;
import nh.p_2;
import ug.m0_2;

public final class EmptyContent implements p_2 {
  public static final EmptyContent instance = new EmptyContent();

  @Override
  public final Object invoke(Object param1, Object param2) {
    Composer composer = (Composer) param1;
    int flags = ((Number) param2).intValue();
    if ((flags & 11) != 2 || !composer.getSkipping()) {
    } else {
      composer.skipToGroupEnd();
    }
    return m0_2.a;
  }
}
