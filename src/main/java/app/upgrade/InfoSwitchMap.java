package app.upgrade;

public abstract class InfoSwitchMap {
   public static final int[] $SwitchMap$app$upgrade$InfoType;

   static {
      // Maps InfoType ordinals to switch case numbers. A missing constant raises
      // NoSuchFieldError, which is ignored, so its slot stays 0.
      int[] values = new int[InfoType.values().length];
      try {
         InfoType level = InfoType.Info;
         values[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         InfoType level = InfoType.Info;
         values[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         InfoType level = InfoType.Info;
         values[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$upgrade$InfoType = values;
   }
}
