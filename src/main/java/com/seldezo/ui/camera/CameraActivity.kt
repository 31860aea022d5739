/*
 * Runs a camera preview on the activity's surface and reports its progress through overridable
 * hooks. initCamera makes the window fullscreen and keeps the screen on, and creates the
 * QrCameraManager. If the surface is already ready, it opens the camera at once; otherwise it
 * registers the activity as the holder's callback, and surfaceCreated opens the camera instead.
 * openCamera replaces the manager, starts the preview, and installs a CameraPreviewCallback and a
 * FocusHandler before calling onCameraPrepared. The flags surfaceReady, holderAttached, opening,
 * openFailed and released are shared between these callbacks and the lifecycle methods, which
 * release the camera on pause and destroy.
 */
package com.seldezo.ui.camera

import android.os.Bundle
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.WindowManager
import app.camera.QrCameraManager
import app.camera2.CameraPreviewCallback
import app.camera2.FocusHandler
import com.seldezo.ui.CameraSurfaceView
import com.seldezo.ui.SeldezoActivityBase
import log.AppLog
import app.ui.AppServices
import app.localization.LocalizedStrings
import android.app.Dialog

open class CameraActivity : SeldezoActivityBase(), SurfaceHolder.Callback {
    var previewSurface: CameraSurfaceView? = null
    /**
     * Set by the first surfaceCreated and cleared by surfaceDestroyed; initCamera and onPause read
     * it to decide whether the holder callback is still needed.
     */
    var surfaceReady: Boolean = false
    @JvmField var cameraController: QrCameraManager? = null
    @JvmField var frameBuffer: ByteArray? = null
    var frameProcessor: FocusHandler? = null

    /**
     * Set at the start of openCamera; while it is true, further openCamera calls return without
     * doing anything.
     */
    @JvmField var opening: Boolean = false
    /**
     * Set after the first initCamera, so a later call opens the camera directly when the surface
     * is ready instead of registering the callback again.
     */
    var holderAttached: Boolean = false

    /**
     * The camera choice passed to openCamera by both initCamera and surfaceCreated.
     */
    var openBackCamera: Boolean = true

    /**
     * When true, onPause neither releases nor detaches, and a failing openCamera skips
     * onCameraOpenFailed.
     */
    var openFailed: Boolean = false
    @JvmField var released: Boolean = false

    /** The names that the camera click listeners use for the shown dialog and the strings. */
    var currentDialog: Dialog?
        get() = dialog
        set(value) {
            dialog = value
        }
    val languageManager: LocalizedStrings
        get() = strings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        surfaceReady = false
    }

    override fun onPause() {
        super.onPause()
        // The camera is released on every pause unless opening already failed, so another screen
        // can take it.
        if (!openFailed) {
            val cm = cameraController
            if (cm != null) {
                cm.release()
            }
            // The holder callback is removed only while no surface is ready.
            if (!surfaceReady) {
                val sv = previewSurface
                if (sv != null) {
                    val holder = sv.getSurface().getHolder()
                    holder.removeCallback(this)
                }
            }
        }
    }

    open fun onCameraOpenFailed() {
        AppLog.logDebug("(CAMERA) Camera failed to open!")
    }

    /**
     * Hook for subclasses, called once the preview, preview callback and focus handler are set up,
     * and before the fallback startPreview below.
     */
    open fun onCameraPrepared() {
    }

    open fun onPreviewStarted() {
        AppLog.logInfo("(CAMERA) Camera preview started")
    }

    fun initCamera() {
        if (!finishing) {
            val window = getWindow()
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            if (cameraController == null) {
                cameraController = QrCameraManager(application)
            }

            val ready: Boolean = surfaceReady
            // Both flags are needed: on the first call holderAttached is still false, so the
            // callback path is taken even if a surface exists.
            if (ready && holderAttached) {
                openCamera(openBackCamera)
            } else {
                val sv = this.previewSurface
                val holder = sv!!.getSurface().getHolder()
                holder.addCallback(this)
                // Push buffers are the surface type that old camera previews require; newer
                // Android versions ignore the call.
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            }
            holderAttached = true
        }
    }

    fun openCamera(backCamera: Boolean) {
        if (!finishing) {
            if (!opening) {
                val cm = cameraController
                if (cm == null) {
                    return
                }
                // The current manager is released and replaced, so each open starts from a fresh
                // QrCameraManager.
                opening = true
                released = false
                cm.release()
                cameraController = QrCameraManager(application)

                val sv = this.previewSurface
                var holder: SurfaceHolder? = null
                holder = sv!!.getSurface().getHolder()

                try {
                    val config = AppServices.config
                    // If the setting is not a Boolean, the cast throws, and the catch below treats
                    // that as a failed open.
                    val zoomedIn = config.zoomedIn().value as Boolean
                    val cm2 = cameraController!!
                    cm2.startPreview(this, holder, backCamera, zoomedIn)
                    val cm3 = cameraController!!
                    val prevCb = cm3.camera!!
                    prevCb.setPreviewCallback(CameraPreviewCallback(this))
                    val fm = FocusHandler(cm3)
                    this.frameProcessor = fm

                    onCameraPrepared()

                    val cm4 = this.cameraController!!
                    val ac = cm4.camera
                    if (ac == null) {
                        return
                    }

                    // When the manager reports autofocus unsupported, the preview is started here
                    // directly and the flag is then set to true.
                    if (!cm4.autoFocusSupported) {
                        ac.startPreview()
                        cm4.autoFocusSupported = true
                    }
                } catch (t: Throwable) {
                    if (!openFailed) {
                        onCameraOpenFailed()
                    }
                }
            }
        }
    }

    /** Releases the open camera, so that the next screen can open it. */
    fun stopCamera() {
        cameraController?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        val cm = cameraController
        if (cm != null) {
            cm.release()
        }
        val handler = frameProcessor
        if (handler != null) {
            // After release, the handler's focusTracker is dropped as well.
            handler.focusTracker = null
        }
    }

    // The hardware focus and camera keys are consumed here.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_FOCUS, KeyEvent.KEYCODE_CAMERA -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (holder == null) {
            AppLog.logDebug("(Camera) Null surface was created")
        }
        val ready = surfaceReady
        // Only the first creation opens the camera; surfaceDestroyed resets the flag, so a
        // recreated surface opens it again.
        if (!ready) {
            surfaceReady = true
            openCamera(openBackCamera)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
    }
}
