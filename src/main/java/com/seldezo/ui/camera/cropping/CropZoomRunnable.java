/*
 * Posted by CropImageMatrix when its scale falls below minScale, to bring the image back up to
 * that scale.
 */
package com.seldezo.ui.camera.cropping;

public final class CropZoomRunnable implements Runnable {
    @Override
    public final void run() {
        if (this.owner.getImageView() != null) {
            // Snaps straight to minScale when the first-shown image size equals the crop window.
            // Otherwise the factor works out to minScale divided by the current scale, so 1.0 over
            // 0.8 gives 1.25, applied about the focus.
            if (this.owner.imageBounds.height() == this.owner.getVisibleCropRect().height() && this.owner.imageBounds.width() == this.owner.getVisibleCropRect().width()) {
                this.owner.setScale(this.owner.minScale);
            } else {
                CropImageMatrix matrix = this.owner;
                float scale = matrix.getScale();
                matrix.scaleBy(((matrix.minScale - matrix.getScale()) * 1.0F + scale) / matrix.getScale(), this.focusX, this.focusY);
            }
        }
    }

    public CropZoomRunnable(CropImageMatrix owner, float focusX, float focusY) {
        this.owner = owner;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    public final CropImageMatrix owner;
    public final float focusX;
    public final float focusY;
}
