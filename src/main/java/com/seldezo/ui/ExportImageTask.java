/*
 * Background task that saves a gallery image into the device gallery and reports the outcome. It
 * first reads the image file fully into memory and inserts the bytes as a JPEG, together with a
 * bitmap downscaled to 640. If that gives no URL or throws, it falls back to saving the bitmap
 * held by the image's drawable. Afterwards it releases the image, logs any remaining error and
 * posts the success or failure text to the main handler as a SeldezoUiTask.
 */
package com.seldezo.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.geom.DebugLog;
import app.photo.ImageUtils;
import app.imagecache.DrawableHolder;
import app.imagecache.ResourceNode;
import app.core.FileStream;
import app.clock.BackgroundTask;

import java.io.File;

public final class ExportImageTask extends BackgroundTask {
    public final GalleryActivity gallery;
    public final ResourceNode image;
    /**
     * Id used for the gallery entry. When it is zero or negative, preferredId is used instead.
     */
    public final long requestId;
    public final long preferredId;

    public ExportImageTask(GalleryActivity gallery, ResourceNode image, long requestId, long id) {
        super("export image");
        this.gallery = gallery;
        this.image = image;
        this.requestId = requestId;
        this.preferredId = id;
    }

    @Override
    public final void run() {
        ResourceNode image = this.image;
        String filePath = image.getPath();
        long id = this.requestId;
        // Example: a requestId of 0 and a preferredId of 42 give an id of 42, while a requestId of
        // 7 stays 7.
        if (id <= 0L) {
            id = this.preferredId;
        }
        boolean pathEmpty = ImageUtils.isEmpty(filePath);
        String bitmapError = null;
        SeldezoActivityBase activity = this.gallery;
        String error;
        // Leaving fileExport with error null means the file export worked. Leaving the inner
        // failed block carries a thrown exception into the error text.
        fileExport: {
            if (!pathEmpty) {
                Throwable failure;
                failed: {
                    String fileUri;
                    if (activity != null && filePath != null) {
                        FileStream inStream = null;
                        try {
                            inStream = new FileStream(filePath, 0);
                            if (inStream.isValid()) {
                                int sizeBytes = inStream.length();
                                // An empty file gives no URI. That later becomes the empty-url
                                // error, which starts the bitmap fallback.
                                if (sizeBytes < 1) {
                                    inStream.close();
                                    fileUri = null;
                                } else {
                                    byte[] buffer = new byte[sizeBytes];
                                    int nRead = inStream.read(buffer, 0, sizeBytes);
                                    inStream.close();
                                    // A short read leaves the buffer incomplete, so the file is
                                    // not exported.
                                    if (nRead == sizeBytes) {
                                        Uri uri = Uri.fromFile(new File(filePath));
                                        Bitmap thumbnail = uri == null ? null : ImageUtils.loadDownscaledBitmap(activity, uri, 640);
                                        Uri origImageUri = Uri.fromFile(new File(filePath));
                                        fileUri = ImageUtils.insertJpegIntoGallery(activity, buffer,
                                                origImageUri == null ? null : ImageUtils.loadDownscaledBitmap(activity, origImageUri, 640), id);
                                        thumbnail.recycle();
                                    } else {
                                        fileUri = null;
                                    }
                                }
                            } else {
                                fileUri = null;
                            }
                        } catch (Throwable th) {
                            // Errors from close are swallowed, so the original exception is the
                            // one reported.
                            if (inStream != null) {
                                try {
                                    inStream.close();
                                } catch (Throwable ignored) {
                                }
                            }
                            failure = th;
                            break failed;
                        }
                    } else {
                        fileUri = null;
                    }
                    try {
                        if (!ImageUtils.isEmpty(fileUri)) {
                            activity.logger.log("GALLERY: Exported image file (" + fileUri + ")");
                            error = null;
                            break fileExport;
                        }
                        // Reached without an exception but with no URI. This covers a null
                        // activity or path, an invalid stream, an empty file and a short read.
                        error = "file export returned empty url";
                        break fileExport;
                    } catch (Throwable th) {
                        failure = th;
                    }
                }
                // The error text is the exception's class name and message, for example
                // "java.io.IOException; read failed".
                error = failure.getClass().getName() + "; " + failure.getMessage();
            } else {
                // An empty path skips the file step and goes straight to the bitmap fallback.
                error = "unknown";
            }
        }
        // Fall back to exporting the bitmap held in memory
        if (error != null) {
            DrawableHolder holder = image.getImage();
            if (holder != null) {
                Drawable drawable = holder.get();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                    if (bmp != null) {
                        try {
                            String url = ImageUtils.saveBitmapToGallery(activity, bmp, id);
                            if (!ImageUtils.isEmpty(url)) {
                                activity.logger.log("GALLERY: Exported image bitmap (" + url + ")");
                            } else {
                                bitmapError = "bitmap export returned empty url";
                            }
                        } catch (Throwable th2) {
                            bitmapError = th2.getClass().getName() + "; " + th2.getMessage();
                        }
                    } else {
                        bitmapError = "image doesn't store a bitmap";
                    }
                    // Null here means the bitmap export succeeded, which clears the earlier file
                    // error.
                    error = bitmapError;
                } else {
                    error = "image doesn't store a drawable";
                }
            } else {
                error = "image stores null object";
            }
        }
        // Released after both attempts, whatever their outcome.
        image.release();
        String message;
        // Only the final error is logged: a failed file export that is rescued by the bitmap
        // export shows the success text.
        if (error != null) {
            DebugLog.error("GALLERY: Failed to export an image (", error, ")", activity.logger);
            message = activity.strings.getString("toast_image_save_failure");
        } else {
            message = activity.strings.getString("toast_image_save_success");
        }
        activity.mainHandler.post(new SeldezoUiTask(11, this, message));
    }
}
