/*
 * Holds one camera preview list item, keeping its binding, event handler and title, and attaches a
 * click listener to the item's root view at construction.
 */
package app.camera2;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.UiEventHandler;

import com.seldezo.databinding.CameraPreviewItemBinding;

public final class CameraPreviewViewHolder extends RecyclerView.ViewHolder {
    public final CameraPreviewItemBinding binding;
    public final UiEventHandler actions;
    public String title;

    public CameraPreviewViewHolder(CameraPreviewItemBinding binding, UiEventHandler actions) {
        super(binding.getRoot());
        this.binding = binding;
        this.actions = actions;

        binding.getRoot().setOnClickListener(new androidx.navigation.ViewClickListener(this, 16));
    }
}
