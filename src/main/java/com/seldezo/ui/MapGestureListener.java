/*
 * Forwards gestures from a GestureDetector to the map's event listener, if one is set. Single taps
 * become onTap, while double-tap events and long presses both become onDrag, told apart by its
 * last argument, true and false. Without a listener nothing happens and the tap callbacks return
 * false.
 */
package com.seldezo.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MapViewEx map;

    public MapGestureListener(MapViewEx map) {
        this.map = map;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        MapViewEx.MapEventListener listener = map.events;

        if (listener != null) {
            return listener.onDrag(event.getX(), event.getY(), true);
        }

        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        MapViewEx.MapEventListener listener = map.events;

        if (listener != null) {
            return listener.onTap(e.getX(), e.getY());
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        MapViewEx.MapEventListener listener = map.events;

        if (listener != null) {
            listener.onDrag(e.getX(), e.getY(), false);
        }
    }
}
