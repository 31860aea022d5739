package app.session;

import app.core.SessionStateHolder;
import app.history3.MessageStore;
import app.history5.CacheEntry;

import com.seldezo.ui.GalleryActivity;

/**
 * Runs when an image review request ends. A review that the server took (or had already taken)
 * is stored with the outcome and reviewer that the server reported, and the gallery is told that
 * the approval succeeded; otherwise the gallery is told that it failed. Only mode 0 exists.
 */
public final class ReviewResultCallback implements Runnable {
    public final ImageReviewSend request;
    public final MessageStore imageStore;
    public final CacheEntry entry;
    public final GalleryActivity activity;
    public final boolean approve;
    /** The gallery's providers at the time of the request. */
    public final SessionStateHolder context;
    public final int mode;

    public ReviewResultCallback(ImageReviewSend request, MessageStore imageStore, CacheEntry entry, GalleryActivity activity,
            boolean approve, SessionStateHolder context, int mode) {
        this.mode = mode;
        this.request = request;
        this.imageStore = imageStore;
        this.entry = entry;
        this.activity = activity;
        this.approve = approve;
        this.context = context;
    }

    @Override
    public final void run() {
        ImageReviewSend request = this.request;
        if (request.isDone) {
            // reviewId is 1 for approved and 2 for declined, as the server last reported it.
            this.imageStore.updateReview(this.entry, request.reviewId, request.reviewedBy);
            this.activity.onStateChanged(this.entry.getId(), this.approve);
        } else {
            this.activity.onNameChanged(this.entry.getId(), this.approve);
        }
    }
}
