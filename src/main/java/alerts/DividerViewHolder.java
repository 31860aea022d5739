/*
 * Base list-row holder that binds a ConfigViewModel and can show or hide an optional divider
 * inside its item layout. Subclasses supply bindModel and unbindModel and manage the model field
 * themselves.
 */
package alerts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.ui.viewmodels.ConfigViewModel;

public abstract class DividerViewHolder extends RecyclerView.ViewHolder {
   public ConfigViewModel model;

   public DividerViewHolder(View view) {
      super(view);
   }

   public abstract void bindModel(ConfigViewModel model);

   public final void setDividerVisible(boolean visible) {
      View divider = this.itemView.findViewById(ViewIds.divider);
      if (divider != null) {
         // 8 is View.GONE and 0 is View.VISIBLE. Visibility is written only when it actually
         // changes, and a layout without the divider id is left alone.
         if (divider.getVisibility() == 8 || visible) {
            if (divider.getVisibility() != 0 && visible) {
               divider.setVisibility(0);
            }
         } else {
            divider.setVisibility(8);
         }
      }

   }

   public abstract void unbindModel(ConfigViewModel model);
}
