/*
 * Composable body that calls the wrapped ComposableLambda with the same composer and change flags
 * of 0, unless this body itself may skip.
 */
package app.plan.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import nh.p_2;
import ug.m0_2;

public final class WrappedContent implements p_2 {
  public final int mode;
  public final ComposableLambda content;

  public WrappedContent(ComposableLambda content, int mode) {
    this.mode = mode;
    this.content = content;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    // Both branches are identical, so the mode never changes what is drawn.
    switch (mode) {
      case 0: {
        Composer composer = (Composer) argument1;
        int flags = ((Number) argument2).intValue();
        if ((flags & 11) != 2 || !composer.getSkipping()) {
          // The inner call gets flags of 0, and 0 & 11 is 0, not 2, so an inner body that uses the
          // same check as this one draws rather than skips.
          Integer start = 0;
          content.invoke(composer, start);
        } else {
          composer.skipToGroupEnd();
        }
        return m0_2.a;
      }
      default: {
        Composer composer = (Composer) argument1;
        int flags = ((Number) argument2).intValue();
        if ((flags & 11) != 2 || !composer.getSkipping()) {
          Integer start = 0;
          content.invoke(composer, start);
        } else {
          composer.skipToGroupEnd();
        }
        return m0_2.a;
      }
    }
  }
}
