/*
 * Contract for drawing content onto a Canvas and reporting opacity.
 */
package circularreveal;

import android.graphics.Canvas;

public interface CanvasDrawer {
    void drawContent(Canvas canvas);
    boolean isContentOpaque();
}
