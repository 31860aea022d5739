/*
 * Fills a view's outline from fields of the ShapeableImageView given at construction; the view
 * argument to getOutline is ignored.
 */
package shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView shapeView;
    public final Rect outlineRect = new Rect();

    public ShapeOutlineProvider(ShapeableImageView view) {
        this.shapeView = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // While p is unset, the outline is left untouched.
        if (this.shapeView.p == null) {
            return;
        }

        // The outline drawable is created lazily from the view's shape appearance
        if (this.shapeView.o == null) {
            this.shapeView.o = new MaterialShapeDrawable(this.shapeView.p);
        }

        // i is rounded into outlineRect, which is reused on every call and becomes o's bounds
        // before o writes the outline.
        this.shapeView.i.round(this.outlineRect);
        this.shapeView.o.setBounds(this.outlineRect);
        this.shapeView.o.getOutline(outline);
    }
}
