/*
 * Builds an AlertDialog whose list rows come from subclass callbacks. getItemCount gives the row
 * count, and each row is an InflatedListItem holding this presenter, a context, the layout id and
 * its index. createDialog must run before refreshItems, because it stores the dialog and keeps the
 * layout id in selectedIndex for rebuilding rows. Row clicks go through an ItemClickDispatcher,
 * and showDialog or show create and display the dialog in one step.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.clock.IntentUtils;
import app.ui.DialogStyles;

import java.util.ArrayList;

public abstract class ListDialogPresenter extends AlertDialogHelper {

   public ListDialogPresenter(boolean dismissable, boolean canceledOnTouchOutside) {
      super(canceledOnTouchOutside);
      this.dismissable = dismissable;
      this.canceledOnTouchOutside = canceledOnTouchOutside;
   }

   /**
    * Unlike the two-argument constructor, this one sets extendedMode to true.
    */
   public ListDialogPresenter(boolean dismissable, boolean canceledOnTouchOutside, boolean extendedOption) {
      super(canceledOnTouchOutside, extendedOption);
      this.dismissable = dismissable;
      this.canceledOnTouchOutside = canceledOnTouchOutside;
      extendedMode = true;
      this.extendedOption = extendedOption;
   }


   public final boolean dismissable;
   /**
    * Holds the row layout id given to createDialog; refreshItems passes it to every rebuilt row.
    */
   public int selectedIndex;
   /** Set by the three-argument constructor: extendedMode marks it used, extendedOption is its flag. */
   public boolean extendedMode, extendedOption;

   public abstract int getItemCount();

   public abstract void onBindItem(View view, int index);

   public abstract void onItemClick(View view, int index);

   /**
    * Returns null when the count is below 1, before any field is touched.
    */
   public final AlertDialog createDialog(Activity activity, CharSequence title, int layoutId) {
      final int count = getItemCount();
      if (count < 1) {
         return null;
      } else {
         selectedIndex = layoutId;
         // A dark theme picks the white dialog style, and any other theme picks the black one.
         final AlertDialog.Builder builder = new AlertDialog.Builder(
                 activity,
                 IntentUtils.isDarkTheme(activity)
                         ? DialogStyles.Dialog_White
                         : DialogStyles.Dialog_Black
         );
         final RowAdapter adapter = new RowAdapter();
         final ArrayList<InflatedListItem> items = new ArrayList<InflatedListItem>();
         for (int i = 0; i < count; i++) {
            items.add(new InflatedListItem(this, activity, layoutId, i));
         }
         adapter.rows = items;
         // The adapter is set with a null listener; clicks are wired on the list view after
         // create(), once the dialog exists.
         builder.setAdapter(adapter, null);
         builder.setCancelable(dismissable);
         this.title = title;
         builder.setTitle(title);
         alertDialog = builder.create();
         // Volume keys pressed while the dialog is open adjust the same stream as the activity's.
         alertDialog.setVolumeControlStream(activity.getVolumeControlStream());
         applyTitle();
         alertDialog.getListView().setOnItemClickListener(new ItemClickDispatcher(this, 10));
         attachListeners(activity);
         return alertDialog;
      }
   }

   /**
    * Every row counts as enabled unless a subclass overrides this.
    */
   public boolean isItemEnabled(int index) {
      return true;
   }

   /**
    * Does nothing without a dialog or an installed RowAdapter. If the count has fallen to 0, the
    * dialog is dismissed instead of being emptied; otherwise the rows are rebuilt from scratch and
    * the list is invalidated.
    */
   public final void refreshItems() {
      if (alertDialog == null) {
         return;
      }

      RowAdapter adapter = ListViewAdapters.getRowAdapter(alertDialog.getListView());
      if (adapter == null) {
         return;
      }

      ArrayList<InflatedListItem> items = new ArrayList<>();

      int count = getItemCount();
      if (count < 1) {
         dismissDialog();
      } else {
         for (int i = 0; i < count; i++) {
            // The dialog's context is used because the activity passed to createDialog is not
            // kept.
            items.add(new InflatedListItem(this, alertDialog.getContext(), selectedIndex, i));
         }
         adapter.rows = items;
         adapter.notifyDataSetInvalidated();
      }
   }

   /** {@link #createDialog} under the name that the gallery menu and the share chooser call. */
   public final AlertDialog create(Activity activity, CharSequence title, int layoutId) {
      return createDialog(activity, title, layoutId);
   }

   /** {@link #showDialog} under the name the long-click handlers call. */
   public final AlertDialog show(Activity activity, CharSequence title, int layoutId) {
      return showDialog(activity, title, layoutId);
   }

   /**
    * Any failure from show() is swallowed and null is returned, even though the dialog was already
    * created and stored in alertDialog.
    */
   public final AlertDialog showDialog(Activity activity, CharSequence title, int layoutId) {
      AlertDialog dialog = createDialog(activity, title, layoutId);
      if (dialog == null)
         return null;

      try {
         dialog.show();
         return dialog;
      } catch (Throwable e) {
         return null;
      }
   }
}
