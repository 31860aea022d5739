/*
 * Recolors filled shapes as a render hook runs over an image's elements. For each fill paint,
 * beforeElement does one of two things. Without blur it swaps the color by class-name prefix and
 * keeps the paint's own alpha. When blurRadius exceeds 0.01 it sets an outer blur and draws an
 * opaque shadow color. In both cases the result is then scaled by alpha. onViewBox copies the view
 * box size into bounds only while bounds is attached.
 */
package app.imagecache

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import u4.RenderHook

class ShadowEffect : RenderHook
{

	override fun beforeImage(canvas: Canvas, area: RectF?)
	{
		// Nothing
	}


	override fun onViewBox(canvas: Canvas, area: RectF?)
	{
		// Writes only into a bounds rectangle a caller attached, as a zero-origin rectangle of the
		// view box size.
		if (area != null && bounds != null)
			bounds!!.set(0f, 0f, area.width(), area.height())
	}


	override fun beforeElement(className: String?, element: Any, bounds: RectF?, canvas: Canvas, compositionBounds: RectF?, paint: Paint?): Any
	{

		// Stroke paints pass through unchanged.
		if (paint != null && paint.style == Paint.Style.FILL)
		{
			val maskFilter : BlurMaskFilter? = if (blurRadius > 0.01f)
				BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER) else null

			var color = paint.color
			// ushr keeps the alpha unsigned, 0..255.
			val colorAlpha = (color ushr 24)

			if (maskFilter == null)
			{
				if (className == null)
				{
					if (defaultColor != 0)
						color = applyAlpha(defaultColor, colorAlpha)
				}
				else if (orangeColor != 0 && className.startsWith("ora"))
					color = applyAlpha(orangeColor, colorAlpha)
				else if (greenColor != 0 && className.startsWith("gre"))
					color = applyAlpha(greenColor, colorAlpha)
				else if (blueColor != 0 && className.startsWith("blu"))
					color = applyAlpha(blueColor, colorAlpha)
				else if (greenAltColor != 0 && className.startsWith("gre"))
					color = applyAlpha(greenAltColor, colorAlpha)
				else if (redColor != 0 && className.startsWith("red"))
					color = applyAlpha(redColor, colorAlpha)
				else if (className.startsWith("perm"))
				{
					// keep original color
				}
				else
				{
					if (defaultColor != 0)
						color = applyAlpha(defaultColor, colorAlpha)
				}
			}
			else
			{
				// When drawing a shadow, use the default color if one is set
				if (defaultColor != 0)
					// Unlike the no-blur path, the paint's own alpha is not kept: the shadow is
					// made opaque and takes only the alpha field below.
					color = defaultColor

				// The shadow color is fully opaque
				color = color or 0xFF000000.toInt()
			}

			// Every fill paint ends up scaled by alpha, so the default of 0 leaves them fully
			// transparent until alpha is set.
			paint.color = applyAlpha(color, alpha)
			// Assigning null when there is no blur clears any filter the paint already had.
			paint.maskFilter = maskFilter

		}

		return element

	}


	override fun afterElement(className: String?, element: Any, canvas: Canvas, paint: Paint?)
	{
		// Nothing
	}


	var defaultColor : Int = 0
	var orangeColor : Int = 0
	var greenColor : Int = 0
	var blueColor : Int = 0
	var greenAltColor : Int = 0
	var redColor : Int = 0
	var alpha : Int = 0
	var blurRadius : Float = 0f
	var bounds : RectF? = null

	// The names that the render helpers set: color to color6 are the six colors above, in order, and
	// outlineWidth is the blur radius.
	var color : Int get() = defaultColor; set(value) { defaultColor = value }
	var color2 : Int get() = orangeColor; set(value) { orangeColor = value }
	var color3 : Int get() = greenColor; set(value) { greenColor = value }
	var color4 : Int get() = blueColor; set(value) { blueColor = value }
	var color5 : Int get() = greenAltColor; set(value) { greenAltColor = value }
	var color6 : Int get() = redColor; set(value) { redColor = value }
	var outlineWidth : Float get() = blurRadius; set(value) { blurRadius = value }


	companion object
	{

		// Multiplies the color's alpha by alpha/255 with integer division. For example, alpha 0x80
		// (128) with alpha 128 gives 128 × 128 / 255 = 64, so 0x80FF0000 becomes 0x40FF0000.
		protected fun applyAlpha(color: Int, alpha: Int): Int
		{
			var resultColor = color and 0xFFFFFF
			var colorAlpha = (color ushr 24)
			colorAlpha = (colorAlpha * alpha) / 255
			resultColor = resultColor or (colorAlpha shl 24)
			return resultColor
		}

	}

}
