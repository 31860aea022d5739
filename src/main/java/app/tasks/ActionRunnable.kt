package app.tasks

import app.camera2.CameraCaptureActionHost
import com.seldezo.ui.ImageBundle

/**
 * A posted action; [kind] says what [target] and [payload] are. Kind 11: target is a camera
 * capture host and payload the captured images, which the capture activity takes one by one.
 */
class ActionRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val host = target as CameraCaptureActionHost
                for (image in payload as Array<*>) {
                    host.activity.handleCapturedBitmap((image as ImageBundle).bitmap, true)
                }
            }
            else -> (target as Runnable).run()
        }
    }
}
