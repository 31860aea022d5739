/*
 * A mutable holder of three floats, speed, level and strength, with value-based equals, hashCode
 * and toString.
 */
package com.seldezo.ui;

public final class WaveTrace {
   public float speed;
   public float level;
   public float strength;

   @Override
   public final int hashCode() {
      // speed's hash is multiplied by 31 before level is folded in, and strength's hash is added
      // last.
      int result = Float.hashCode(speed) * 31;
      int withLevel = androidx.compose.animation.ValueClassSteps.floatStep(level, result, 31);
      return Float.hashCode(strength) + withLevel;
   }

   @Override
   public final String toString() {
      return androidx.compose.animation.ValueClassSteps.endText(new StringBuilder("WaveTrace(speed=").append(speed).append(", level=")
              .append(level).append(", strength="), ")", strength);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof WaveTrace)) return false;
      WaveTrace that = (WaveTrace) other;
      // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
      // Float.hashCode, so equal objects hash alike.
      if (Float.compare(this.speed, that.speed) != 0) return false;
      if (Float.compare(this.level, that.level) != 0) return false;
      return Float.compare(this.strength, that.strength) == 0;
   }
}
