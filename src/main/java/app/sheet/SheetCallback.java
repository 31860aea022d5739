package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet's callback whose slide handler needs only the sheet, not the offset.
 */
public abstract class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public abstract void onSlide(View view);

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        onSlide(bottomSheet);
    }
}
