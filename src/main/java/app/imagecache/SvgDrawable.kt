/*
 * Builds a drawable from vector image data, taken from the byte array when one is given and
 * otherwise from rawResId. With rasterized set, helpers render the image once to a bitmap.
 * Otherwise the parsed image yields drawables through a ShadowEffect render hook, and a nonzero
 * overlayColor adds a second copy, optionally blurred, layered on top. rebuild runs at
 * construction and again on every alpha change, and once a load fails it stays a no-op. Until
 * content exists, draw paints nothing, getters return neutral values and most setters return
 * early.
 */
package app.imagecache

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat
import app.ui.helpers.createRenderOptions
import app.ui.helpers.getCachedBitmap
import app.ui.helpers.loadVectorImage
import app.ui.helpers.parseVectorImage
import app.ui.helpers.renderBitmap

import u4.SvgImage

class SvgDrawable(private val resId: Int, private val viewBoxWidth: Int, private val viewBoxHeight : Int, private val strokeWidth : Int,
				  private val strokeHeight : Int, private val fillMode : Int, private val overlayColor : Int,
				  private val shapeBlur : Float, private val maxSize: Int, private val rasterized: Boolean,
				  private val context: Context, private val data: ByteArray?, private val rawResId: Int)
	: DrawableWrapperCompat (null)
{

	/**
	 * The bitmap, vector or layered drawable that draw and the delegating overrides use.
	 */
	private var content : Drawable? = null
	private var shapeSource : SvgImage? = null
	private var blurEffect : ShadowEffect? = null
	private var loadFailed = false
	private var stateSet : IntArray? = null
	private var intrinsicWidth : Int = 0
	private var intrinsicHeight : Int = 0
	/**
	 * Kept here because setAlpha rebuilds the content instead of forwarding the value.
	 */
	private var alpha : Int = 255


	init
	{
		rebuild()
		// Bounds match the intrinsic size, which stays 0 by 0 when loading failed.
		setBounds(0, 0, intrinsicWidth, intrinsicHeight)
	}


	fun rebuild()
	{

		if (loadFailed)
			return

		val data = data
		val context = context

		if (rasterized)
		{
			// The bitmap is made only once; later rebuilds only apply alpha to it.
			if (content == null)
			{

				var bitmap : Bitmap? = null
				if (data != null)
				{
					// Parsed into a local, so the shapeSource field stays null on the raster path.
					val shapeSource = parseVectorImage(data)
					bitmap = renderBitmap(resId, viewBoxWidth, viewBoxHeight, strokeWidth, strokeHeight,
							fillMode, overlayColor, shapeBlur, maxSize, context, shapeSource)
				}
				else
				{
					bitmap = getCachedBitmap(resId, viewBoxWidth, viewBoxHeight,
							strokeWidth, strokeHeight, fillMode, overlayColor, shapeBlur, maxSize, context, rawResId)
				}

				// A null bitmap marks the load failed and leaves content null.
				if (bitmap == null)
				{
					loadFailed = true
					return
				}

				intrinsicWidth = bitmap.width
				intrinsicHeight = bitmap.height
				setBounds(0, 0, intrinsicWidth, intrinsicHeight)
				val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
				bitmapDrawable.bounds = bounds
				content = bitmapDrawable
				drawable = content

			}

			content?.alpha = alpha

			return

		}

		// Vector graphics


		if (shapeSource == null)
		{
			// Parsed only once; later rebuilds reuse the same image.
			shapeSource = if (data != null)
				parseVectorImage(data)
			else
				loadVectorImage(context, rawResId)

			if (shapeSource == null)
			{
				loadFailed = true
				return
			}
		}

		if (blurEffect == null)
		{
			// Its width and height become the intrinsic size below. The effect's bounds is cleared
			// afterwards so later onViewBox calls do not write into it.
			val bounds = RectF()
			blurEffect = createRenderOptions(resId, viewBoxWidth, viewBoxHeight,
					strokeWidth, strokeHeight, fillMode, bounds)
			blurEffect?.alpha = alpha
			shapeSource?.renderHook = blurEffect
			content = shapeSource?.getDrawable()
			blurEffect?.bounds = null

			if (content == null)
			{
				loadFailed = true
				blurEffect = null
				return
			}

			val bWidth = bounds.width()
			val bHeight = bounds.height()
			// With maxSize, the longer side is scaled to maxSize, so bounds of 200 by 100 with
			// maxSize 48 give 48 by 24. The max > 0 check makes empty bounds 0 by 0.
			if (maxSize > 0)
			{
				// Normalize
				val max = kotlin.math.max(bWidth, bHeight)
				intrinsicWidth = if (max > 0) ((bWidth * maxSize) / max).toInt() else 0
				intrinsicHeight = if (max > 0) ((bHeight * maxSize) / max).toInt() else 0
			}
			else
			{
				// Convert from DIP
				val resources = context.resources
				val metrics = resources.displayMetrics
				// Without maxSize the bounds are read as dp, so 24 at density 2 becomes 48 pixels.
				intrinsicWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bWidth, metrics).toInt()
				intrinsicHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bHeight, metrics).toInt()
			}

			setBounds(0, 0, intrinsicWidth, intrinsicHeight)
		}
		else
		{
			val effect = blurEffect
			effect?.defaultColor = resId
			if (effect != null)
			{
				effect.orangeColor = viewBoxWidth
			}
			if (effect != null)
			{
				effect.greenColor = viewBoxHeight
			}
			if (effect != null)
			{
				effect.blueColor = strokeWidth
			}
			if (effect != null)
			{
				effect.greenAltColor = strokeHeight
			}
			if (effect != null)
			{
				effect.redColor = fillMode
			}
			// The blur radius goes back to 0 because the overlay step below leaves the effect
			// holding shapeBlur; alpha takes the current value.
			effect?.blurRadius = 0f
			effect?.alpha = alpha
			content = shapeSource?.getDrawable()
		}

		// Overlay shape in the overlay color, layered over the content

		var overlayDrawable : Drawable? = null
		if (overlayColor != 0)
		{
			// The same effect is switched to the overlay color, overlay blur and current alpha
			// before the second drawable is fetched, so both drawables come from one parsed image.
			if (blurEffect != null)
				blurEffect?.defaultColor = overlayColor
			if (blurEffect != null)
				blurEffect?.blurRadius = shapeBlur
			if (blurEffect != null)
				blurEffect?.alpha = alpha
			overlayDrawable = shapeSource?.getDrawable()
		}

		if (overlayDrawable != null)
			// LayerDrawable draws its first layer first, so the overlay is painted over the
			// content.
			content = LayerDrawable(arrayOf(content, overlayDrawable))

		// The new content takes this drawable's current bounds.
		content?.bounds = bounds
		drawable = content

	}


	override fun draw(canvas: Canvas)
	{
		content?.draw(canvas)
	}


	override fun getAlpha(): Int
	{
		return alpha
	}


	override fun getChangingConfigurations(): Int
	{
		if (content == null)
			return 0
		return super.getChangingConfigurations()
	}


	override fun getCurrent(): Drawable
	{
		val cd = content?.current
		if (cd != null)
			return cd
		return this
	}


	override fun getIntrinsicHeight(): Int
	{
		return intrinsicHeight
	}


	override fun getIntrinsicWidth(): Int
	{
		return intrinsicWidth
	}


	override fun getMinimumHeight(): Int
	{
		return content?.minimumHeight ?: 0
	}


	override fun getMinimumWidth(): Int
	{
		return content?.minimumWidth ?: 0
	}


	override fun getOpacity(): Int
	{
		// Returns 0, which PixelFormat names UNKNOWN, when there is no content.
		return content?.opacity ?: 0
	}


	override fun getPadding(padding: Rect): Boolean
	{
		return content?.getPadding(padding) ?: false
	}


	override fun getState(): IntArray
	{
		// Returns an empty array until setState has been called.
		return stateSet ?: intArrayOf()
	}


	override fun getTransparentRegion(): Region?
	{
		return content?.transparentRegion
	}


	override fun isAutoMirrored(): Boolean
	{
		if (content == null)
			return false
		return super.isAutoMirrored()
	}


	override fun isStateful(): Boolean
	{
		return content?.isStateful ?: false
	}


	override fun jumpToCurrentState()
	{
		content?.jumpToCurrentState()
	}


	override fun onBoundsChange (bounds: Rect)
	{
		// Only forwards the bounds to the content.
		content?.bounds = bounds
	}


	override fun onLevelChange(level: Int): Boolean
	{
		return content?.setLevel(level) ?: false
	}


	override fun setAlpha (alpha: Int)
	{
		// Alpha set before content exists is dropped, and an unchanged value skips the rebuild.
		if (content == null)
			return
		if (this.alpha == alpha)
			return
		this.alpha = alpha
		// For a bitmap this only reapplies alpha; for a vector it fetches new drawables with the
		// new alpha.
		rebuild()
	}


	override fun setAutoMirrored (mirrored: Boolean)
	{
		if (content == null)
			return
		super.setAutoMirrored(mirrored)
	}


	override fun setChangingConfigurations(configs: Int)
	{
		if (content == null)
			return
		super.setChangingConfigurations(configs)
	}


	override fun setColorFilter(color: Int, mode: PorterDuff.Mode)
	{
		// Like the other guarded setters here, ignored while there is no content.
		if (content == null)
			return
		super.setColorFilter(color, mode)
	}


	override fun setDither(dither: Boolean)
	{
		if (content == null)
			return
		super.setDither(dither)
	}


	override fun setHotspot(x: Float, y: Float)
	{
		if (content == null)
			return
		super.setHotspot(x, y)
	}


	override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int)
	{
		if (content == null)
			return
		super.setHotspotBounds(left, top, right, bottom)
	}


	override fun setState(stateSet: IntArray): Boolean
	{
		// Stored even without content, so getState still reports it.
		this.stateSet = stateSet
		return content?.setState(stateSet) ?: false
	}


	override fun setTint(tintColor: Int)
	{
		if (content == null)
			return
		super.setTint(tintColor)
	}


	override fun setTintList(tint: ColorStateList?)
	{
		if (content == null)
			return
		super.setTintList(tint)
	}


	override fun setTintMode(tintMode: PorterDuff.Mode?)
	{
		if (content == null)
			return
		super.setTintMode(tintMode)
	}


	override fun setVisible(visible: Boolean, restart: Boolean): Boolean
	{
		// Returns false when there is no content.
		return content?.setVisible(visible, restart) ?: false
	}


	override fun toString(): String
	{
		val builder = StringBuilder(50)
		builder.append("SvgDrawable")
		// Appends the resource id when one is set and, for bitmap content, the bitmap's own
		// string.
		if (rawResId != 0)
		{
			builder.append(" resource ")
			builder.append(rawResId)
		}
		if (content is BitmapDrawable)
		{
			val bd = content as BitmapDrawable?
			builder.append(" bitmap ")
			builder.append(bd?.bitmap)
		}
		return builder.toString()
	}

}
