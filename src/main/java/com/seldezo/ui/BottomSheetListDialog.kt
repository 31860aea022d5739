/*
 * Bottom sheet that lists MenuItem2 rows under an optional header of icon, title and subtitle.
 * setItems stores the list and rebuilds every row. Each row, and its end action when present,
 * carries its item as the view tag, so the one onClick handler can find the item, pass it with a
 * result code to itemClickListener and dismiss the sheet. The header and its divider are shown
 * only while at least one header view is visible, and every header setter checks this again.
 */
package com.seldezo.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.ImageViewCompat
import app.ui.AppServices
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.DialogBottomsheetListBinding
import com.seldezo.databinding.DialogBottomsheetMenuItemBinding
import resources.R
import app.imagecache.StatusColor

class BottomSheetListDialog constructor(ctx: Context, isLight: Boolean) :
    BaseBottomSheetDialog(ctx, 3, isLight), View.OnClickListener {

    @JvmField var itemClickListener: ((MenuItem2, Int) -> Unit)? = null

    /**
     * Inflated from the dialog context on first access, then reused for the dialog's whole life.
     */
    override val binding: DialogBottomsheetListBinding by lazy { DialogBottomsheetListBinding.inflate(LayoutInflater.from(context)) }

    @JvmField
    var items: List<MenuItem2>? = null

    /** Runs when the sheet closes; any result it returns is dropped. */
    @JvmField var dismissListener: (() -> @JvmWildcard Any?)? = null


    /**
     * The listener is read when the action runs, not when it is created, so a dismissListener set
     * later still fires.
     */
    override val dismissAction: () -> Any?
        get() = { this.dismissListener?.invoke() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateHeaderVisibility()
    }
    
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.bottomSheetDialogTitle.apply {
            text = title
            // A null or blank title hides the title view, which may also hide the whole header.
            visibility = (if (!title.isNullOrBlank()) View.VISIBLE else View.GONE)
        }
        updateHeaderVisibility()
    }

    fun setIcon(bitmap: Bitmap?) {
        binding.bottomSheetDialogIcon.apply {
            setImageBitmap(bitmap)
            visibility = if (bitmap != null) View.VISIBLE else View.GONE
        }
        updateHeaderVisibility()
    }

    /**
     * For example, with no icon and no title but a visible subtitle, the header and divider both
     * stay visible.
     */
    fun updateHeaderVisibility() {
        val hasContent = binding.bottomSheetDialogIcon.visibility == View.VISIBLE ||
                binding.bottomSheetDialogTitle.visibility == View.VISIBLE ||
                binding.bottomSheetDialogSubtitle.visibility == View.VISIBLE
        binding.bottomSheetDialogHeaderParent.visibility = if (hasContent) View.VISIBLE else View.GONE
        binding.bottomSheetDialogTitleDivider.visibility = if (hasContent) View.VISIBLE else View.GONE
    }

    fun setItems(items: List<MenuItem2>) {
        this.items = items
        renderItems()
    }

    fun renderItems() {
        // Old rows are removed first, so calling setItems again replaces the list instead of
        // appending to it.
        binding.bottomSheetDialogItemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(binding.bottomSheetDialogItemsContainer.context)
        items?.forEach { item ->
            val itemBinding = DialogBottomsheetMenuItemBinding.inflate(inflater, binding.bottomSheetDialogItemsContainer, false)

            val language = AppServices.languageManager
            // Texts are resolved again on every render, so a re-render picks up the current
            // language.
            item.resolveTexts(language)

            itemBinding.bottomSheetMenuItemText.text = item.title
            itemBinding.bottomSheetMenuItemIcon.apply {
                val url = item.iconUrl
                val drawable = item.iconDrawable
                // The icon is hidden only when there is neither a non-blank URL nor a drawable.
                // When both exist, the URL wins.
                this.visibility = if (url.isNullOrBlank() && drawable == null) View.GONE else View.VISIBLE
                if (!url.isNullOrBlank()) {
                    a_2.W(this, url, null, 0)
                } else if (drawable != null) {
                    setImageDrawable(drawable)
                    // The tint is cleared for drawable icons so they keep their own colors; icons
                    // loaded from a URL are left as they are.
                    ImageViewCompat.setImageTintList(this, null)
                }
            }
            val actionDrawable = item.actionDrawable
            val actionUrl = item.actionUrl
            val hasEndAction = !actionUrl.isNullOrBlank() || actionDrawable != null
            itemBinding.bottomSheetMenuItemActionEnd.apply {
                visibility = if (hasEndAction) View.VISIBLE else View.GONE
            }
            // actionTint is applied even when the end action is hidden.
            item.actionTint?.let { color ->
                itemBinding.bottomSheetMenuItemActionEnd.setColorFilter(color)
            }
            itemBinding.bottomSheetMenuItemActionEnd.apply {
                if (!actionUrl.isNullOrBlank()) {
                    a_2.W(this, actionUrl, null, 0)
                } else if (actionDrawable != null) {
                    this.setImageDrawable(actionDrawable)
                    ImageViewCompat.setImageTintList(this, null)
                }
                // The end action takes clicks only when it is shown; it carries the same item tag
                // as the row.
                if (hasEndAction) {
                    this.tag = item
                    this.setOnClickListener(this@BottomSheetListDialog)
                }

            }
            itemBinding.root.apply {
                isEnabled = item.enabled
                tag = item
                setOnClickListener(this@BottomSheetListDialog)
            }
            // Highlighted rows recolor both the text and the start icon with one status color.
            if (item.highlighted) {
                val color = a_2.A(StatusColor.DEFAULT)
                itemBinding.bottomSheetMenuItemText.setTextColor(color)
                ImageViewCompat.setImageTintList(itemBinding.bottomSheetMenuItemIcon, ColorStateList.valueOf(color))
            }
            // Separators are always hidden, whatever the list length.
            itemBinding.bottomSheetMenuItemSeparator.visibility = View.GONE
            binding.bottomSheetDialogItemsContainer.addView(itemBinding.root)
        }
    }

    override fun onClick(view: View?) {
        // Clicks on views that carry no MenuItem2 tag are ignored.
        val item = view?.tag as? MenuItem2 ?: return
        var r =
            if (view.id == R.id.bottomSheetMenuItemActionEnd)
                // An end-action click reports actionResultCode, or code when that is null. With
                // code 3 and actionResultCode 9, the end action reports 9 and the row reports 3.
                item.actionResultCode ?: item.code
            else
                item.code
        val listener = this.itemClickListener
        if (listener != null)
            listener(item, r)
        // The sheet closes after every item click, whether or not a listener is set.
        dismiss()
    }
}
