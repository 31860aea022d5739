package app.tasks

import app.camera2.CameraCaptureActionHost
import com.seldezo.ui.ImageBundle

/**
 * A posted action; [kind] says what [target] and [payload] are. Kind 11: target is a camera
 * capture host and payload the images picked for it (from the gallery or the system camera), which
 * their picker keeps in the image cache already: the capture activity takes them as they are, not
 * as a capture of its own (which it would rotate, recycle and keep once more), and returns its
 * result once for them all.
 */
class ActionRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val host = target as CameraCaptureActionHost
                (payload as Array<*>).lastOrNull()?.let { host.activity.handleCapturedBitmap((it as ImageBundle).bitmap, false) }
            }
            else -> (target as Runnable).run()
        }
    }
}
