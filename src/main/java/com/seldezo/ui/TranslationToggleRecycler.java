/*
 * When a list row goes to the scrap heap, hides the drawable of its translation toggle button if
 * the row has that button and the button has a drawable.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;

public final class TranslationToggleRecycler implements AbsListView.RecyclerListener {
    @Override // android.widget.AbsListView.RecyclerListener
    public final void onMovedToScrapHeap(View view) {
        ImageView imageButton = (ImageButton) view.findViewById(resources.MenuStrings.translation_toggle);
        if (imageButton != null) {
            Drawable drawable = imageButton.getDrawable();
            if (drawable != null) {
                // The second false means no restart; hiding lets an animated drawable stop while
                // the row is scrapped.
                drawable.setVisible(false, false);
            }
        }
    }
}
