package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader

/**
 * Turns a loaded profile picture into the avatar shown for it. round crops it to a circle;
 * borderWidth and outlineWidth (in pixels) draw a white border inside the circle and a faint dark
 * outline around it. A square avatar (round false) is returned unchanged. avatar tells that the
 * image is a generated avatar rather than a photo, which gets no border.
 */
class AvatarTransform(
    val round: Boolean,
    val avatar: Boolean,
    val borderWidth: Float,
    val outlineWidth: Float
) : (Bitmap) -> Bitmap {
    override fun invoke(source: Bitmap): Bitmap {
        if (!round) {
            return source
        }
        val size = minOf(source.width, source.height)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val radius = size / 2f
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Centre the crop on the source image.
        val matrix = android.graphics.Matrix()
        matrix.setTranslate(-(source.width - size) / 2f, -(source.height - size) / 2f)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        canvas.drawCircle(radius, radius, radius - outlineWidth, paint)
        if (!avatar && borderWidth > 0f) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.color = Color.WHITE
            border.strokeWidth = borderWidth
            canvas.drawCircle(radius, radius, radius - outlineWidth - borderWidth / 2f, border)
        }
        if (outlineWidth > 0f) {
            val outline = Paint(Paint.ANTI_ALIAS_FLAG)
            outline.style = Paint.Style.STROKE
            outline.color = 0x33000000
            outline.strokeWidth = outlineWidth
            canvas.drawCircle(radius, radius, radius - outlineWidth / 2f, outline)
        }
        return out
    }
}
