/*
 * Container that hosts one SurfaceView for a camera preview and sizes it to the preview's aspect
 * ratio. setPreviewSize stores the size and requests a layout. onMeasure then makes the view as
 * tall as its width times the long-to-short side ratio, and onLayout centres the surface inside
 * the view with its proportions kept, taking the preview's x and y swapped.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.log.AppUtils;

public class CameraSurfaceView extends ViewGroup
{
	public final SurfaceView surfaceView;
	public Point previewSize;
	public boolean sizeApplied = false;

	public CameraSurfaceView(Context context)
	{
		super(context);
		surfaceView = new SurfaceView(context);
		addView(surfaceView);
	}

	public CameraSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		addView(surfaceView);
	}

	public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		surfaceView = new SurfaceView(context);
		addView(surfaceView);
	}

	public SurfaceView getSurface()
	{
		return surfaceView;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		if (previewSize != null)
		{
			// The ratio is long side over short side in either orientation. A 1920x1080 preview
			// gives 1.777…, so a view 1080 px wide measures 1920 px tall.
			float ratio = (previewSize.x >= previewSize.y) ? ((float) previewSize.x / (float) previewSize.y) : ((float) previewSize.y / (float) previewSize.x);
			height = (int) ((float) width * ratio);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Runs on a size change, or until a preview size has been applied once; after that,
		// unchanged layouts skip repositioning.
		if ((changed || !sizeApplied) && (getChildCount() > 0))
		{
			View child = getChildAt(0);
			int width = r - l;
			int height = b - t;
			int previewWidth = width;
			int previewHeight = height;
			if (previewSize != null)
			{
				// The preview's x and y are swapped: x becomes the height and y the width.
				previewWidth = previewSize.y;
				previewHeight = previewSize.x;
				sizeApplied = true;
			}

			if ((previewHeight > 0) && (previewWidth > 0))
			{
				// Cross-multiplying avoids division. If the view is relatively wider than the
				// preview, the surface fits the height and is centred horizontally; otherwise it
				// fits the width and is centred vertically. Example: view 1080x1920 and preview
				// 1080 wide by 1920 tall give 1080*1920 == 1920*1080, so the else branch lays it
				// out full width, 1920 tall, at offset 0.
				if ((width * previewHeight) < (height * previewWidth))
				{
					int previewRealWidth = height * previewWidth / previewHeight;
					child.layout((width - previewRealWidth) / 2, 0, (width + previewRealWidth) / 2, height);
				}
				else
				{
					int previewRealHeight = width * previewHeight / previewWidth;
					child.layout(0, (height - previewRealHeight) / 2, width, (height + previewRealHeight) / 2);
				}
			}
			else
			{
				// With no usable size the surface collapses to nothing.
				child.layout(0, 0, 0, 0);
			}
		}
	}

	public void setPreviewSize(Point value)
	{
		// Null is ignored, so a preview size, once set, cannot be cleared.
		if (value != null)
		{
			previewSize = value;
			AppUtils.logInfo("requestLayout: " + previewSize);
			requestLayout();
		}
	}
}
