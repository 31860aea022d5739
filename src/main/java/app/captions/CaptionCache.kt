package app.captions

import android.content.Context
import app.ui.AppServices
import com.seldezo.ui.BackgroundTask
import com.seldezo.ui.ImagePageHost
import java.lang.ref.WeakReference

/**
 * Process-wide maps keyed by camera id. Every method is synchronized on this object, so the nested
 * synchronized blocks re-enter the same lock.
 */
object CaptionCache {
    private val captionTexts: HashMap<String, CaptionText> = hashMapOf()

    private val callListeners: LinkedHashMap<String, CameraResult> = linkedMapOf()

    /**
     * Weak references let listeners be garbage-collected while still registered, so get() may
     * return null.
     */
    private val weakCameraRefs: HashMap<String, WeakReference<ResultListener>> = hashMapOf()

    private val pendingResults: HashMap<String, ResultListener> = hashMapOf()

    private val cameraImages: HashMap<String, ImagePageHost> = hashMapOf()


    @Synchronized
    fun getCallListener(cameraId: String): CameraResult? = callListeners[cameraId]

    @Synchronized
    fun setCallListener(cameraId: String, data: CameraResult) {
        callListeners[cameraId] = data
    }

    @Synchronized
    fun getCaption(cameraId: String): CaptionText? = captionTexts[cameraId]

    @Synchronized
    fun setCaption(cameraId: String, captionText: String?, enabled: Boolean, positionY: Float) {
        captionTexts[cameraId] = CaptionText(captionText, enabled, positionY)
    }

    @Synchronized
    fun getCameraImage(cameraId: String) = cameraImages[cameraId]

    @Synchronized
    fun takeCameraImage(cameraId: String): ImagePageHost? {
        val data = cameraImages[cameraId]
        cameraImages.remove(cameraId)
        return data
    }

    @Synchronized
    fun clearAll() {
        callListeners.clear()
        captionTexts.clear()
        pendingResults.clear()
        val cameraIds: HashSet<String> = HashSet(callListeners.keys)
        for (cameraId in cameraIds) {
            notifyCameraResult(cameraId)
        }
    }

    @Synchronized
    fun notifyCameraResult(cameraId: String) {
        val resultListener = synchronized(this) {
            weakCameraRefs[cameraId]?.get()
        }
        // A missing or collected listener is only logged, and its entry is left in place.
        if (resultListener == null) {
            val logger = AppServices.logger
            logger.error("(IMAGE) ImagePasser.cameraResult was null")
        } else {
            resultListener.notifyResult(35, 0)
            // The reference is dropped after notifying, so each listener is notified at most once.
            removeCameraRef(cameraId)
        }
    }

    @Synchronized
    fun deliverCameraResult(mContext: Context, id: String, clear: Boolean, consume: Boolean) {
        // Consuming removes the image even when clear is set. In that case no task is started.
        val data = if (consume) takeCameraImage(id) else getCameraImage(id)
        if (clear) {
            clearAll()
        } else if (data != null) {
            synchronized(this) {
                BackgroundTask(data, mContext).start()
            }
        }
    }


    @Synchronized
    fun removeCameraRef(cameraId: String?) {
        weakCameraRefs.remove(cameraId)
    }

    /**
     * Reads the token from the provider on every call, and nothing is cached here.
     */
    fun getCryptoToken(): String {
        val cryptoProvider = AppServices.cryptoProvider

        return cryptoProvider.get().token
    }
}
