package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import annotation.Nullable2;
import app.geom.DebugLog;
import app.imagecache.DrawableHolder;
import app.imagecache.ResourceNode;
import app.log.AppUtils;
import app.profile.TileDrawable;
import app.ui.AttrIds;

import java.util.Arrays;

/**
 * Handles display of a user's profile image.
 * <p />
 * Supports:
 * <ul>
 * <li>Image fitting (fitCenter, centerCrop)</li>
 * <li>Background</li>
 * <li>Foreground</li>
 * <li>Status image</li>
 * <li>Multi tile profile image</li>
 * <li>Tile names</li>
 * <li>Image shape clip (circular or rectangular)</li>
 * </ul>
 * <p />
 */
public class ProfileImageView extends AppCompatImageView {

	public static final int INDEX_NONE = 0;

	// Color used to fill rectangular or circular area.
	public int backColor;
	// Color used to fill spaces between the tiles.
	public int spacerColor;
	// Whether the view is drawn as a circle instead of a rectangle.
	public boolean circular;
	// Width of the line between tiles.
	public float spacerWidth;
	// Icons to display in tiles.
	public ResourceNode[] tiles;
	// Labels of the tiles.
	public final String[] tileLabels = new String[ProfileImageView.getMaxTileCount()];
	// Whether this view is currently attached to a window.
	public boolean attached;
	// Foreground image.
	public Drawable foregroundDrawable;
	// Status image (online, busy etc.).
	public Drawable statusDrawable;
	// Extra radius of the area cut out under the status image.
	public float statusOffset;
	// Cached rendering of the image.
	public Bitmap cacheBitmap;
	// Whether image cache is valid. Can be false if image was changed but not yet redrawn.
	public boolean cacheValid;
	// Id of the thread that created the view.
	public final long uiThreadId;
	// Paint that draws the cached image.
	public Paint paint;
	// Whether to not release image caches upon detach from window
	public boolean retainCaches;

	/**
	 * Initializes a new instance of ProfileImageView.
	 */
	public ProfileImageView(Context context) {
		this(context, null, 0);
	}

