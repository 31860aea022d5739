/*
 * Builds a lookup array indexed by SoundFileError ordinal that gives switch case 1 for slot 0 and
 * case 2 for slot 1. A NoSuchFieldError leaves a slot at 0.
 */
package alerts;

public abstract class ErrorSwitchMap {
   public static final int[] $SwitchMap$alerts$SoundFileError;

   static {
      int[] values = new int[SoundFileError.values().length];
      try {
         SoundFileError error = SoundFileError.TOO_LARGE;
         values[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         SoundFileError error = SoundFileError.TOO_LARGE;
         values[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$alerts$SoundFileError = values;
   }
}
