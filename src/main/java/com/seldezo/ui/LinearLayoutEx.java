/*
 * A LinearLayout that reports attach, layout, size and in-list visibility changes to handlers,
 * caps its measured width, and paints optional corner drawables and a top strip over its children.
 * Visibility tracking needs a ListViewEx parent. While the layout is attached and has a visibility
 * handler, it adds itself to the list's attachedLayouts set. The list then calls updateVisibility
 * on scroll, size and visibility changes, and draw repeats the check on every frame. Detaching
 * drops every handler except the attach handler, so the others must be set again after each
 * reattach.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import annotations.MaybeNull;
import app.log.AppUtils;
import app.ui.AttrIds;
import viewevents.AttachEvents;
import viewevents.LayoutEvents;
import viewevents.SizeEvents;
import viewevents.ViewEventSource;
import viewevents.VisibilityEvents;

public class LinearLayoutEx extends LinearLayout implements ViewEventSource {

	// # Properties
	
	// -- Attach events
	
	/**
	 * Событие подключения к окну
	 */
	public WeakReference attachEvents;
	/**
	 * True between onAttachedToWindow and onDetachedFromWindow; one of the two conditions
	 * updateListRegistration needs to join the parent list's set.
	 */
	public boolean attached;
	/**
	 * Устанавливает обработчик событий подключения/отключения к окну
	 * @param events обработчик событий
	 */
	@Override
	public void setAttachEvents(@MaybeNull AttachEvents events) {
		// The handler is held weakly, so this layout alone does not keep it alive; once it is
		// collected, attach callbacks simply stop.
		attachEvents = (events != null) ? new WeakReference(events) : null;
	}
	
	// -- Visibility events

	public WeakReference visibilityEvents;
	/**
	 * True while this layout is a member of the parent ListViewEx's attachedLayouts set.
	 */
	public boolean drawnInList;
	/**
	 * Last result of the on-screen check, so onVisible fires only on a change from hidden to
	 * visible, not on every recheck.
	 */
	public boolean visibleInList;
	/**
	 * Joins or leaves the parent list's set so that it matches "attached and has a visibility
	 * handler". It returns early when nothing would change. On joining it checks visibility at
	 * once, so a row already on screen reports without waiting for a scroll.
	 */
	public final void updateListRegistration() {
		boolean needs = attached && (visibilityEvents != null);
		if (needs == drawnInList)
			return;
		ViewParent parent = getParent();
		// With a parent that is not a ListViewEx, drawnInList stays false, so draw calls this
		// again on every frame.
		if (!(parent instanceof ListViewEx))
			return;
		drawnInList = needs;
		if (drawnInList) {
			HashSet layouts = ((ListViewEx)parent).attachedLayouts;
			// The set is created by whichever layout registers first, and it is set back to null
			// when the last member leaves.
			if (layouts == null) {
				layouts = new HashSet();
				((ListViewEx)parent).attachedLayouts = layouts;
			}
			layouts.add(this);
			updateVisibility();
			return;
		}
		
		HashSet layouts = ((ListViewEx)parent).attachedLayouts;
		if (layouts == null)
			return;
		layouts.remove(this);
		if (layouts.isEmpty())
			((ListViewEx)parent).attachedLayouts = null;
	}
	/**
	 * Visible means the vertical centre of this layout lies within the parent list's on-screen
	 * span, and the list itself must be VISIBLE.
	 */
	public final void updateVisibility() {
		if (visibilityEvents == null)
			return;
		ViewParent parent = getParent();
		if (!(parent instanceof ListViewEx))
			return;
		
		boolean visible = false;
		if (((View)parent).getVisibility() == View.VISIBLE) {
			int[] position = new int[2];
			int[] parentPos = new int[2];
			getLocationOnScreen(position);
			((View)parent).getLocationOnScreen(parentPos);
			int height = ((View)parent).getHeight();
			int h = getHeight() / 2;
			// Example: list top at 100 with height 500 spans 100..600; a row whose top is 580 and
			// height 60 has its centre at 610, so it counts as hidden. A zero height on either
			// view also counts as hidden.
			if ((height > 0) && (h > 0) && (parentPos[1] + height >= position[1] + h) && (position[1] + h >= parentPos[1]))
				visible = true;
		}
		
		if (visibleInList == visible)
			return;
		visibleInList = visible;
		// Leaving the screen is not reported; it only clears the flag so the next entry reports
		// again.
		if (visibleInList) {
			 VisibilityEvents events = (VisibilityEvents)((visibilityEvents != null) ? visibilityEvents.get() : null);
			 if (events != null)
				 events.onVisible(LinearLayoutEx.this);
		}
	}
	@Override
	public void setVisibilityEvents(@MaybeNull VisibilityEvents events) {
		visibilityEvents = (events != null) ? new WeakReference(events) : null;
		// Reset so the new handler gets onVisible for the current state. setWillNotDraw(false)
		// lets draw run, and draw drives the per-frame rechecks.
		visibleInList = false;
		if (events != null)
			setWillNotDraw(false); // Разрешает рисование.
		updateListRegistration();
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	// -- Dispatch touch listener
	
	public View.OnTouchListener dispatchTouchListener;
	/**
	 * This listener sees every event before the children, and a true result stops dispatch. It is
	 * cleared on detach.
	 */
	public void setDispatchTouchEventListener(View.OnTouchListener value) {
		dispatchTouchListener = value;
	}

	// -- Layout events

	/**
	 * Событие размещения
	 */
	public LayoutEvents layoutEvents;
	/**
	 * Устанавливает обработчик событий размещения
	 * @param events обработчик событий
	 */
	@Override
	public void setLayoutEvents(@MaybeNull LayoutEvents events) {
		layoutEvents = events;
	}

	// -- Size events
	
	public SizeEvents sizeEvents;
	@Override
	public void setSizeEvents(@MaybeNull SizeEvents events) {
		sizeEvents = events;
	}

	// -- Max width
	
	public int maxWidth = -1;
	/**
	 * A value of zero or below turns the cap off; onMeasure applies it.
	 */
	public void setMaxWidth(int value) {
		maxWidth = value;
	}
	
	// -- Top left corner
	
	public Drawable topLeftDrawable; 
	public void setTopLeftDrawable(Drawable value) {
		topLeftDrawable = value;
		invalidate();
	}

	// -- Top left corner size
	
	public float topLeftSize;
	
	// -- Top left corner padding
	
	public float topLeftPadding = 0;
	public void setTopLeftPadding(float value) {
		topLeftPadding = value;
		invalidate();
	}
	
	// -- Top right corner
	
	public Drawable topRightDrawable; 
	public void setTopRightDrawable(Drawable value) {
		topRightDrawable = value;
		invalidate();
	}

	// -- Top right corner size
	
	public float topRightSize;
	
	// -- Top right corner padding
	
	public float topRightPadding = 0;
	public void setTopRightPadding(float value) {
		topRightPadding = value;
		invalidate();
	}

	// -- Bottom left corner
	
	public Drawable bottomLeftDrawable; 
	public void setBottomLeftDrawable(Drawable value) {
		bottomLeftDrawable = value;
		invalidate();
	}

	// -- Bottom left corner size
	
	public float bottomLeftSize;
	
	// -- Bottom left corner padding
	
	public float bottomLeftPadding = 0;
	public void setBottomLeftPadding(float value) {
		bottomLeftPadding = value;
		invalidate();
	}
	
	// -- Top foreground drawable
	
	public Drawable topForegroundDrawable;
	/**
	 * The strip is drawn only when this height is above zero and a drawable is set.
	 */
	public int topForegroundHeight;

	/**
	 * Built from code, the layout reads no attributes, so its drawables stay null and maxWidth
	 * stays at -1 until the setters are called.
	 */
	public LinearLayoutEx(Context context) {
		super(context);
	}

	public LinearLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public LinearLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	@Override
	public void setEnabled(boolean value) {
		super.setEnabled(value);
		// The base call changes only this view, so the new state is pushed down to the descendants
		// as well.
		setEnabledRecursive(this, value);
	}

	/**
	 * Walks the view tree depth-first and sets each child's enabled state. It descends below each
	 * child that is a ViewGroup, but not below a FrameLayoutEx; that child is set, but its own
	 * children are not reached here.
	 */
	public static void setEnabledRecursive(View view, boolean value) {
		if (!(view instanceof ViewGroup))
			return;
		ViewGroup group = (ViewGroup)view;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setEnabled(value);
			if (!(child instanceof FrameLayoutEx))
				setEnabledRecursive(child, value);
		}
	}

	/**
	 * Draws a drawable in one corner of the canvas, inset by padding on both edges. When size is
	 * above zero, the drawable is scaled so that its longer side equals size.
	 */
	public static void drawCorner(Drawable drawable, int corner, Canvas canvas, float padding, float size) {
		if (drawable == null)
			return;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size cannot be placed in a corner, so it is stretched over
		// the whole canvas.
		if ((width <= 0) || (height <= 0)) {
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return;
		}

		float w = width;
		float h = height;
		if (size > 0) {
			// Example: a 40x20 drawable with size 10 gives s = 40, so w = 10 and h = 5.
			float s = Math.max(width, height);
			w = width * size / s;
			h = height * size / s;
		}
		
		// The save/restore pair keeps this corner's translation from shifting the drawing of the
		// next corner.
		canvas.save();
		
		switch (corner) {
			// Corner codes other than 1 to 4 leave the canvas untranslated, so the drawable lands
			// at the top-left corner with no padding.
			default: break;
			case 1: // TOP_LEFT
				canvas.translate(padding, padding);
				break;
			case 2: // TOP_RIGHT												
				canvas.translate(canvas.getWidth() - w - padding, padding);
				break;
			case 3: // BOTTOM_LEFT
				canvas.translate(padding, canvas.getHeight() - h - padding);
				break;
			case 4: // BOTTOM_RIGHT
				canvas.translate(canvas.getWidth() - w - padding, canvas.getHeight() - h - padding);
				break;
		}

		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable)
			bitmap = ((BitmapDrawable)drawable).getBitmap();
	
		if (bitmap == null) {
			drawable.setBounds(0, 0, (int)w, (int)h);
			drawable.draw(canvas);
		} else {
			// Bitmaps are drawn from their full source rectangle into the scaled rectangle, using
			// a filtered and anti-aliased paint so the downscaling looks smooth.
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setDither(true);
			paint.setAntiAlias(true);
			canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new RectF(0, 0, w, h), paint);
		}
		canvas.restore();
	}
	
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		LayoutEvents events = layoutEvents;
		if (events == null)
			return;
		// The handler receives the edges in parent coordinates after the children have been
		// placed.
		events.onLayout(this, l, t, r, b);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		SizeEvents events = sizeEvents;
		if (events == null)
			return;
		events.onSizeChanged(this, w, h);
	}

	/**
	 * Sizes and paddings are read as float pixels with a default of 0, and maxWidth defaults to -1
	 * (no cap).
	 */
	public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		if (attrs == null)
			return;
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.LinearLayoutEx, defStyle, 0);
		 topLeftDrawable = a.getDrawable(AttrIds.LinearLayoutEx_linearLayoutExTopLeft);
		topRightDrawable = a.getDrawable(AttrIds.LinearLayoutEx_linearLayoutExTopRight);
		bottomLeftDrawable = a.getDrawable(AttrIds.LinearLayoutEx_linearLayoutExBottomLeft);
		 topLeftSize = a.getDimension(AttrIds.LinearLayoutEx_linearLayoutExTopLeftSize, 0f);
		topRightSize = a.getDimension(AttrIds.LinearLayoutEx_linearLayoutExTopRightSize, 0f);
		bottomLeftSize = a.getDimension(AttrIds.LinearLayoutEx_linearLayoutExBottomLeftSize, 0f);
		 topLeftPadding = a.getDimension(AttrIds.LinearLayoutEx_linearLayoutExTopLeftPadding, 0f);
		topRightPadding = a.getDimension(AttrIds.LinearLayoutEx_linearLayoutExTopRightPadding, 0f);
		bottomLeftPadding = a.getDimension(AttrIds.LinearLayoutEx_linearLayoutExBottomLeftPadding, 0f);
        maxWidth = a.getDimensionPixelSize(AttrIds.LinearLayoutEx_linearLayoutExMaxWidth, -1);
        topForegroundDrawable = a.getDrawable(AttrIds.LinearLayoutEx_linearLayoutExTopForegroundDrawable);
        topForegroundHeight = a.getDimensionPixelSize(AttrIds.LinearLayoutEx_linearLayoutExTopForegroundHeight, 0);
		a.recycle();

		// Drawing is turned on only when something exists to paint over the children, so a plain
		// layout keeps the platform's skip-draw behaviour.
		if ((topLeftDrawable != null) || (topRightDrawable != null) || (bottomLeftDrawable != null) || ((topForegroundDrawable != null) && (topForegroundHeight > 0)))
			setWillNotDraw(false); // Разрешает рисование.
	}
	
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// attached is set first so that updateListRegistration sees the new state, and
		// visibleInList is reset so a reattached row reports onVisible again.
		attached = true;
		visibleInList = false;
		updateListRegistration();
		
		WeakReference r = attachEvents;
		AttachEvents events = (AttachEvents)((r != null) ? r.get() : null);
		if (events == null)
			return;
		events.onAttached(this);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// attached is cleared before updateListRegistration, so the check fails and the layout
		// leaves the parent's set before the handlers are dropped.
		attached = false;
		updateListRegistration();
		visibleInList = false;
		dispatchTouchListener = null;
		
		WeakReference r = attachEvents;
		AttachEvents events = (AttachEvents)((r != null) ? r.get() : null);
		if (events != null)
			events.onDetached(this);

		// These are cleared after onDetached so the attach handler can still act on a fully
		// configured view.
		sizeEvents = null;
		layoutEvents = null;
		visibilityEvents = null;
	}

	@Override
	public final void draw(Canvas canvas) {
        super.draw(canvas);
		// Until registration succeeds, each frame retries it; after that, each frame rechecks
		// whether the row is on screen.
		if (drawnInList == false)
			updateListRegistration();
		else
			updateVisibility();
    }
	
	@Override
	public final void dispatchDraw(Canvas canvas) {
		try {
			// Failures while drawing children are logged so the corner overlays are still drawn on
			// top.
			super.dispatchDraw(canvas);
		} catch(Throwable ex) {
			AppUtils.logError("Failed to draw the children of a layout", ex);
		}
		// The corners are painted after the children so they overlay them. The strip is painted
		// last, over both the children and the corners.
		drawCorner(topLeftDrawable, 1, canvas, topLeftPadding, topLeftSize);
		drawCorner(topRightDrawable, 2, canvas, topRightPadding, topRightSize);
		drawCorner(bottomLeftDrawable, 3, canvas, bottomLeftPadding, bottomLeftSize);
		
		if ((topForegroundDrawable != null) && (topForegroundHeight > 0)) {
			topForegroundDrawable.setBounds(0, 0, getWidth(), topForegroundHeight);
			topForegroundDrawable.draw(canvas);
		}
	}
	
	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		// Only the size is capped; the mode stays. Example: AT_MOST 1080 with maxWidth 600 becomes
		// AT_MOST 600, and an UNSPECIFIED spec of 0 is left alone.
		int w = MeasureSpec.getSize(widthSpec);
		if ((maxWidth > 0) && (maxWidth < w))
			widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthSpec));
		super.onMeasure(widthSpec, heightSpec);
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		if ((null != dispatchTouchListener) && dispatchTouchListener.onTouch(this, ev))
			return true;

		try {
			// An exception from child dispatch is swallowed and the event is reported as not
			// handled.
			return super.dispatchTouchEvent(ev);
		} catch (Throwable ex) {
			return false;
		}
	}

	@Override
	public final void dispatchSetPressed(boolean pressed) {
		// Replaces the base behaviour. Only children that duplicate the parent state receive the
		// pressed state.
		for (int i = 0; i < getChildCount(); i ++) {
			View child = getChildAt(i);
			if (child.isDuplicateParentStateEnabled() != false)
				child.setPressed(pressed);
		}
	}
}