	/**
	 * Initializes a new instance of ProfileImageView.
	 */
	public ProfileImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Initializes a new instance of ProfileImageView.
	 */
	public ProfileImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// onDraw must run even without a background, because tiles, the cached image and the
		// status icon are all painted there.
		setWillNotDraw(false);
		setWillNotCacheDrawing(false);
		uiThreadId = Thread.currentThread().getId();
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ProfileImageView, defStyle, 0);
			backColor = a.getColor(AttrIds.ProfileImageView_profileImageViewBackColor, 0);
			spacerColor = a.getColor(AttrIds.ProfileImageView_profileImageViewSpacerColor, 0);
			spacerWidth = a.getDimension(AttrIds.ProfileImageView_profileImageViewSpacerWidth, 0f);
			circular = a.getBoolean(AttrIds.ProfileImageView_profileImageViewCircular, false);
			retainCaches = a.getBoolean(AttrIds.ProfileImageView_retainCaches, false);
			a.recycle();
		}
		// Negative widths from attributes are clamped because spacerWidth both shrinks the tiles
		// and sets the divider stroke width.
		if (spacerWidth < 0) {
			spacerWidth = 0;
		}
	}

	/**
	 * Gets foreground drawable (if any).
	 */
	public @Nullable2 Drawable getForegroundDrawable() {
		return foregroundDrawable;
	}

	public void setForegroundDrawable(@Nullable2 Drawable value) {
		if (value == foregroundDrawable) {
			return;
		}
		foregroundDrawable = value;
		cacheValid = false;
		invalidate();
	}

	/**
	 * Returns the label of the tile with the given index, if any.
	 */
	@Override
	@SuppressWarnings("SynchronizeOnNonFinalField")
	public final Object getTag(int index) {
		// Labels come back only for slots in the current tiles array. tileLabels always holds
		// getMaxTileCount() entries, and tiles.length never exceeds that, so the index stays in
		// range.
		if (index >= 0) {
			synchronized(this) {
				if (tiles != null && index < tiles.length) {
					return tileLabels[index];
				}
			}
		}
		return null;
	}

	/**
	 * Sets status icon.
	 */
	public void setStatusDrawable(Drawable status, float statusOffset) {
		if (status == statusDrawable && Math.abs(this.statusOffset - statusOffset) <= 0.01) {
			return;
		}
		// Only the status size and offset shape the hole cut into the cached bitmap. Swapping to
		// an icon of the same size keeps the cache and just repaints.
		int oldWidth = statusDrawable == null ? 0 : Math.max(statusDrawable.getIntrinsicWidth(), statusDrawable.getIntrinsicHeight());
		int newWidth = status == null ? 0 : Math.max(status.getIntrinsicWidth(), status.getIntrinsicHeight());
		statusDrawable = status;
		if (oldWidth != newWidth || Math.abs(this.statusOffset - statusOffset) > 0.01) {
			cacheValid = false;
		}
		this.statusOffset = statusOffset;
		invalidate();
	}

	/**
	 * Gets number of tiles supported by the control.
	 */
	public static int getMaxTileCount() {
		return 4;
	}

	/**
	 * Sets the number of tiles.
	 */
	@SuppressWarnings("SynchronizeOnNonFinalField")
	public void setTileCount(int count) {
		// The count is clamped to 1..getMaxTileCount(), so 0 gives one tile and 7 gives four.
		if (count < 1) {
			count = 1;
		}
		if (count > ProfileImageView.getMaxTileCount()) {
			count = ProfileImageView.getMaxTileCount();
		}
		synchronized(this) {
			if (tiles != null) {
				// Every icon leaving the array gets getParent, matching the getNext it got when
				// stored. All slots end up empty and labels are cleared, so icons must be set
				// again after this call.
				for (int i = 0; i < tiles.length; i++) {
					ResourceNode item = tiles[i];
					if (item != null) {
						item.getParent();
					}
					tiles[i] = null;
				}
				if (tiles.length != count) {
					tiles = new ResourceNode[count];
				}
				Arrays.fill(tileLabels, null);
			} else {
				tiles = new ResourceNode[count];
			}
		}
	}

	/**
	 * Sets tile icon.
	 */
	@SuppressWarnings("SynchronizeOnNonFinalField")
	public void setTileIcon(int tileIndex, ResourceNode icon, String label) {
		synchronized(this) {
			if (tiles != null && tileIndex >= 0 && tileIndex < tiles.length) {
				ResourceNode oldItem = tiles[tileIndex];
				if (oldItem != null) {
					oldItem.getParent();
				}
				// getNext on the new icon and getParent on the one it replaces keep that pairing.
				// An out-of-range index stores nothing but still invalidates the cache.
				if (icon != null) {
					icon.getNext();
				}
				tiles[tileIndex] = icon;
				tileLabels[tileIndex] = label;
			}
		}
		cacheValid = false;
		invalidateOnUiThread();
	}

	/**
	 * Sets only one tile with icon and text to display when icon is not available.
	 */
	@SuppressWarnings("SynchronizeOnNonFinalField")
	public void setOnlyTileIcon(ResourceNode icon, String label) {
		// Collapses the view to a single slot whatever the previous count, releasing every old
		// icon.
		synchronized(this) {
			Arrays.fill(tileLabels, null);
			if (icon != null) {
				icon.getNext();
			}
			if (tiles != null) {
				for (ResourceNode item : tiles) {
					if (item != null) {
						item.getParent();
					}
				}
				if (tiles.length != 1) {
					tiles = new ResourceNode[1];
				}
			} else {
				tiles = new ResourceNode[1];
			}
			tiles[0] = icon;
			tileLabels[0] = label;
		}
		cacheValid = false;
		invalidateOnUiThread();
	}

	/**
	 * Paints tiles, spacers and foreground into canvas using the given size and padding. Returns
	 * true when anything was painted; callers then skip ImageView's own drawing.
	 */
	@SuppressWarnings("SynchronizeOnNonFinalField")
	public final boolean drawTiles(Canvas canvas, int width, int height, int left, int top, int right, int bottom) {
		// Preserve the current canvas state.
		int saveCount = canvas.save();
		// Copy tiles array so that it can't change during rendering. Each copied
		// tile icon stays referenced until rendering is done.
		ResourceNode[] tiles = null;
		synchronized(this) {
			if (this.tiles != null) {
				tiles = new ResourceNode[this.tiles.length];
				for (int i = 0; i < this.tiles.length; i++) {
					ResourceNode item = this.tiles[i];
					if (item != null) {
						item.getNext();
					}
					tiles[i] = item;
				}
			}
		}
		ImageView.ScaleType scaleType = getScaleType();
		int backColor = this.backColor;
		float spacerWidth = this.spacerWidth;
		int spacerColor = this.spacerColor;
		boolean circular = this.circular;
		boolean drawBackground = false;
		if (tiles != null) {
			// Preserve the current canvas state
			int state = canvas.save();
			// Calculate square
			int innerWidth = width - left - right;
			int innerHeight = height - top - bottom;
			int iw = 0, ih = 0, dx = 0, dy = 0;
			// A single tile in CENTER_CROP fills the whole inner area. Otherwise tiles share a
			// centered square, so an inner area of 100×60 gives iw = ih = 60, dx = 20, dy = 0.
			if (tiles.length == 1 && scaleType == ImageView.ScaleType.CENTER_CROP) {
				iw = innerWidth;
				ih = innerHeight;
			} else {
				iw = Math.min(innerWidth, innerHeight);
				ih = iw;
				dx = (innerWidth - iw) / 2;
				dy = (innerHeight - ih) / 2;
			}
			if (iw < 1 || ih < 1) {
				// Nothing to do
			} else {
				float halfSize = iw / 2.0f;
				float halfHeight = ih / 2.0f;
				// Center ourselves
				canvas.translate(dx, dy);
				int count = tiles.length;
				RectF tileRect = new RectF();
				Paint paint = new Paint();
				paint.setFilterBitmap(true);
				paint.setDither(true);
				paint.setAntiAlias(true);
				int shapeType = 0;
				boolean roundCorners = false;
				// Loop through tiles
				for (int i = 0; i < count; i++) {
					int shapeOffsetX = 0;
					int shapeOffsetY = 0;
					if (tiles.length == 1) {
						// Display the only tile
						tileRect.set(left, top, left + iw, top + ih);
					} else {
						// Figure out where to display this tile
						float left2 = 0.0f;
						float right2 = 0.0f;
						float top2 = 0.0f;
						float bottom2 = 0.0f;
						float halfSpacer = spacerWidth / 2.0f;
						// Layout by count: 2 tiles split left and right. With 3 tiles, tile 0 is
						// full height on the left and 1 and 2 are stacked on the right. With 4,
						// tiles form a 2×2 grid: top-left, top-right, bottom-left, bottom-right.
						// Each side gives up half a spacer width at a split.
						if (i == 1 || i == 3 || (i == 2 && tiles.length == 3)) {
							left2 = left + halfSize + halfSpacer;
							right2 = left + iw;
							shapeOffsetX = tiles.length > 2 ? -10 : 0;
						} else {
							left2 = left;
							right2 = left + halfSize - halfSpacer;
							shapeOffsetX = tiles.length > 3 ? 10 : 5;
						}
						if (i == 0) {
							top2 = top;
							bottom2 = tiles.length > 3 ? (top + halfHeight - halfSpacer) : (top + ih);
							shapeOffsetY = tiles.length > 3 ? 10 : 0;
						} else if (i == 1) {
							top2 = top;
							bottom2 = tiles.length > 2 ? (top + halfHeight - halfSpacer) : (top + ih);
							shapeOffsetY = tiles.length > 2 ? 10 : 0;
						} else {
							top2 = top + halfHeight + halfSpacer;
							bottom2 = top + ih;
							shapeOffsetY = tiles.length > 2 ? -10 : 0;
						}
						tileRect.set(left2, top2, right2, bottom2);
					}
					// Fill tile background
					if (backColor != 0) {
						paint.setColor(backColor);
						// In circular mode the fill is the whole view circle, not the tile
						// rectangle, and it is repeated on each pass.
						if (circular) {
							canvas.drawCircle(width / 2.0f, height / 2.0f, Math.min(width, height) / 2.0f, paint);
						} else {
							canvas.drawRect(tileRect, paint);
						}
						drawBackground = true;
					}
					Drawable drawable = null;
					ResourceNode item = tiles[i];
					if (item != null) {
						DrawableHolder image = item.getImage();
						if (image != null) {
							drawable = image.get();
						}
					}
					// Slots with no icon or no loaded image stay empty, showing only the
					// background.
					if (drawable == null) {
						continue;
					}
					// Get the size of tile rectangle
					float tileWidth = tileRect.width();
					float tileHeight = tileRect.height();
					// Draw tile picture
					if (drawable instanceof BitmapDrawable) {
						// Bitmap
						Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
						if (bitmap == null || bitmap.isRecycled()) {
							continue;
						}
						int bitmapWidth = bitmap.getWidth();
						int bitmapHeight = bitmap.getHeight();
						// Leave an empty space when image or tile has no size
						if (bitmapWidth <= 0 || bitmapHeight <= 0 || iw <= 0 || ih <= 0) {
							continue;
						}
						Rect rect = new Rect();
						if (scaleType == ImageView.ScaleType.FIT_CENTER) {
							// Copy entire image scaling it to
							// fit into tile rectangle
							float scale = Math.min((float)tileWidth / bitmapWidth, (float)tileHeight / (float)bitmapHeight);
							int outw = (int)(bitmapWidth * scale);
							int outh = (int)(bitmapHeight * scale);
							tileRect.inset((int)((tileWidth - outw) / 2.0f), (int)((tileHeight - outh) / 2.0f));
							rect.set(0, 0, bitmapWidth, bitmapHeight);
						} else {
							// Copy as much as tile fits scaling to fill
							// tile rectangle
							float scale = Math.max((float)tileWidth / (float)bitmapWidth, (float)tileHeight / (float)bitmapHeight);
							int inw = (int)(bitmapWidth * scale);
							int inh = (int)(bitmapHeight * scale);
							inw = (int)((inw - tileWidth) / 2.0f / scale);
							inh = (int)((inh - tileHeight) / 2.0f / scale);
							rect.set(inw, inh, inw + (int)(tileWidth / scale), inh + (int)(tileHeight / scale));
						}
						// A failed draw is logged and the tile still counts as painted.
						try {
							canvas.drawBitmap(bitmap, rect, tileRect, paint);
						} catch (Throwable e) {
							AppUtils.logError("Failed to draw a profile image tile", e);
						}
						drawBackground = true;
					} else if (drawable instanceof TileDrawable) {
						// Tile
						if (shapeType == 0) {
							shapeType = DebugLog.getShapeType((float)iw, (float)ih);
							roundCorners = shapeType == 1 || shapeType == 2 || shapeType == 3;
						}
						((TileDrawable)drawable).drawTile(canvas, tileRect.left, tileRect.top, tileRect.right, tileRect.bottom, roundCorners, circular ? shapeOffsetX : 0, circular ? shapeOffsetY : 0);
					} else {
						int w = drawable.getIntrinsicWidth();
						int h = drawable.getIntrinsicHeight();
						int saveCount2 = canvas.save();
						float outWidth;
						float outHeight;
						// w and h may be zero or negative, for example -1
						if (w < 1 || h < 1) {
							outWidth = tileWidth;
							outHeight = tileHeight;
						} else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
							float scale = Math.min(tileWidth / (float)w, tileHeight / (float)h);
							outWidth = w * scale;
							outHeight = h * scale;
						} else {
							// Copy as much as tile fits scaling to fill
							// tile rectangle
							canvas.clipRect(tileRect);
							float scale = Math.max(tileWidth / (float)w, tileHeight / (float)h);
							outWidth = w * scale;
							outHeight = h * scale;
						}
						drawable.setBounds(0, 0, (int)outWidth, (int)outHeight);
						canvas.translate((tileWidth - outWidth) / 2.0f + tileRect.left, (tileHeight - outHeight) / 2.0f + tileRect.top);
						drawable.draw(canvas);
						canvas.restoreToCount(saveCount2);
						drawBackground = true;
					}
				}
				// A vertical middle line is drawn for 2 or more tiles. For 3 or more a horizontal
				// line is added, starting at the middle for 3 tiles and at the left edge for 4.
				if (spacerColor != 0 && count > 1) {
					paint.setColor(spacerColor);
					paint.setStrokeWidth(spacerWidth);
					canvas.drawLine(left + halfSize, top, left + halfSize, top + ih, paint);
					if (count > 2) {
						canvas.drawLine(count >= 4 ? left : left + halfSize, top + halfHeight, left + iw, top + halfHeight, paint);
					}
					drawBackground = true;
				}
			}
			// Restore canvas state
			canvas.restoreToCount(state);
		}
		// Draw foreground
		if (drawBackground && foregroundDrawable != null) {
			int w = foregroundDrawable.getIntrinsicWidth();
			int h = foregroundDrawable.getIntrinsicHeight();
			if (w > 0 && h > 0) {
				int x = left + (width - left - right - w) / 2;
				int y = top + (height - top - bottom - h) / 2;
				foregroundDrawable.setBounds(x, y, x + w, y + h);
			} else {
				foregroundDrawable.setBounds(left, top, width - right, height - bottom);
			}
			foregroundDrawable.draw(canvas);
		}
		// Release tile references
		if (tiles != null) {
			for (ResourceNode item : tiles) {
				if (item != null) {
					item.getParent();
				}
			}
		}
		// Restore canvas state
		canvas.restoreToCount(saveCount);
		return drawBackground;
	}

	/**
	 * Frees tile resources (if any).
	 */
	@SuppressWarnings("SynchronizeOnNonFinalField")
	public final void clearTiles() {
		boolean clear = false;
		synchronized(this) {
			if (tiles != null) {
				for (ResourceNode item : tiles) {
					if (item != null) {
						// Free reference
						item.getParent();
					}
				}
				tiles = null;
				// Clear tile labels
				Arrays.fill(tileLabels, null);
				clear = true;

			}
		}
		if (clear) {
			// Cache need to be redrawn
			cacheValid = false;
			invalidateOnUiThread();
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.save();
		// Clips to the view bounds so drawing done by the superclass cannot spill outside.
		canvas.clipRect(0, 0, getWidth(), getHeight());
		super.draw(canvas);
		canvas.restore();
	}

	/**
	 * Tile setters may run on any thread. invalidate is called only on the thread that created the
	 * view; other callers post this method to run there. The parent is invalidated as well.
	 */
	public final void invalidateOnUiThread() {
		if (uiThreadId == Thread.currentThread().getId()) {
			invalidate();
			ViewParent viewParent = getParent();
			if (viewParent instanceof View) {
				((View)viewParent).invalidate();
			}
		} else {
			post(this::invalidateOnUiThread);
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		// With retainCaches the bitmap, tiles and drawables survive detach. Otherwise everything
		// is dropped and must be set again after reattach.
		if (retainCaches) {
			return;
		}
		// Mark cache invalid
		cacheValid = false;
		// Release cache bitmap
		if (cacheBitmap != null) {
			if (!cacheBitmap.isRecycled()) {
				try {
					cacheBitmap.recycle();
				} catch (Throwable ignored) {
				}
			}
			cacheBitmap = null;
		}
		// Free tile references
		clearTiles();
		// Release status icon
		statusDrawable = null;
		// Release foreground drawable
		foregroundDrawable = null;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Calculate status icon size
		int statusWidth = 0;
		int statusHeight = 0;
		if (statusDrawable != null) {
			statusWidth = statusDrawable.getIntrinsicWidth();
			statusHeight = statusDrawable.getIntrinsicHeight();
		}
		int statusSize = Math.max(statusWidth, statusHeight);
		// Check for special conditions
		if (!circular && statusSize < 1) {
			// Perform superclass actions
			if (!drawTiles(canvas, getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom())) {
				super.onDraw(canvas);
			}
			return;
		}
		// Calculate image square
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight() - top - getPaddingBottom();
		int side = Math.min(width, height);
		// Check that size is sufficient
		if (side < 1) {
			return;
		}
		// If the cache is invalid then delete cached image
		if (cacheBitmap != null && (!cacheValid || cacheBitmap.getWidth() != side || cacheBitmap.getHeight() != side)) {
			if (!cacheBitmap.isRecycled()) {
				try {
					cacheBitmap.recycle();
				} catch (Throwable ignored) {}
			}
			cacheBitmap = null;
		}
		// Create paint element
		if (paint == null) { 
			paint = new Paint(); 
			paint.setAntiAlias(true); 
		} 
		Canvas canvas2;
		// If there's no cached image, render it
		if (cacheBitmap == null) {

			// Create cache bitmap
			cacheBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
			canvas2 = new Canvas(cacheBitmap);
			if (!drawTiles(canvas2, side, side, 0, 0, 0, 0)) {
				super.onDraw(canvas2);
			}
			// Detach the bitmap from the canvas
			canvas2.setBitmap(null);
			canvas2 = null;
			// Mask off status bitmap
			Bitmap cacheBitmap2 = cacheBitmap;
			float statusSize2 = statusSize;
			float statusOffset2 = statusOffset;
			if (cacheBitmap2 != null && !cacheBitmap2.isRecycled() && !(statusSize2 < 1)) {
				canvas2 = new Canvas(cacheBitmap2);
				Paint clearPaint = new Paint();
				clearPaint.setAntiAlias(true);
				clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				// The status hole is centered in the bottom-right statusSize square of the cache.
				// For example, side 100, status 24 and offset 2 clear a circle at (88, 88) with
				// radius 14.
				float centerX = cacheBitmap2.getWidth() - statusSize2 + statusSize2 / 2.0f;
				float centerY = cacheBitmap2.getHeight() - statusSize2 + statusSize2 / 2.0f;
				float radius = statusSize2 / 2.0f;
				canvas2.drawCircle(centerX, centerY, radius + statusOffset2, clearPaint);
				// Detach the bitmap from the canvas
				canvas2.setBitmap(null);
			}
			// Create bitmap shader
			BitmapShader shader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			// Any setter that changes what goes into the cache must clear cacheValid so the bitmap
			// is rebuilt on the next draw.
			cacheValid = true;
		}
		// Save canvas state
		int state = canvas.save();
		canvas.translate(left, top);
		if (circular) {
			canvas.drawCircle(width / 2.0f, height / 2.0f, side / 2.0f, paint);
		} else {
			canvas.drawRect(0, 0, width, height, paint);
		}
		if (statusSize > 0) {
			// Centers the status icon on the hole: a 24×16 icon is moved to (width − 24, height −
			// 20).
			canvas.translate(width - statusSize / 2.0f - statusWidth / 2.0f, height - statusSize / 2.0f - statusHeight / 2.0f);
			statusDrawable.draw(canvas);
		}
		canvas.restoreToCount(state);
	}

	@Override
	public void setBackgroundColor(int color) {
		cacheValid = false;
		super.setBackgroundColor(color);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable background) {
		cacheValid = false;
		super.setBackgroundDrawable(background);
	}

	@SuppressWarnings("deprecation")
	public void setCircular(boolean value) {
		if (value == circular) {
			return;
		}
		circular = value;
		cacheValid = false;
		invalidateOnUiThread();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (com.google.android.material.sidesheet.a_2.E(drawable)) {
			com.google.android.material.sidesheet.a_2.K(this);
		}
		// The image drawable can be rendered into the cache by super.onDraw, so a new one
		// invalidates it.
		cacheValid = false;
		super.setImageDrawable(drawable);
	}
}
