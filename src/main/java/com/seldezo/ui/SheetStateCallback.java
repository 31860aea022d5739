/*
 * Routes bottom sheet state changes to one of three behaviours, chosen by kind. Kind 0 treats
 * target as a BaseBottomSheetDialog and holds it at half height or dismisses it. Kind 1 cancels
 * such a dialog once the sheet is hidden. Any other kind forwards the state to a
 * BottomSheetDragHandleView. The target must match the kind, or the cast throws.
 */
package com.seldezo.ui;

import android.view.KeyEvent;
import android.view.View;

import app.sheet.SheetCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class SheetStateCallback extends SheetCallback {

   public SheetStateCallback(KeyEvent.Callback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final int kind;
   public final KeyEvent.Callback target;

   private final void onSheetHidden(View view) {
   }

   private final void onSheetHalfway(View view) {
   }

   private final void onSheetShown(View view) {
   }

   @Override
   public final void onSlide(View view) {
      int kind = this.kind;
   }

   @Override
   public final void onStateChanged(View v, int newState) {
      KeyEvent.Callback targetKeyEventCallback = this.target;
      switch (this.kind) {
         case 0: {
            BaseBottomSheetDialog dialog = (BaseBottomSheetDialog) targetKeyEventCallback;
            // When the sheet expands fully but the dialog started half expanded, it is pushed back
            // to half expanded. The behavior is created first if it is still null.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
               if (dialog.initialState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                  if (dialog.behavior == null) {
                     dialog.ensureBottomSheet();
                  }
                  dialog.behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
               }
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
               dialog.dismiss();
            }
            break;
         }
         case 1: {
            // cancel() also fires the dialog's cancel listener before dismissing, which dismiss()
            // alone does not do.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
               ((BaseBottomSheetDialog) targetKeyEventCallback).cancel();
            }
            break;
         }
         default: {
            // The drag handle's own state update (the library's private onBottomSheetStateChanged,
            // under its minified names q and i in the first commit), reached by reflection.
            try {
               // If the method is missing or cannot be called, the exception is ignored and the
               // handle keeps its previous state.
               java.lang.reflect.Method update = BottomSheetDragHandleView.class.getDeclaredMethod("onBottomSheetStateChanged", int.class);
               update.setAccessible(true);
               update.invoke((BottomSheetDragHandleView) targetKeyEventCallback, newState);
            } catch (ReflectiveOperationException ignored) {
            }
            break;
         }
      }
   }

}
