/*
 * Shows a count and a unit as one body2 text; e.g. count 3 with unit "users" renders "3 users".
 */
package app.plan.ui;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import nh.p_2;
import ug.m0_2;

public final class CountLabel implements p_2 {
  public final int count;
  public final String unit;

  public CountLabel(int count, String unit) {
    this.count = count;
    this.unit = unit;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    Composer composer = (Composer) argument1;
    int flags = ((Number) argument2).intValue();
    if ((flags & 11) != 2 || !composer.getSkipping()) {
      // The concatenation puts exactly one space between the two parts, and a null unit prints as
      // "null", e.g. "3 null".
      TextKt.Text__4IGK_g(count + " " + unit, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
              false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBody2(), composer, 0, 0, 65534);
    } else {
      composer.skipToGroupEnd();
    }
    return m0_2.a;
  }
}
