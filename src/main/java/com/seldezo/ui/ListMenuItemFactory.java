/*
 * An inflater factory that swaps the AppCompat ListMenuItemView in inflated layouts for
 * ListMenuItemViewEx. Every other tag goes to the activity's AppCompatDelegate, so AppCompat still
 * substitutes its own widgets.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.ListMenuItemView;

import com.seldezo.ui.control.ListMenuItemViewEx;

public final class ListMenuItemFactory implements LayoutInflater.Factory2 {

   public ListMenuItemFactory(SeldezoActivityBase activity) {
      this.activity = activity;
   }


   public final SeldezoActivityBase activity;

   @Override
   public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      View view2;
      // Matches on the canonical class name, so only a tag naming that exact class is replaced.
      if (name.equals(ListMenuItemView.class.getCanonicalName())) {
         view2 = new ListMenuItemViewEx(context, attrs);
      } else {
         AppCompatDelegate delegate = this.activity.getDelegate();
         view2 = delegate.createView(parent, name, context, attrs);
      }
      return view2;
   }

   @Override
   public final View onCreateView(String name, Context context, AttributeSet attrs) {
      // The overload without a parent forwards a null parent to the four-argument version.
      return onCreateView(null, name, context, attrs);
   }
}
