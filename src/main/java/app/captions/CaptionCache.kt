/*
 * Process-wide store, keyed by camera id, of captured images, caption settings, rendered captions,
 * pick requests and weakly held result listeners. Its @Synchronized methods share the object's
 * lock, and the synchronized(this) blocks inside them re-enter that same lock. deliverCameraResult
 * either clears everything or starts a BackgroundTask for the request found under the id. Clearing
 * everything notifies the listener of every stored image.
 */
package app.captions

import android.content.Context
import app.ui.AppServices
import com.seldezo.ui.BackgroundTask
import com.seldezo.ui.ImagePageHost
import java.lang.ref.WeakReference

object CaptionCache {
    /**
     * Caption settings by image key; setCaption replaces an entry whole rather than editing it.
     */
    val captionTexts: HashMap<String, CaptionText> = hashMapOf()

    val captions: HashMap<String, CaptionText>
        get() = captionTexts

    /**
     * The images taken in this session, in the order they were taken.
     */
    val callListeners: LinkedHashMap<String, CameraResult> = linkedMapOf()

    val images: LinkedHashMap<String, CameraResult>
        get() = callListeners

    /**
     * Listeners are held weakly, so one can be collected while its key stays; notifyCameraResult
     * then gets null and logs instead of calling.
     */
    val cameraRefs: HashMap<String, WeakReference<ResultListener>> = hashMapOf()

    /**
     * The rendered caption of each image, by image key.
     */
    val pendingResults: HashMap<String, Any> = hashMapOf()

    val captionBitmaps: HashMap<String, Any>
        get() = pendingResults

    /**
     * Private, so outside code reaches it through requests; takeCameraImage is the shown path that
     * removes entries.
     */
    private val cameraImages: HashMap<String, ImagePageHost> = hashMapOf()

    /**
     * The pick requests, by capture session id.
     */
    val requests: HashMap<String, ImagePageHost>
        get() = cameraImages


    @Synchronized
    fun getCallListener(cameraId: String?): CameraResult? = callListeners[cameraId]

    @Synchronized
    fun setCallListener(cameraId: String?, data: CameraResult) {
        // A java.util map takes a null key too, the key of a capture started without one.
        (callListeners as java.util.HashMap<String?, CameraResult>)[cameraId] = data
    }

    @Synchronized
    fun getCaption(cameraId: String?): CaptionText? = captionTexts[cameraId]

    @Synchronized
    fun setCaption(cameraId: String, captionText: String?, enabled: Boolean, positionY: Float) {
        captionTexts[cameraId] = CaptionText(captionText, enabled, positionY)
    }

    @Synchronized
    fun getCameraImage(cameraId: String?) = cameraImages[cameraId]

    /**
     * Returns the same live map as images and callListeners, not a copy, so changes made through
     * it do not take this lock.
     */
    @Synchronized
    fun getCameraImages(): LinkedHashMap<String, CameraResult> = callListeners

    /**
     * Drops the rendered caption of the image.
     */
    @Synchronized
    fun removeFile(cameraId: String) {
        pendingResults.remove(cameraId)
    }

    @Synchronized
    fun takeCameraImage(cameraId: String): ImagePageHost? {
        // A lookup followed by a removal, so a request is handed out at most once; a missing id
        // gives null.
        val data = cameraImages[cameraId]
        cameraImages.remove(cameraId)
        return data
    }

    @Synchronized
    fun clearAll() {
        // The keys are copied first because clear() would also empty the live key set.
        // cameraImages is not cleared here. Each ref that is notified is removed by
        // notifyCameraResult.
        val cameraIds: HashSet<String> = HashSet(callListeners.keys)
        callListeners.clear()
        captionTexts.clear()
        pendingResults.clear()
        for (cameraId in cameraIds) {
            notifyCameraResult(cameraId)
        }
    }

    @Synchronized
    fun notifyCameraResult(cameraId: String?) {
        // This nested block re-enters the lock the method already holds, so it does not block.
        val resultListener = synchronized(this) {
            cameraRefs[cameraId]?.get()
        }
        // A ref that is missing or already collected is only logged; a collected ref stays in
        // cameraRefs.
        if (resultListener == null) {
            val logger = AppServices.logger
            logger.error("(IMAGE) ImagePasser.cameraResult was null")
        } else {
            resultListener.onCameraResult(35, 0)
            // Removing the ref after the call means a registered listener gets at most one result.
            removeCameraRef(cameraId)
        }
    }

    @Synchronized
    fun deliverCameraResult(mContext: Context, id: String, clear: Boolean, consume: Boolean) {
        // With consume the request leaves the map even when clear then skips starting it.
        val data = if (consume) takeCameraImage(id) else getCameraImage(id)
        // Clearing takes precedence over delivery: the request looked up above is not started, and
        // a null request starts nothing.
        if (clear) {
            clearAll()
        } else if (data != null) {
            synchronized(this) {
                BackgroundTask(data, mContext).start()
            }
        }
    }


    /**
     * Not synchronized itself; deliverCameraResult takes the lock.
     */
    fun clearSession(mContext: Context, id: String, clear: Boolean, consume: Boolean) =
        deliverCameraResult(mContext, id, clear, consume)

    @Synchronized
    fun removeCameraRef(cameraId: String?) {
        cameraRefs.remove(cameraId)
    }

    /**
     * The JvmName stops this getter compiling to getCryptoToken(), which would clash with the
     * function below; each read calls that function again.
     */
    @get:JvmName("cryptoTokenValue")
    val cryptoToken: String
        get() = getCryptoToken()

    fun getCryptoToken(): String {
        val cryptoProvider = AppServices.cryptoProvider

        // A new unique key each time, under which one camera result is stored and passed on.
        return cryptoProvider.get().generateUuid()
    }
}
