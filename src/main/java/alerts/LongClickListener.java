/*
 * Turns a long press on a CustomSoundItem row into setting that item's resetEnabled live value to
 * true.
 */
package alerts;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
   public final CustomSoundItem owner;

   public LongClickListener(CustomSoundItem owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onLongClick(View view) {
      CustomSoundItem owner = this.owner;
      boolean handled;
      // Returning true consumes the long press; with no owner it returns false, so the view's
      // normal handling continues.
      if (owner != null) {
         owner.resetEnabled.setValue(Boolean.TRUE);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
