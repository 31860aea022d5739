/*
 * Config entry for a fixed screen orientation stored as an int under fixed_orientation. Reads go
 * through getValue, which turns a missing store or an unsupported number into -1. Writes store the
 * number and then notify observers. The default and current values are both -1.
 */
package orientation;

import app.dispatch2.AbstractConfigEntry;
import app.dispatch2.ConfigEntry;

import app.ui.KeyValueStore;

public final class OrientationPreference extends AbstractConfigEntry {
   public final String key = "fixed_orientation";

   @Override
   public ConfigEntry getEntry() {
      return this;
   }

   @Override
   public Object getDefaultValue() {
      return Integer.valueOf(-1);
   }

   @Override
   public String getName() {
      return this.key;
   }

   @Override
   public Object getCurrentValue() {
      return Integer.valueOf(-1);
   }

   @Override
   public Object getLocalValue() {
      return this.getValue();
   }

   @Override
   public Integer getValue() {
      KeyValueStore store = this.getSource();
      int value;
      if (store != null) {
         value = store.getInt(this.key, -1);
      } else {
         value = -1;
      }

      // Only the supported orientation values are kept; anything else falls back to -1.
      if (value != 0 && value != 1 && value != 8 && value != 9) {
         value = -1;
      }

      return value;
   }

   @Override
   public void setValue(Object newValue) {
      // A non-Number argument throws ClassCastException. Observers are notified even when no store
      // exists. The value is not checked, so an unsupported number is stored but reads back as -1.
      int intValue = ((Number) newValue).intValue();
      KeyValueStore store = this.getSource();
      if (store != null) {
         store.putInt(this.key, intValue);
      }

      this.notifyObservers();
   }
}
