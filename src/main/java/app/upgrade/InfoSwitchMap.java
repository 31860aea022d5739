package app.upgrade;

public abstract class InfoSwitchMap {
   public static final int[] $SwitchMap$app$upgrade$MessageLevel;

   static {
      // Maps MessageLevel ordinals to switch case numbers. A missing constant raises
      // NoSuchFieldError, which is ignored, so its slot stays 0.
      int[] values = new int[MessageLevel.values().length];
      try {
         MessageLevel level = MessageLevel.Info;
         values[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         MessageLevel level = MessageLevel.Info;
         values[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         MessageLevel level = MessageLevel.Info;
         values[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$upgrade$MessageLevel = values;
   }
}
