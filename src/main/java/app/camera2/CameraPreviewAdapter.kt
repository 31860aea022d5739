/*
 * Shows camera preview thumbnails in a RecyclerView, one row per key and bitmap pair in items, and
 * gives each holder a handler aimed at this adapter's onItemClicked.
 */
package app.camera2

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account2.UiEventHandler
import com.seldezo.databinding.CameraPreviewItemBinding

class CameraPreviewAdapter(
    val listener: UiEventHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Key of the highlighted row, where null highlights none; a change shows only after rows are
     * rebound.
     */
    var selectedKey: String? = null
    val items = ArrayList<Pair<String, Bitmap>>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CameraPreviewViewHolder(
            CameraPreviewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            UiEventHandler(1, this, CameraPreviewAdapter::class.java, "onItemClicked", "onItemClicked(Ljava/lang/String;)V", 0, 23)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws if the holder is another type, but onCreateViewHolder only ever makes this one.
        holder as CameraPreviewViewHolder
        val item = items[position]
        holder.title = item.first
        val binding = holder.binding
        binding.cameraPreviewItemImage.setImageBitmap(item.second)
        // 0 is View.VISIBLE and 8 is View.GONE.
        binding.cameraPreviewItemSelector.setVisibility(if (item.first == selectedKey) 0 else 8)
    }
}
