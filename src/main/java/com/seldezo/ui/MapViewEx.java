/*
 * A map view that reports its first layout after each attach through
 * MapEventListener.onMapLaidOut. It also runs touches through a GestureDetector built on attach.
 * Gestures the detector consumes are marked cancelled and never reach the map.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

public class MapViewEx extends MapView {

	// # Свойства
	
	// -- Размещено
	
	public boolean laidOut;
	/**
	 * Reflects only this view's own flag, which is false after each detach until the next layout.
	 */
	@Override
	public final boolean isLaidOut() {
		return laidOut;
	}

	// -- События карты

	public MapEventListener events;
	public void setEvents(MapEventListener value) {
		events = value;
	}
	public MapEventListener getEvents() {
		return events;
	}
	
	// -- Детектор касаний
	
	public GestureDetector gestureDetector;

	public MapViewEx(Context context) {
		super(context);
	}
	
	public MapViewEx(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	public MapViewEx(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}
	
	@Override
    public final void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// A new detector is created on each attach; before the first attach it is null and touches
    	// go straight to the map.
    	gestureDetector = new GestureDetector(getContext(), new MapGestureListener(this));
    }

    @Override
    public final void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	laidOut = false;
    }
    
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The flag makes onMapLaidOut fire once per attachment, not on every layout pass.
		if (!laidOut) {
			laidOut = true;
			MapEventListener e = events;
			if (e != null)
				e.onMapLaidOut();
		}
	}

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
    	if ((gestureDetector != null) && gestureDetector.onTouchEvent(event)) {
    		// A consumed event has its action changed to CANCEL and is not passed on to the map.
    		event.setAction(MotionEvent.ACTION_CANCEL);
    		return true;
    	}
    	return super.dispatchTouchEvent(event);
    }

    // # Классы
    
    public interface MapEventListener {
    	boolean onDrag(float x, float y, boolean isZooming);
    	boolean onTap(float x, float y);
    	void onMapLaidOut();
    }
}
