/*
 * Builds a one-off Balloon tooltip from the tooltip layout, fills its optional title and
 * description views, and shows it below the given anchor.
 */
@file:JvmName("TooltipHelper")

package com.seldezo.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.clock.isDarkTheme
import app.imagecache.StatusColor
import app.ui.DimenIds
import app.ui.LayoutIds
import app.ui.ResourceIds
import app.ui.ViewIds
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon

fun showTooltip(
    title: String?,
    text: String,
    durationInMillis: Long,
    anchor: View,
    ctx: Context,
    lifecycleOwner: LifecycleOwner?
) {
    val balloon = Balloon.Builder(ctx).apply {
        setHeight(Int.MIN_VALUE)
        setLayout(LayoutIds.tooltip)
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        setMarginHorizontalResource(DimenIds.grid2)
        setMarginTopResource(DimenIds.tooltip_top_margin_negative)
        setArrowDrawable(
            com.google.android.material.sidesheet.a_2.q(
                "ic_tooltip_arrow",
                StatusColor.BLACK,
                0,
                0,
                true
            )
        )
        setArrowSizeResource(DimenIds.grid4)
        // The arrow takes the toast colour opposite to the current theme: light on a dark theme,
        // dark otherwise.
        setArrowColorResource(
            if (ctx.isDarkTheme()) {
                ResourceIds.toast_back_color_light
            } else {
                ResourceIds.toast_back_color_dark
            }
        )
        // A duration of zero or less is replaced by -1L rather than passed through. Positive
        // values are used as the dismiss delay in milliseconds.
        setAutoDismissDuration(
            if (durationInMillis <= 0) {
                -1L
            } else {
                durationInMillis
            }
        )
        setLifecycleOwner(lifecycleOwner)
    }.build()

    val titleText = balloon.getContentView().findViewById<TextView>(ViewIds.tooltip_title)

    // Each view is looked up and filled only if the layout has it. A null or empty title hides the
    // title view instead of leaving blank space.
    if (titleText != null) {
        if (title.isNullOrEmpty()) {
            titleText.visibility = View.GONE
        } else {
            titleText.setText(title)
        }
    }
    val descriptionText =
        balloon.getContentView().findViewById<TextView>(ViewIds.tooltip_description)
    if (null != descriptionText) {
        descriptionText.setText(text)
    }
    balloon.showAlignBottom(anchor)
}
