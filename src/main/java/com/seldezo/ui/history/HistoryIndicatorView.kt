/*
 * A ConstraintLayout banner whose child views come from HistoryIndicatorBinding, inflated lazily
 * on first use. When XML attributes are given, applyAttributes reads the background color,
 * foreground color and icon from the HistoryIndicatorView styleable, then tints the background,
 * text, icon and close icon with them. The close icon is hidden unless a click listener is set,
 * and the text getter and setter read and write the bound text view directly.
 */
package com.seldezo.ui.history

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.HistoryIndicatorBinding
import app.imagecache.StatusColor
import app.resources.ResourceIds
import app.ui.DrawableIds

class HistoryIndicatorView : ConstraintLayout {
    private val binding = lazy {
        HistoryIndicatorBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * This constructor skips applyAttributes, so the binding is inflated only when a member first
     * touches it.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs, 0)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * The close-icon call runs before the null check, so it applies even without attributes.
     * Colors, background and icon are applied only when attrs is present.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val tint = StatusColor.BLACK
        a_2.W(binding.value.close, "ic_history_indicator_close", tint, 0)
        if (attrs == null) return
        val attributes = context.obtainStyledAttributes(
            attrs, ResourceIds.HistoryIndicatorView, defStyleAttr, 0
        )
        // A color missing from the attributes defaults to 0, which as an ARGB int is fully
        // transparent.
        val backgroundColor = attributes.getColor(
            ResourceIds.HistoryIndicatorView_indicatorBackground, 0
        )
        val foregroundColor = attributes.getColor(
            ResourceIds.HistoryIndicatorView_indicatorForeground, 0
        )
        // The icon resource id is 0 when the attribute is unset.
        val iconRef = attributes.getResourceId(ResourceIds.HistoryIndicatorView_indicatorIcon, 0)
        // The TypedArray is recycled only after every value is read, since it must not be used
        // after recycling.
        attributes.recycle()
        setBackgroundResource(DrawableIds.history_indicator_background)
        backgroundTintList = ColorStateList.valueOf(backgroundColor)
        binding.value.text.setTextColor(foregroundColor)
        val icon = binding.value.icon
        // The icon view is nullable in the binding, so the drawable is set only when that view
        // exists.
        icon?.let {
            val iconDrawable = a_2.p(
                iconRef, tint, 0, 0, true
            )
            a_2.U(it, iconDrawable)
        }
        ImageViewCompat.setImageTintList(
            binding.value.icon,
            ColorStateList.valueOf(foregroundColor)
        )
        ImageViewCompat.setImageTintList(
            binding.value.close,
            ColorStateList.valueOf(foregroundColor)
        )
    }

    /**
     * Returns null when the text view holds no text.
     */
    fun getText(): String? = binding.value.text.text?.toString()

    fun setOnCloseIconClickListener(cb: OnClickListener?) {
        binding.value.close.setOnClickListener(cb)
        val close: View = binding.value.close
        // GONE hides the close icon and also frees its space in the layout.
        close.visibility = if (cb == null) View.GONE else View.VISIBLE
    }

    fun setText(value: String?) {
        binding.value.text.text = value
    }
}
