/*
 * An image view for gallery pages that attaches a pinch-zoom helper (ZoomAttacher) only while four
 * conditions hold: the view is attached to a window, it is active, home is set, and its image is
 * loaded. Each change to these conditions calls updateAttacher, which creates or releases the
 * helper to match; this happens on attach, detach, activation, a new drawable and a size change.
 * The zoomed field records the last zoom state reported. Listeners get onZoomedIn or onZoomedOut
 * only when that state changes, and onZoomUpdated when a scale gesture ends while the view stays
 * zoomed. Taps and new images are forwarded to the GalleryEvents listener.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.seldezo.ui.photoview.ZoomAttacher;

/**
 * Displays an image that supports zooming.
 */
public class GalleryImageView extends HistoryImageView implements ZoomAttacher.ScaleChangeListener, ZoomAttacher.ViewTapListener {
	public ZoomAttacher attacher;
	/**
	 * The zoom state last reported to the listener; it is compared with the helper's state in
	 * onScaleEnd and cleared by releaseAttacher.
	 */
	public boolean zoomed;
	public GalleryEvents events;
	public boolean active;
	public boolean attached;

	public interface GalleryEvents {
		void onZoomUpdated(GalleryImageView view);

		void onImageChanged(GalleryImageView view, String imageId);

		void onTapped(GalleryImageView view);

		void onZoomedIn(GalleryImageView view);

		void onZoomedOut(GalleryImageView view);
	}

	public GalleryImageView(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public GalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public GalleryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}
	
	@Override
	public final void onScaleEnd() {
		// For example, if the view was not zoomed and the helper now is, onZoomedIn fires. If it
		// was zoomed and still is, onZoomUpdated fires. If it was not zoomed and still is not,
		// nothing fires. Without a helper the new state counts as not zoomed.
		boolean zoomed = (attacher == null) ? false : attacher.isZoomed();
		if (this.zoomed != zoomed) {
			this.zoomed = zoomed;
			GalleryEvents listener = events;
			if (listener != null) {
				if (zoomed) {
					listener.onZoomedIn(this);
				} else {
					listener.onZoomedOut(this);
				}
			}
		} else if (zoomed) {
			GalleryEvents listener = events;
			if (listener != null) {
				listener.onZoomUpdated(this);
			}
		}
	}

	public final void updateAttacher() {
		// home and loaded are inherited from HistoryImageView, so a page that still shows only its
		// small image gets no zoom helper.
		if (attached && active && home && loaded) {
			// An existing helper is kept as is, so repeated calls do not reset the user's zoom.
			if (attacher == null) {
				setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The scale type and matrix are reset before the helper takes over, so it starts
				// from the plain fit-center view. Scale limits are 1 (minimum and start), 3
				// (medium) and 9 (maximum).
				setImageMatrix(null);
				attacher = new ZoomAttacher(this);
				attacher.setMinimumScale(1.0f);
				attacher.setMaximumScale(9.0f);
				attacher.setMediumScale(3.0f);
				attacher.setScale(1.0f);
				attacher.setOnScaleChangeListener(this);
				attacher.setOnViewTapListener(this);
			}
		} else {
			releaseAttacher();
		}
	}

	public final void releaseAttacher() {
		if (attacher == null) {
			return;
		}
		// After cleanup the fit-center display is restored. If the view was zoomed, onZoomedOut is
		// sent so the listener does not keep a stale zoomed state.
		attacher.cleanup();
		attacher = null;
		setScaleType(ImageView.ScaleType.FIT_CENTER);
		setImageMatrix(null);
		if (zoomed) {
			zoomed = false;
			GalleryEvents listener = events;
			if (listener != null) {
				listener.onZoomedOut(this);
			}
		}
	}
	
	public void setActive(boolean selected) {
		active = selected;
		updateAttacher();
	}

	/** Shows the whole image again: a zoomed page goes back to the unzoomed scale. */
	public final void resetZoom() {
		if (attacher != null) {
			attacher.setScale(1.0f);
		}
	}

	public void setEvents(GalleryEvents listener) {
		events = listener;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		updateAttacher();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		updateAttacher();
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The helper is dropped and rebuilt so it works with the new bounds. Any zoom is lost, and
		// onZoomedOut fires if the view was zoomed.
		releaseAttacher();
		updateAttacher();
	}

	/**
	 * Called by the base class when an image for the current ID is set.
	 * @param id
	 * The ID of the image being displayed.
	 */
	@Override
	public final void onImageSet(String id) {
		GalleryEvents listener = events;
		if (listener != null) {
			listener.onImageChanged(this, id);
		}
	}

	@Override
	public final void reset() {
		// super.reset clears the drawable through setImageDrawable, which releases the helper.
		// Because events is cleared only afterwards, the listener still receives that final
		// onZoomedOut.
		super.reset();
		active = false;
		events = null;
	}

	/**
	 * Releases the zoom attacher while the drawable is changed.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		// The helper is released first so it does not keep the old image's matrix. updateAttacher
		// then builds a fresh one if the view still qualifies.
		releaseAttacher();
		super.setImageDrawable(drawable);
		updateAttacher();
	}

	/**
	 * Called by the zoom attacher when the image scale changes.
	 */
	@Override
	public final void onScaleChange(float scaleFactor, float focusX, float focusY) {}

	/**
	 * Called by the zoom attacher when the image is tapped.
	 */
	@Override
	public final void onViewTap(View view, float x, float y) {
		GalleryEvents listener = events;
		if (listener != null) {
			listener.onTapped(this);
		}
	}
}
