package com.seldezo.ui.camera.cropping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Draws the crop window over the image: the area outside it dimmed, a border and, as the
 * guidelines mode asks, the thirds. Unless locked, a drag inside the window moves it, a drag at a
 * corner resizes it and a pinch sets it around the fingers. The window always stays inside the
 * bounds that the crop view sets (the shown image) and within the size limits.
 */
public class CropOverlayView extends View {

    /** Hears of each change of the crop window; inProgress is true while a gesture goes on. */
    public interface CropWindowChangeListener {
        void onCropWindowChanged(boolean inProgress);
    }

    // Drag modes of the current touch.
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_LEFT_TOP = 2;
    private static final int DRAG_RIGHT_TOP = 3;
    private static final int DRAG_LEFT_BOTTOM = 4;
    private static final int DRAG_RIGHT_BOTTOM = 5;

    // Share of the bounds that the first window leaves free on each side.
    private static final float INITIAL_PADDING = 0.1F;

    public final CropWindowBounds cropWindowBounds = new CropWindowBounds();

    /** The area the window has to stay inside, in view pixels; empty until the crop view sets it. */
    private final RectF bounds = new RectF();

    private final Paint backgroundPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final float touchRadius;
    private final float cornerLength;

    private CropWindowChangeListener listener;
    private GuidelinesMode guidelines = GuidelinesMode.ON_TOUCH;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private boolean locked;
    private boolean initialized;
    private int dragMode = DRAG_NONE;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        this.touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, context.getResources().getDisplayMetrics());
        this.cornerLength = 14.0F * density;
        this.backgroundPaint.setColor(0xAA000000);
        this.borderPaint.setColor(0xAAFFFFFF);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3.0F * density);
        this.guidelinePaint.setColor(0xAAFFFFFF);
        this.guidelinePaint.setStyle(Paint.Style.STROKE);
        this.guidelinePaint.setStrokeWidth(1.0F * density);
        this.cornerPaint.setColor(0xFFFFFFFF);
        this.cornerPaint.setStyle(Paint.Style.STROKE);
        this.cornerPaint.setStrokeWidth(4.0F * density);
        this.scaleDetector = new ScaleGestureDetector(context, new CropScaleListener(this, 0));
    }

    public void setCropWindowChangeListener(CropWindowChangeListener listener) {
        this.listener = listener;
    }

    /** A copy of the crop window in view pixels. */
    public RectF getCropWindowRect() {
        return this.cropWindowBounds.getRect();
    }

    public void setCropWindowRect(RectF rect) {
        this.cropWindowBounds.rect.set(rect);
        this.fitWindow();
        this.invalidate();
        this.notifyChanged(false);
    }

    /**
     * Sets the area the window must stay inside. The first call, or one that leaves no room for
     * the current window, places a new window in the middle.
     */
    public void setBounds(RectF area) {
        this.bounds.set(area);
        if (!this.initialized || !RectF.intersects(this.bounds, this.cropWindowBounds.rect)) {
            this.initCropWindow();
        } else {
            this.fitWindow();
            this.invalidate();
            this.notifyChanged(false);
        }
    }

    /** Fixes the window to x:y; a window already placed is placed again in that shape. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixedAspectRatio = true;
        if (this.initialized) {
            this.initCropWindow();
        }
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        if (fixed && this.initialized) {
            this.initCropWindow();
        }
    }

    public boolean isFixedAspectRatio() {
        return this.fixedAspectRatio;
    }

    public void setGuidelines(GuidelinesMode guidelines) {
        if (this.guidelines != guidelines) {
            this.guidelines = guidelines;
            this.invalidate();
        }
    }

    /** While locked, touches pass through to the image below and only code moves the window. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setMaxCropResultSize(int width, int height) {
        this.cropWindowBounds.setMaxCropResultSize(width, height);
        if (this.initialized) {
            this.fitWindow();
            this.invalidate();
        }
    }

    /** The largest window in view pixels. */
    public void setMaxWindowSize(int width, int height) {
        this.cropWindowBounds.maxWidth = width > 0 ? width : Float.MAX_VALUE;
        this.cropWindowBounds.maxHeight = height > 0 ? height : Float.MAX_VALUE;
        if (this.initialized) {
            this.fitWindow();
            this.invalidate();
        }
    }

    /** Places the largest window that the limits allow in the middle of the bounds. */
    public void initCropWindow() {
        RectF area = this.getArea();
        if (area.width() <= 0.0F || area.height() <= 0.0F) {
            return;
        }
        float width = area.width() * (1.0F - 2.0F * INITIAL_PADDING);
        float height = area.height() * (1.0F - 2.0F * INITIAL_PADDING);
        width = Math.min(width, this.cropWindowBounds.getMaxCropWidth());
        height = Math.min(height, this.cropWindowBounds.getMaxCropHeight());
        if (this.fixedAspectRatio) {
            float ratio = (float) this.aspectRatioX / (float) this.aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = area.centerX() - width / 2.0F;
        float top = area.centerY() - height / 2.0F;
        this.cropWindowBounds.rect.set(left, top, left + width, top + height);
        this.initialized = true;
        this.invalidate();
        this.notifyChanged(false);
    }

    /** Grows (or, with negative values, shrinks) the window around its centre. */
    public void resizeBy(float dw, float dh) {
        RectF rect = this.cropWindowBounds.rect;
        float width = rect.width() + dw;
        float height = rect.height() + dh;
        if (this.fixedAspectRatio) {
            float ratio = (float) this.aspectRatioX / (float) this.aspectRatioY;
            // The changed side leads; the other follows the ratio.
            if (dw != 0.0F) {
                height = width / ratio;
            } else {
                width = height * ratio;
            }
        }
        float cx = rect.centerX();
        float cy = rect.centerY();
        rect.set(cx - width / 2.0F, cy - height / 2.0F, cx + width / 2.0F, cy + height / 2.0F);
        this.fitWindow();
        this.invalidate();
        this.notifyChanged(false);
    }

    /** Moves the window, stopping at the bounds. */
    public void moveBy(float dx, float dy) {
        this.cropWindowBounds.rect.offset(dx, dy);
        this.fitWindow();
        this.invalidate();
        this.notifyChanged(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.initialized) {
            return;
        }
        RectF rect = this.cropWindowBounds.rect;
        float width = this.getWidth();
        float height = this.getHeight();
        // The dimmed frame around the window.
        canvas.drawRect(0.0F, 0.0F, width, rect.top, this.backgroundPaint);
        canvas.drawRect(0.0F, rect.bottom, width, height, this.backgroundPaint);
        canvas.drawRect(0.0F, rect.top, rect.left, rect.bottom, this.backgroundPaint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, this.backgroundPaint);
        if (this.guidelines == GuidelinesMode.ON || (this.guidelines == GuidelinesMode.ON_TOUCH && this.dragMode != DRAG_NONE)) {
            float thirdWidth = rect.width() / 3.0F;
            float thirdHeight = rect.height() / 3.0F;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(rect.left + thirdWidth * i, rect.top, rect.left + thirdWidth * i, rect.bottom, this.guidelinePaint);
                canvas.drawLine(rect.left, rect.top + thirdHeight * i, rect.right, rect.top + thirdHeight * i, this.guidelinePaint);
            }
        }
        canvas.drawRect(rect, this.borderPaint);
        // Corner marks show where the window can be resized; a locked window has none.
        if (!this.locked) {
            float c = this.cornerLength;
            canvas.drawLine(rect.left, rect.top, rect.left + c, rect.top, this.cornerPaint);
            canvas.drawLine(rect.left, rect.top, rect.left, rect.top + c, this.cornerPaint);
            canvas.drawLine(rect.right, rect.top, rect.right - c, rect.top, this.cornerPaint);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.top + c, this.cornerPaint);
            canvas.drawLine(rect.left, rect.bottom, rect.left + c, rect.bottom, this.cornerPaint);
            canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - c, this.cornerPaint);
            canvas.drawLine(rect.right, rect.bottom, rect.right - c, rect.bottom, this.cornerPaint);
            canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - c, this.cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked or disabled overlay leaves the touch to the image below it.
        if (this.locked || !this.isEnabled() || !this.initialized) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            // The pinch replaces any drag that began with the first finger.
            this.dragMode = DRAG_MOVE;
            this.scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // The drag goes on from the finger that stays.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                this.lastX = event.getX(remaining);
                this.lastY = event.getY(remaining);
            }
            this.notifyChanged(true);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.dragMode = this.findDragMode(event.getX(), event.getY());
                this.lastX = event.getX();
                this.lastY = event.getY();
                if (this.dragMode == DRAG_NONE) {
                    return false;
                }
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.dragMode == DRAG_NONE) {
                    return false;
                }
                this.drag(event.getX() - this.lastX, event.getY() - this.lastY);
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.invalidate();
                this.notifyChanged(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragMode == DRAG_NONE) {
                    return false;
                }
                this.dragMode = DRAG_NONE;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                this.invalidate();
                this.notifyChanged(false);
                return true;
            default:
                return false;
        }
    }

    private int findDragMode(float x, float y) {
        RectF rect = this.cropWindowBounds.rect;
        float r = this.touchRadius;
        if (Math.hypot(x - rect.left, y - rect.top) <= r) {
            return DRAG_LEFT_TOP;
        }
        if (Math.hypot(x - rect.right, y - rect.top) <= r) {
            return DRAG_RIGHT_TOP;
        }
        if (Math.hypot(x - rect.left, y - rect.bottom) <= r) {
            return DRAG_LEFT_BOTTOM;
        }
        if (Math.hypot(x - rect.right, y - rect.bottom) <= r) {
            return DRAG_RIGHT_BOTTOM;
        }
        return rect.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
    }

    private void drag(float dx, float dy) {
        RectF rect = this.cropWindowBounds.rect;
        if (this.dragMode == DRAG_MOVE) {
            rect.offset(dx, dy);
            this.fitWindow();
            return;
        }
        RectF next = new RectF(rect);
        switch (this.dragMode) {
            case DRAG_LEFT_TOP:
                next.left += dx;
                next.top += dy;
                break;
            case DRAG_RIGHT_TOP:
                next.right += dx;
                next.top += dy;
                break;
            case DRAG_LEFT_BOTTOM:
                next.left += dx;
                next.bottom += dy;
                break;
            default:
                next.right += dx;
                next.bottom += dy;
                break;
        }
        if (this.fixedAspectRatio) {
            // The width leads and the height follows the ratio, anchored at the opposite corner.
            float height = next.width() * this.aspectRatioY / this.aspectRatioX;
            if (this.dragMode == DRAG_LEFT_TOP || this.dragMode == DRAG_RIGHT_TOP) {
                next.top = next.bottom - height;
            } else {
                next.bottom = next.top + height;
            }
        }
        CropWindowBounds limits = this.cropWindowBounds;
        RectF area = this.getArea();
        // A resize that would break a limit is dropped whole, so the ratio is never bent.
        if (next.width() >= CropWindowBounds.MIN_SIZE && next.height() >= CropWindowBounds.MIN_SIZE
                && next.width() <= limits.getMaxCropWidth() && next.height() <= limits.getMaxCropHeight()
                && area.contains(next)) {
            rect.set(next);
        }
    }

    /** The bounds, or the whole view while the crop view has set none. */
    private RectF getArea() {
        if (this.bounds.width() > 0.0F && this.bounds.height() > 0.0F) {
            return new RectF(this.bounds);
        }
        return new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
    }

    /** Shrinks the window to the limits and the area, keeping its centre and ratio, then moves it inside. */
    private void fitWindow() {
        RectF rect = this.cropWindowBounds.rect;
        RectF area = this.getArea();
        float maxWidth = Math.min(area.width(), this.cropWindowBounds.getMaxCropWidth());
        float maxHeight = Math.min(area.height(), this.cropWindowBounds.getMaxCropHeight());
        float width = Math.max(Math.min(rect.width(), maxWidth), Math.min(CropWindowBounds.MIN_SIZE, maxWidth));
        float height = Math.max(Math.min(rect.height(), maxHeight), Math.min(CropWindowBounds.MIN_SIZE, maxHeight));
        if (this.fixedAspectRatio) {
            float ratio = (float) this.aspectRatioX / (float) this.aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = rect.centerX() - width / 2.0F;
        float top = rect.centerY() - height / 2.0F;
        left = Math.max(area.left, Math.min(left, area.right - width));
        top = Math.max(area.top, Math.min(top, area.bottom - height));
        rect.set(left, top, left + width, top + height);
    }

    private void notifyChanged(boolean inProgress) {
        CropWindowChangeListener listener = this.listener;
        if (listener != null) {
            listener.onCropWindowChanged(inProgress);
        }
    }
}
