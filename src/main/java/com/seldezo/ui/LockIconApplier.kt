/*
 * Given an ImageViewEx, sets its image to a lock icon of the configured size, tinted with the
 * given color list and padded on the left and right.
 */
package com.seldezo.ui

import android.content.res.ColorStateList
import android.graphics.drawable.InsetDrawable
import androidx.core.graphics.drawable.DrawableCompat
import app.callbacks.Callback1
import app.imagecache.StatusColor

class LockIconApplier(
    private val tintList: ColorStateList,
    private val iconSize: Float
) : Callback1<Any, Unit> {
    override fun invoke(p0: Any) {
        (p0 as ImageViewEx).setImageDrawable(
            com.google.android.material.sidesheet.a_2.q(
                "ic_locked",
                StatusColor.WHITE,
                iconSize.toInt(),
                0,
                true
            )?.apply {
                // The tint is applied to the icon itself before it is wrapped, so the inset
                // wrapper shows the tinted drawable. A null icon leaves the view with no image.
                DrawableCompat.setTintList(this, tintList)
            }?.let { icon ->
                // pad the icon horizontally by a quarter of its width on each side
                val inset = icon.intrinsicWidth / 4
                // Example: an intrinsic width of 40 gives an inset of 10 and bounds 60 wide, at
                // the icon's full height.
                InsetDrawable(icon, inset, 0, inset, 0).apply {
                    setBounds(0, 0, inset * 2 + icon.intrinsicWidth, icon.intrinsicHeight)
                }
            }
        )
    }
}
