/*
 * Contract for a view that draws with a circular reveal. Callers build or destroy its drawing
 * cache, set a nullable RevealInfo, and control a scrim color and an optional overlay drawable,
 * alongside CanvasDrawer's content drawing and opacity.
 */
package circularreveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public interface CircularRevealWidget extends CanvasDrawer {

    void buildCircularRevealCache();
    void destroyCircularRevealCache();
    void draw(Canvas canvas);

    @Nullable
    RevealInfo getRevealInfo();
    void setRevealInfo(@Nullable RevealInfo revealInfo);

    @ColorInt
    int getCircularRevealScrimColor();
    void setCircularRevealScrimColor(@ColorInt int color);

    @Nullable
    Drawable getCircularRevealOverlayDrawable();
    void setCircularRevealOverlayDrawable(@Nullable Drawable drawable);

    boolean isOpaque();
}
