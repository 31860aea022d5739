package com.seldezo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.Layouts
import app.resources.ViewIds
import app.signin.PromoView

/**
 * Item images are loaded through the [PromoView] supplied by [imageLoaderProvider]
 */
class ConsumerUpsellAdapter(val imageLoaderProvider: AnalyticsProvider) : BaseAdapter() {

    /**
     * Title of the consumer upsell shown in the header row
     */
    var upsellTitle: String? = null

    /**
     * Subtitle of the consumer upsell shown in the header row
     */
    var upsellSubtitle: String? = null

    /**
     * List of image URLs to be used as item image views in the upsell list
     */
    var imageUrls: List<String>? = null

    /**
     * List of items that should be listed in the upsell list
     * The first row of the list is a header displaying [upsellTitle] & [upsellSubtitle]
     */
    var items: List<Pair<String, String>>? = null

    /**
     * The header takes position 0, so a row maps to items[position - headerCount]; for example,
     * position 3 shows items[2].
     */
    val headerCount = 1

    /**
     * No row is clickable, the header included.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun isEnabled(position: Int): Boolean {
        return false
    }

    /**
     * Null items gives 0 rows, with no header either. Three items give 4 rows.
     */
    override fun getCount(): Int {
        items?.let {
            return it.size + headerCount
        }
        return 0
    }

    /**
     * This returns true when either list is null or empty, even if getCount is non-zero.
     */
    override fun isEmpty(): Boolean {
        imageUrls?.let { urls ->
            items?.let {
                if (urls.isEmpty() || it.isEmpty()) {
                    return true
                }
            }
        } ?: return true
        return false
    }

    /**
     * Rows carry no item objects and no stable ids.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var itemView = convertView
        if (null == itemView) {
            val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
            // With a null parent, the parent's layout params are not applied to the inflated row.
            itemView = inflater.inflate(Layouts.consumer_upsell_item, null)
        }

        // A recycled view may have been a header or an item, so all three view groups get their
        // visibility set on every call.
        val isHeader = position == 0

        // Show only relevant views
        val imageView = itemView.findViewById<ImageView>(ViewIds.consumerUpsellItemImageView)
        imageView?.visibility = if (isHeader) View.GONE else View.VISIBLE

        val itemTitleSubtitleView = itemView.findViewById<LinearLayout>(ViewIds.consumerUpsellItemTitleSubtitleLayout)
        itemTitleSubtitleView?.visibility = if (isHeader) View.GONE else View.VISIBLE

        val upsellTitleView = itemView.findViewById<LinearLayout>(ViewIds.consumerUpsellTitleSubtitleLayout)
        upsellTitleView?.visibility = if (isHeader) View.VISIBLE else View.GONE

        // Set values at each of the views
        if (isHeader) {
            val titleTextView = itemView.findViewById<TextView>(ViewIds.consumerUpsellTitle)
            titleTextView?.text = upsellTitle

            val subtitleTextView = itemView.findViewById<TextView>(ViewIds.consumerUpsellSubtitle)
            subtitleTextView?.text = upsellSubtitle
        } else {
            val index = position - headerCount

            imageUrls?.let { imageUrls ->
                items?.let { items ->
                    if (items.size - 1 >= index) {
                        val item = items[index]

                        if (imageUrls.size - 1 >= index) {
                            val imageUrl = imageUrls[index]

                            val title = item.first
                            val subtitle = item.second

                            val titleTextView = itemView.findViewById<TextView>(ViewIds.consumerUpsellItemTitleTextView)
                            titleTextView?.text = title

                            val subtitleTextView = itemView.findViewById<TextView>(ViewIds.consumerUpsellItemSubtitleTextView)
                            subtitleTextView?.text = subtitle

                            // Load image using imageLoaderProvider into imageView
                            imageView?.let {
                                // If the provider returns null, no image is loaded.
                                val imageLoader = imageLoaderProvider.get() as PromoView?
                                imageLoader?.loadImage(imageUrl, it)
                            }
                        }
                    }
                }
            }
        }

        return itemView
    }

}
