/*
 * An image view that shows one image ID at a time in two modes, a small preview and, when home is
 * set, a larger image, filled in by an image loader through the ImageLoadListener callbacks. Each
 * loader callback first checks matchesRequest, then posts a BackgroundTask to the view, and the
 * image reaches setImage on the main thread. setImage displays the image, keeps the first small
 * image as a fallback and calls onImageSet. Nodes get getNext when they are stored or handed out
 * and getParent when a stored node is dropped; applyRequest puts the displayed node into
 * largeImage. updateImage and showSmallImage change the ID or mode, and reset drops both nodes
 * when the view leaves its window.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.MainThread;

import app.account.RefCountedSource;
import app.core.BackgroundTask;
import history.ImageLoadListener;
import app.imagecache.DrawableHolder;
import app.imagecache.ResourceNode;

public class HistoryImageView extends ImageViewEx implements ImageLoadListener {
	public static final int resIdError;

	/**
	 * The current mode, compared with the loader's isLarge flag: true asks for the large image,
	 * false for the small one.
	 */
	public boolean home;
	public String imageId;
	/**
	 * The node whose drawable is on screen. Only applyRequest sets it, so it can hold the small
	 * image too.
	 */
	public ResourceNode largeImage;
	/**
	 * Whether the image for the current mode is on screen. Once true, later images for that mode
	 * are ignored.
	 */
	public boolean loaded;
	/**
	 * The first small image received for the current ID, kept so the view can fall back to it.
	 */
	public ResourceNode smallImage;

	static {
		resIdError = 0;
	}

	public HistoryImageView(Context context) {
		this(context, null, 0);
	}

	public HistoryImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistoryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void setTileIcon(ResourceNode node) {
		// Keeps the current ID and only changes the displayed node.
		applyRequest(imageId, node);
	}

	@Override
	public final boolean isImageNeeded(String imageId, boolean home) {
		// A view without a parent wants nothing. The home argument is passed on as the isLarge
		// flag.
		return (getParent() != null) && matchesRequest(imageId, home);
	}

	@Override
	public final void onImageBytes(final String imageId, final byte[] data, final boolean isLarge, final String fileName) {
		// Null bytes and unwanted requests are dropped before any decoding work.
		if (data == null) {
			return;
		}
		if (!matchesRequest(imageId, isLarge)) {
			return;
		}

		final io.michaelrocks.libphonenumber.android.metadata.source.a_2 decoded = new io.michaelrocks.libphonenumber.android.metadata.source.a_2(data, 0);
		if (decoded.i_2 == null) {
			return;
		}

		// The source is labelled by size and given the file path. acquireRef is called before
		// posting, so the source is held while the task waits in the queue.
		RefCountedSource source = new RefCountedSource(decoded, isLarge ? "largepic" : "smallpic", 0L);
		source.path = fileName;
		source.acquireRef();
		post(new BackgroundTask(this, imageId, isLarge, source, 2));
	}

	@Override
	public final void onImageReady(String imageId, ResourceNode image, boolean isLarge) {
		if (image == null) {
			return;
		}
		if (!matchesRequest(imageId, isLarge)) {
			return;
		}

		// getNext is called before the node is posted, the same as wherever a node is kept.
		image.getNext();
		post(new BackgroundTask(this, imageId, isLarge, image, 3));
	}

	@Override
	public final void onImageFailed(String imageId, boolean home) {
	}

	public String getImageId() {
		return imageId;
	}

	public final boolean matchesRequest(String imageId, boolean isLarge) {
		// For example: with a matching ID, home=true and loaded=false, isLarge=true matches.
		// isLarge=false still matches while smallImage is null, because the small image is wanted
		// as a fallback. In home mode, isLarge=false with smallImage already set does not match.
		return isCurrentImage(imageId) && (((isLarge == home) && !loaded) || (!isLarge && (smallImage == null)));
	}

	public final boolean isCurrentImage(String imageId) {
		// A null ID on either side is treated as "", so null and "" count as the same ID.
		String current = this.imageId;
		if (current == null) {
			current = "";
		}
		if (imageId == null) {
			imageId = "";
		}
		return current.equals(imageId);
	}
	
	/**
	 * In home mode it returns largeImage only once the large image is loaded. In small mode it
	 * returns the displayed node if loaded, otherwise the stored small image. Any node returned
	 * has had getNext called on it; otherwise the result is null.
	 */
	public final ResourceNode acquireRequest(boolean home) {
		if (home) {
			if (this.home && loaded) {
				if (largeImage != null) {
					largeImage.getNext();
					return largeImage;
				}
			}
		} else {
			if (!this.home && loaded) {
				if (largeImage != null) {
					largeImage.getNext();
					return largeImage;
				}
			}
			if (smallImage != null) {
				smallImage.getNext();
				return smallImage;
			}
		}
		return null;
	}

	/**
	 * The image shown for the given mode, with a hold of its own that the caller releases, or null
	 * when none is loaded; see acquireRequest.
	 */
	public final ResourceNode detachImage(boolean home) {
		return acquireRequest(home);
	}

	public final boolean hasLoadedImage(String imageId) {
		// True for any mode once a small image is stored or the current mode's image is loaded.
		return isCurrentImage(imageId) && ((smallImage != null) || loaded);
	}

	/** Whether the view shows the image of this ID already: the large one, or for small any loaded one. */
	public final boolean hasImage(String imageId, boolean large) {
		return large ? isLargeLoaded(imageId, true) : hasLoadedImage(imageId);
	}

	public final boolean isLargeLoaded(String imageId, boolean home) {
		// The mode must match as well, so a loaded small image does not count as large.
		return isCurrentImage(imageId) && (home == this.home) && loaded;
	}

	/**
	 * Hook called from setImage each time an image for the current ID arrives while the view has a
	 * parent; subclasses override it.
	 */
	public void onImageSet(String imageId) {
	}
	
	public final void updateImage(String imageId, boolean home) {
		if (!isCurrentImage(imageId)) {
			// This is a new image. Apply the new ID and clear both the loaded and small images.
			loaded = false;
			if (smallImage != null) {
				smallImage.getParent();
				smallImage = null;
			}
			applyRequest(imageId, null);
		} else if (!home) {
			// Switching to a small image. Apply the small image and mark as loaded if it exists.
			loaded = smallImage != null;
			applyRequest(imageId, smallImage);
		} else {
			// Switching to a large image.
			if (!loaded) {
				// Apply the small image. Will switch to the large image as soon as it is ready.
				applyRequest(imageId, smallImage);
			}
			if (!this.home) {
				// Wait for the large image.
				loaded = false;
			}
		}
		// home is assigned last, because the branches above compare the new mode with the old one.
		this.home = home;
	}

	public final void showSmallImage() {
		// Only leaves home mode; in small mode nothing changes. loaded then reflects whether a
		// small image exists.
		if (!home) {
			return;
		}
		home = false;
		loaded = smallImage != null;
		setTileIcon(smallImage);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detaching, both nodes and the ID are dropped, so a reattached view needs
		// updateImage again.
		reset();
	}

	public void reset() {
		if (largeImage != null) {
			largeImage.getParent();
			largeImage = null;
		}
		imageId = null;
		loaded = false;
		// setImageDrawable may be overridden; subclasses see a null drawable at this point.
		setImageDrawable(null);
		home = false;
		loaded = false;
		if (smallImage != null) {
			smallImage.getParent();
			smallImage = null;
		}
	}

	public final void applyRequest(String imageId, ResourceNode largeImage) {
		this.imageId = imageId;
		// The previously displayed node gets getParent before being replaced, and the new one gets
		// getNext, so each stored node has exactly one such call pair. A node without a drawable
		// holder leaves the view empty.
		if (this.largeImage != null) {
			this.largeImage.getParent();
		}
		this.largeImage = largeImage;
		Drawable draw = null;
		if (largeImage != null) {
			largeImage.getNext();
			DrawableHolder image = this.largeImage.getImage();
			if (image != null) {
				draw = image.get();
			}
		}
		setImageDrawable(draw);
	}
	
	@MainThread
	public void setImage(String imageId, boolean home, ResourceNode image) {
		if (image == null) {
			return;
		}

		if ((getParent() == null) || !isCurrentImage(imageId)) {
			return;
		}
		// Trace: in home mode a small image arriving first, with smallImage null, is shown but
		// loaded stays false, and it is stored. When the large image arrives later it is shown and
		// loaded becomes true. A small image arriving after that is neither shown nor stored.
		if ((home == this.home) || (!home && (smallImage == null))) {
			if (!loaded) {
				if (home == this.home) {
					loaded = true;
				}
				setTileIcon(image);
			}
			if (!home && (smallImage == null)) {
				smallImage = image;
				image.getNext();
			}
		}

		onImageSet(imageId);
	}
}
