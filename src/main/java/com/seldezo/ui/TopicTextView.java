/*
 * An upper-case text view that paints its own rounded, filled background and an optional
 * one-pixel-density border underneath its text. The corner radius, fill colour and text colour
 * come from XML attributes, and the border colour can be changed at run time.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.resources.ResourceIds;

public class TopicTextView extends TextViewUpperCase {
    /**
     * Corner radius in pixels, read from XML; -1 is the default when the attribute is absent.
     */
    public int cornerRadius = -1;
    public int fillColor = 0xff000000;
    /**
     * Zero means no border is drawn; any other value is used as the stroke colour.
     */
    public int borderColor;

    public TopicTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TopicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public void setBorderColor(int value) {
        if (borderColor != value) {
            borderColor = value;
            invalidate();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // draw color
        Paint p = new Paint();
        // A new Paint is made on each draw and is reused for the border stroke.
        p.setAntiAlias(true);
        p.setColor(fillColor);
        p.setStyle(Paint.Style.FILL);

        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // The fill covers the whole view bounds and is drawn before super.draw, so the text
        // appears on top.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);

        // border
        if (borderColor != 0) {
            p.setStyle(Paint.Style.STROKE);
            p.setColor(borderColor);
            float sw = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            p.setStrokeWidth(sw);
            // The stroke is centred on its path, so insetting by half its width keeps it inside
            // the view. For example, at density 2 the width is 2 px and the rect shrinks by 1 px
            // on each side.
            float d = sw / 2.0f;
            rect.inset(d, d);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);
        }

        super.draw(canvas);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Drawing is enabled explicitly so the overridden draw still paints the background.
        setWillNotDraw(false);
        setWillNotCacheDrawing(false);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.TopicTextView, defStyle, 0);
            if (a != null) {
                // Without attributes, the field defaults stay: opaque black fill and radius -1.
                // The text colour defaults to opaque white only when attributes are present.
                cornerRadius = a.getDimensionPixelSize(ResourceIds.TopicTextView_topicTextViewCornerRadius, -1);
                int fillColor = a.getColor(ResourceIds.TopicTextView_topicTextViewColor, 0xff000000);
                int textColor = a.getColor(ResourceIds.TopicTextView_topicTextViewTextColor, 0xffffffff);
                this.fillColor = fillColor;
                setTextColor(textColor);
                a.recycle();
            }
        }
    }
}
