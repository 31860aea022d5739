package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.LayoutIds
import app.ui.ViewIds

/**
 * A custom component to use when we need to show empty state views.
 */
class EmptyStateComponent(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Each view is null when the inflated layout lacks its id. The setters then do nothing for
     * that view.
     */
    val imageView: ImageView?
    val titleView: TextView?
    val bodyView: TextView?
    val actionButton: Button?

    init {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(LayoutIds.empty_state_component, this, true)

        imageView = findViewById(ViewIds.empty_state_image)
        titleView = findViewById(ViewIds.empty_state_title)
        bodyView = findViewById(ViewIds.empty_state_body)
        actionButton = findViewById(ViewIds.empty_state_button)
    }

    /**
     * Sets the body text on the view.
     */
    fun setBodyText(body: String) {
        bodyView?.text = body
    }

    /**
     * Configures the "action" button on the view. The button is hidden when it is not
     * visible or has no text.
     */
    fun setButton(isVisible: Boolean, text: String?) {
        // A null text hides the button even when isVisible is true.
        if (!isVisible || text == null) {
            actionButton?.visibility = View.GONE
        } else {
            actionButton?.visibility = View.VISIBLE
            actionButton?.text = text
        }
    }

    /**
     * Sets the click listener callback on the action button.
     */
    fun setButtonClickListener(onClickListener: OnClickListener) {
        actionButton?.setOnClickListener(onClickListener)
    }

    /**
     * Sets the image on the view. Accepts null to hide the image completely.
     */
    fun setImage(@DrawableRes imageResId: Int?) {
        // The drawable is set before the image is made visible again.
        if (imageResId == null) {
            imageView?.visibility = View.GONE
        } else {
            imageView?.setImageResource(imageResId)
            imageView?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the title text on the view.
     */
    fun setTitleText(title: String) {
        titleView?.text = title
    }
}
