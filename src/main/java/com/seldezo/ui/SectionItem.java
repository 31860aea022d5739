/*
 * A ContactListItem of view type 0 that draws a section header. It inflates or reuses the section
 * layout and writes the whitespace-collapsed title into the separator text view. Its enabled state
 * is fixed at construction, its type rank is the mutable itemId, and its sort key is
 * Long.MIN_VALUE.
 */
package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account3.AccountSupplier;
import app.core3.ParseUtils;
import app.dispatch2.ConfigHub;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.ui.ContactNameFormatter;
import app.ui.SignInManager;

public final class SectionItem extends ContactListItem {

   public SectionItem(String title, boolean enabled, boolean flagged, ConfigHub config, AccountSupplier supplier, ContactNameFormatter nameFormatter, SignInManager signInManager) {
      super(config, supplier, nameFormatter, signInManager);
      this.sectionTitle = title;
      this.enabled = enabled;
      this.flagged = flagged;
   }

   /**
    * Returned as the type rank; it stays 0 until a caller assigns it.
    */
   public int itemId;
   public final String sectionTitle;
   public final boolean enabled;

   @Override
   public final int getViewType() {
      return 0;
   }

   @Override
   public final View createView(View view, ViewGroup parent) {
      // A null parent with no view to reuse gives null instead of inflating. Inflating with a null
      // root ignores the layout params on the section root.
      if (view == null) {
         if (parent == null) {
            return null;
         }
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         if (inflater == null) {
            return null;
         }
         view = inflater.inflate(Layouts.section, null);
      }

      if (view == null) {
         return null;
      }

      StringBuilder builder = new StringBuilder();
      TextView separatorView = (TextView) view.findViewById(ViewIds.separator_text);
      String title = ParseUtils.collapseWhitespace(this.sectionTitle);
      // A null title becomes empty, so a reused header is cleared rather than keeping its old
      // text.
      if (title == null) {
         title = "";
      }

      // The suffix here is empty, so the separator branch never adds anything and the text is the
      // collapsed title alone; a null title yields an empty header.
      if (!title.isEmpty() || !"".isEmpty()) {
         builder.append(title);
         if (!"".isEmpty()) {
            if (builder.length() > 0) {
               builder.append(ListViewAdapters.usesSentenceSeparator(view.getContext()) ? ". " : "\n");
            }

            builder.append("");
         }
      }

      // A layout without the separator view still returns the view, just with no text set.
      if (separatorView != null) {
         separatorView.setText(builder.subSequence(0, builder.length()));
      }

      return view;
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public final long getTypeRank() {
      return this.itemId;
   }

   @Override
   public final long getSortKey() {
      // Long.MIN_VALUE is below every other long, so this header sorts before any other key in
      // ascending order.
      return Long.MIN_VALUE;
   }

}
