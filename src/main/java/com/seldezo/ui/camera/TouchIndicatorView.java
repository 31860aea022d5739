/*
 * Draws a white outlined circle of fixed radius at the last touch point passed to setCoordinates.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seldezo.ui.UiHelpers;

import app.resources.Dimens;

public class TouchIndicatorView extends View {

    public TouchIndicatorView(Context context) {
        super(context);
        init();
    }
    public TouchIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TouchIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        // Radius and stroke width are both read from dimension resources, once, at construction.
        radius = UiHelpers.getAppDimensionPixels(Dimens.touch_indicator_radius);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(UiHelpers.getDimensionSafe(getContext().getApplicationContext(), Dimens.touch_indicator_stroke_width));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This draws even before any touch, at the default -1, -1, which centres the circle just
        // off the top-left corner.
        canvas.drawCircle(touchX, touchY, radius, paint);
    }

    /**
     * Stores the point without invalidating, so the circle moves only on the next redraw that the
     * caller triggers.
     */
    public void setCoordinates(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public int touchX = -1;
    public int touchY = -1;
    public int radius = 0;
    public Paint paint;
}
