/*
 * A ContactListItem of view type 3 whose info text is its name, shown only when that name differs
 * from its subtitle.
 */
package com.seldezo.ui;

import app.account3.AccountSupplier;
import app.dispatch2.ConfigHub;
import app.ui.ContactNameFormatter;
import app.ui.SignInManager;

public final class DetailsMenuItem extends ContactListItem {

   public DetailsMenuItem(ConfigHub config, AccountSupplier supplier, ContactNameFormatter nameFormatter, SignInManager signInManager) {
      super(config, supplier, nameFormatter, signInManager);
   }

   @Override
   public final int getViewType() {
      return 3;
   }

   /**
    * A null name or subtitle counts as empty. Subtitle "Ops" with name "Ops" gives null, so there
    * is no info line, while a null subtitle with name "Ops" gives "Ops".
    */
   @Override
   public final CharSequence getInfoText() {
      String sub = this.subtitle;
      String subtitleText = sub == null ? "" : sub;
      sub = this.name;
      if (sub == null) {
         sub = "";
      }

      CharSequence text;
      if (!subtitleText.equals(sub)) {
         text = this.name;
      } else {
         text = null;
      }

      return text;
   }

}
