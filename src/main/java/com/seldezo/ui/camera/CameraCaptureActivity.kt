/*
 * Runs a full-screen photo capture screen on the legacy android.hardware.Camera API. onCreate
 * wires the views and listeners, and onResume calls startCapture to open the camera.
 * onCameraPrepared and onPreviewStarted then set up flash, zoom, face detection and tap-to-focus,
 * and previewReady, set at the end of onPreviewStarted, gates the shutter, zoom and touch focus. A
 * shutter press or volume key runs takePicture; its JPEG arrives in onPictureTaken, is decoded
 * near screen size, rotated and optionally cropped in handleCapturedBitmap, and stored in
 * CaptionCache under resultKey. Multi-image sessions loop back to startCapture with a new key,
 * while returnResult hands the key to the caller or opens CameraPreviewActivity. Normal closing
 * goes through finishWithResult, which runs once and clears the cache entries only for result 0 or
 * a camera failure.
 */
package com.seldezo.ui.camera

import app.analytics.AnalyticsSink
import java.io.ByteArrayOutputStream
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.captions.CameraResult
import app.crypto.CryptoEngine
import app.captions.CaptionCache
import app.chat.MessageTarget
import app.chat.WeakHandler
import app.camera2.CameraAutoFocusCallback
import app.camera2.CameraCaptureActionHost
import app.camera2.CameraCaptureClickListener
import app.camera2.CameraCaptureInjector
import app.camera2.CameraFaceListener
import app.camera2.CameraUiUpdater
import app.camera2.FocusHandler
import app.camera2.LastValueOperator
import app.camera2.LayoutListener
import app.camera2.OrientationHandler
import app.headset.MediaKeyTask
import app.imagecache.StatusColor
import logging.AppLog
import res.R
import app.settings.behavior.InjectionListener
import app.ui.AppServices
import dagger.hilt.android.AndroidEntryPoint
import provider.ValueProvider

import com.airbnb.lottie.d0_2
import com.google.android.material.color.f_2
import com.google.android.material.sidesheet.a_2
import com.seldezo.ui.ActionCallback
import com.seldezo.ui.CameraSurfaceView
import com.seldezo.ui.RotatingDrawable
import com.seldezo.ui.camera.cropping.CropImageView
import com.seldezo.ui.camera.cropping.CropScaleListener
import com.seldezo.ui.camera.cropping.GuidelinesMode
import com.seldezo.ui.getCameraParameters
import com.seldezo.ui.hasSystemFeature2
import com.seldezo.ui.hideSystemBars
import com.seldezo.ui.setCrossfadeRotation

/**
 * Handles capturing images.
 */
@AndroidEntryPoint
class CameraCaptureActivity : CameraActivity(), Camera.PictureCallback, MessageTarget, ActionCallback {

    /**
     * The set is read and changed inside a lock on the class in onCreate; while it is null, no
     * restored instance closes.
     */
    companion object {

        // Ids of activity instances that must close instead of being restored
        @JvmField
        var pendingInstanceIds: HashSet<String?>? = null
    }

    init {
        // Registers InjectionListener to run once the activity's context is available;
        // injectIfNeeded is guarded by the injected flag, so repeated calls inject only once.
        addOnContextAvailableListener(InjectionListener(this, 19))
    }

    /**
     * Created lazily in onPreviewStarted, only when the back camera reports face detection
     * support, and then added centred in cameraCaptureLayout.
     */
    @JvmField var faceIndicator: FaceIndicatorView? = null
    var zoomInButton: ImageButton? = null
    var zoomOutButton: ImageButton? = null
    var zoomLayout: LinearLayout? = null
    var counterContainer: View? = null
    var counterText: TextView? = null
    /**
     * Highest zoom step from the camera parameters, read in onPreviewStarted; applyZoom never
     * steps past it.
     */
    var maxZoom = 0
    var scaleDetector: ScaleGestureDetector? = null
    /**
     * True from onCreate until the end of the first onResume, so the first startCapture posts the
     * open after 75 ms instead of opening at once.
     */
    var startPending = false
    /**
     * focusArea and meteringArea are each the single entry of their list, so onTouchEvent only
     * replaces their rects and passes the same lists to the camera parameters.
     */
    var focusArea: Camera.Area? = null
    var focusAreas: ArrayList<Camera.Area>? = null
    var meteringArea: Camera.Area? = null
    var meteringAreas: ArrayList<Camera.Area>? = null
    /**
     * Position of the last ACTION_DOWN in view coordinates, used when the matching ACTION_UP
     * triggers tap-to-focus.
     */
    var touchX = 0f
    var touchY = 0f
    @JvmField var touchIndicator: TouchIndicatorView? = null
    /**
     * Inverse of the driver-to-view transform built in onPreviewStarted; calculateFocusRect uses
     * it to map view rectangles into the camera's -1000..1000 area coordinates.
     */
    var mMatrix: Matrix? = null
    @JvmField var uiHandler: WeakHandler? = null

    /** The UI handler under the name that the image picker host uses; null once destroyed. */
    val handler: WeakHandler?
        get() = uiHandler
    /**
     * Random id made on first creation and saved in onSaveInstanceState, so a restored instance
     * can be matched against pendingInstanceIds.
     */
    var instanceId: String? = null
    var orientationListener: OrientationHandler? = null
    /**
     * takePicture copies currentRotation into photoRotation, and handleCapturedBitmap rotates the
     * image by minus that value; lastRotation is the angle the icon animations were last started
     * toward.
     */
    @JvmField var currentRotation = 0
    var lastRotation = 0
    var photoRotation = 0
    /**
     * Derived in onCreate from the configuration orientation and display rotation; it chooses
     * layoutOrientation and is passed to CameraPreviewActivity.
     */
    @JvmField var naturallyLandscape = false
    /**
     * Holds at most one queued indicator rotation; a newer request overwrites the older one.
     */
    var pendingRotation: f_2? = null

    /** Set once finishWithResult has run, so it runs only once. */
    var finishing3 = false

    /** The focus handler that openCamera made for the open camera. */
    val focusController: FocusHandler
        get() = frameProcessor!!
    /**
     * CaptionCache key under which the current capture is stored; it starts from the cameraResult
     * extra and is replaced by a new token for each further image in a multi-image session.
     */
    var resultKey: String? = null
    /**
     * Set only while setupCropOverlay waits for a layout pass; it is removed once the overlay has
     * a size, or in onDestroy.
     */
    var layoutListener: LayoutListener? = null
    var captureSessionId: String? = null
    var touchHelper: CameraCaptureActionHost? = null
    var helperProvider: ValueProvider<*>? = null
    @JvmField var cropView: CropImageView? = null
    var cameraButton: ImageButton? = null
    @JvmField var flipButton: ImageButton? = null
    var flashButton: ImageButton? = null
    @JvmField var blackImageView: ImageView? = null
    var closeButton: ImageButton? = null
    var galleryButton: ImageButton? = null
    @JvmField var buttonsLayout: View? = null
    var injected = false
    @JvmField var profilePicture = false
    @JvmField var profileOnly = false
    /**
     * Flash setting as applyFlashMode reads it: 3 is on, 1 is off and any other value is auto; it
     * starts at 2.
     */
    var flashMode = 2
    @JvmField var flashAvailable = false
    /**
     * rotationLocked, startingCapture and paused each block rotateIndicators; onCameraPrepared
     * clears all three.
     */
    var rotationLocked = false
    /**
     * Set from takePicture until onPictureTaken finishes or the capture call throws; it blocks a
     * second shutter press, zoom steps and tap-to-focus.
     */
    var takingPicture = false
    var startingCapture = false
    /**
     * Stays true until onCameraPrepared checks for the auto flash mode and a large enough preview.
     */
    var autoFlashSupported = true
    /**
     * Set at the end of onPreviewStarted; takePicture, applyZoom and tap-to-focus do nothing while
     * it is false.
     */
    var previewReady = false
    var paused = false
    /**
     * From the returnValue extra: when true, returnResult gives the result key back to the caller
     * instead of opening CameraPreviewActivity.
     */
    var returnValue = false
    /**
     * Number of images allowed in one session; 1 sends a single shot straight to returnResult.
     */
    var maxImages = 1
    /**
     * Evaluated once when the instance is built, so it counts the images stored before this screen
     * opened, not the ones captured here.
     */
    val registeredImageSlots = CaptionCache.callListeners.size
    /**
     * In applyZoom, 1 steps the zoom in and 0 steps it out; any other value leaves the zoom
     * unchanged.
     */
    var zoomDirection = 1

    /**
     * The names that CameraCaptureClickListener uses: the zoom direction (1 zooms in, 0 out) and
     * its apply step, the capture in progress, the camera side, the face indicator, auto-flash
     * support and the button icons.
     */
    var captureMode: Int
        get() = zoomDirection
        set(value) {
            zoomDirection = value
        }

    fun applyCaptureMode() = applyZoom()

    /** The permission that the capture screen needs to open the camera. */
    val permissions: List<String>
        get() = listOf(android.Manifest.permission.CAMERA)

    /** State 0 starts capturing again, as when the screen resumes. */
    fun setState(state: Int) {
        // Any state other than 0 is ignored.
        if (state == 0) startCapture()
    }

    val capturing: Boolean
        get() = takingPicture

    var backCamera: Boolean
        get() = openBackCamera
        set(value) {
            openBackCamera = value
        }

    val faceIndicatorView: FaceIndicatorView?
        get() = faceIndicator

    val flashSupported: Boolean
        get() = autoFlashSupported

    fun updateControls() = updateButtonIcons()

    /** The counter tap ends capturing and hands the stored images on. */
    fun finishCapture() = returnResult()

    /** True when this screen was opened to add to images that were already stored. */
    val reviewing: Boolean
        get() = registeredImageSlots != 0

    /** The index of the last image that was stored before this screen opened. */
    val imageIndex: Int
        get() = registeredImageSlots - 1

    /** Closes the screen with the given result; 0 discards the images stored under this key. */
    fun discardImage(result: Int) = finishWithResult(result)

    /** The camera is open and its preview is ready for a flip. */
    var cameraReady: Boolean
        get() = previewReady
        set(value) {
            previewReady = value
        }

    /** True once the screen is finishing. */
    val stopping: Boolean
        get() = finishing3 || isFinishing

    /** Set while the camera is flipped to the other side. */
    var flipping = false

    /** Set when the gallery was opened from this screen. */
    var openedGallery = false

    /** Chooses the camera side that the next open uses, and updates the buttons for it. */
    fun selectCamera(back: Boolean) {
        // Only records the side and refreshes the icons; the camera is not reopened here.
        openBackCamera = back
        updateButtonIcons()
    }

    /** Opens the camera on the chosen side; a delay in milliseconds posts the open. */
    fun openCamera(surface: CameraSurfaceView?, delay: Int) {
        // A null surface first ensures that the preview view exists. With a delay, the open is
        // posted as CameraUiUpdater code 1, the same task that startCapture posts on the first
        // resume.
        if (surface == null) ensureCameraSurface()
        if (delay > 0) mainHandler.runDelayed(CameraUiUpdater(this, 1), delay.toLong()) else openCamera(openBackCamera)
    }

    /** The layout of the controls: landscape on devices whose natural orientation is landscape. */
    val layoutOrientation: camerapreview.LayoutOrientation
        get() = if (naturallyLandscape) camerapreview.LayoutOrientation.LANDSCAPE else camerapreview.LayoutOrientation.PORTRAIT

    /** The current display rotation in degrees. */
    val orientation: Int
        get() = currentRotation

    /** Images picked from the gallery are for the profile picture. */
    val uploadMode: Boolean
        get() = profilePicture
    /**
     * Set by applyZoom and cleared on each ACTION_DOWN, so a touch sequence that zoomed does not
     * also trigger tap-to-focus.
     */
    var zoomed = false
    /**
     * Computed in onPreviewStarted; it is false while face detection is running.
     */
    var tapToFocusSupported = false
    /**
     * True while an indicator rotation is running; onAction clears it and plays any queued
     * rotation.
     */
    var rotationInitialized = false
    /**
     * Sharpness value that applyFlashMode writes; -1 means it has not been derived yet.
     */
    var sharpness = -1

    override fun injectIfNeeded() {
        // The flag keeps a second call from injecting again.
        if (!injected) {
            injected = true
            (generatedComponent() as CameraCaptureInjector).inject(this)
        }
    }

    override fun applyWindowBackground(window: Window, view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The bottom inset is not passed on to applyWindowInsets.
        applyWindowInsets(window, view, left, top, right)
    }

    override fun onCameraOpenFailed() {
        // Finishing with the failure result also clears this capture's CaptionCache entries.
        super.onCameraOpenFailed()
        finishWithResult(R.id.result_camera_failed)
    }

    override fun onCameraPrepared() {
        // Without parameters nothing can be configured, so the screen closes with the failure
        // result.
        val parameters = getCameraParameters(cameraController!!.camera)
        if (parameters == null) {
            finishWithResult(R.id.result_camera_failed)
            return
        }
        val supportedFlashModes = parameters.supportedFlashModes
        // Auto flash needs the "auto" mode and a preview that isPreviewTooSmall accepts; a
        // too-small preview is captured through takeFakePicture instead.
        autoFlashSupported = supportedFlashModes != null && supportedFlashModes.contains("auto") && !cameraController!!.isPreviewTooSmall()
        // When auto is unavailable but was selected, the expression yields 1 because flashMode is
        // 2, and applyFlashMode sets 1 as off.
        if (!autoFlashSupported && flashMode == 2) {
            flashMode = if (flashMode == 1) 3 else 1
            updateButtonIcons()
        }
        updateFlashButton()
        // The open has finished, so rotations and further startCapture calls are allowed again.
        startingCapture = false
        val previewSize = parameters.previewSize
        previewSurface!!.setPreviewSize(Point(previewSize.width, previewSize.height))
        applyFlashMode()
        rotationLocked = false
        // Replays the current rotation with zero duration so the icons match the device at once.
        rotateIndicators(currentRotation, 0)
        paused = false
        // onPause disabled the listener; it is turned back on only once the camera is prepared.
        orientationListener!!.enable()
    }

    override fun onPreviewStarted() {
        // Builds the driver-to-view transform: area coordinates -1000..1000 are rotated by the
        // display orientation, scaled by size/2000 and shifted to the view centre, so on a
        // 1080-wide view x = 1000 maps to 540 + 540 = 1080. The inverse goes into mMatrix.
        val matrix = Matrix()
        matrix.postRotate(cameraController!!.displayOrientation.toFloat())
        matrix.postScale(previewSurface!!.width / 2000.0f, previewSurface!!.height / 2000.0f)
        matrix.postTranslate(previewSurface!!.width / 2.0f, previewSurface!!.height / 2.0f)
        matrix.invert(mMatrix)
        // The black cover stays while the open failed or the screen is closing.
        if (!openFailed && !finishing3) {
            blackImageView?.visibility = View.INVISIBLE
        }
        val parameters = getCameraParameters(cameraController!!.camera)
        val zoomSupported = if (parameters != null && parameters.isZoomSupported) {
            maxZoom = parameters.maxZoom
            true
        } else {
            false
        }
        // The zoom buttons appear only when the camera supports zoom and a view in the window
        // holds focus.
        if (zoomSupported && currentFocus != null) {
            val color = StatusColor.WHITE_WITH_SHADOW
            a_2.W(zoomInButton, "ic_magnify_plus_outline", color, 0)
            a_2.W(zoomOutButton, "ic_magnify_minus_outline", color, 0)
            zoomLayout!!.visibility = View.VISIBLE
        } else {
            zoomLayout!!.visibility = View.INVISIBLE
        }
        // The front camera, missing parameters or no face support use the ordinary focus mode;
        // otherwise focus follows detected faces on the back camera.
        if (cameraController!!.usingFrontCamera || parameters == null || parameters.maxNumDetectedFaces <= 0) {
            focusController.applyFocusMode()
        } else {
            var faceIndicator = faceIndicator
            if (faceIndicator == null) {
                // Created on first use, hidden, and centred at wrap-content size in
                // cameraCaptureLayout.
                val faceIndicator2 = FaceIndicatorView(this).apply { visibility = View.INVISIBLE }
                this.faceIndicator = faceIndicator2
                faceIndicator = faceIndicator2

                val cameraCaptureLayout = findViewById<RelativeLayout>(R.id.cameraCaptureLayout)
                val layoutParams = RelativeLayout.LayoutParams(-2, -2)
                layoutParams.addRule(13)
                cameraCaptureLayout.addView(faceIndicator2, layoutParams)
            }
            // The indicator gets the same display orientation and preview size that the focus
            // matrix uses, with setMirror given !usingFrontCamera.
            faceIndicator.setDisplayOrientation(cameraController!!.displayOrientation)
            faceIndicator.setPreviewViewWidth(previewSurface!!.width)
            faceIndicator.setPreviewViewHeight(previewSurface!!.height)
            faceIndicator.setMirror(!cameraController!!.usingFrontCamera)
            val faceListener = CameraFaceListener(this)
            AppLog.logInfo("(CAMERA) Use face detection for focusing")
            val focusTracker = focusController.cameraHolder

            val camera = focusTracker.camera
            if (camera != null && focusTracker.autoFocusSupported) {
                // startFaceDetection can throw IllegalArgumentException or RuntimeException; in
                // either case faceDetectionRunning is not set here.
                try {
                    camera.startFaceDetection()
                    camera.setFaceDetectionListener(faceListener)
                    focusTracker.faceDetectionRunning = true
                } catch (e: IllegalArgumentException) {
                    AppLog.logError("(QR) Tried to start face detection but it is unsupported", e)
                } catch (e2: RuntimeException) {
                    AppLog.logError("(QR) Tried to start face detection but it either failed or is already running", e2)
                }
            }
            // Falls back to the ordinary focus mode whenever face detection is not running.
            if (!focusTracker.faceDetectionRunning) {
                AppLog.logDebug("(CAMERA) Face detection failed, attempting normal auto focus")
                focusController.applyFocusMode()
            }
        }
        val supportedFocusModes = if (parameters != null) parameters.supportedFocusModes else null
        // Tap-to-focus needs face detection off, the auto focus mode and at least one focus area.
        tapToFocusSupported = !cameraController!!.faceDetectionRunning && supportedFocusModes != null && supportedFocusModes.contains("auto") && parameters!!.maxNumFocusAreas >= 1
        // Set last so that the shutter, zoom and touch focus act only after everything above is
        // configured.
        previewReady = true
    }

    fun finishWithResult(result: Int) {
        // Runs only once; later calls do nothing, whatever result they pass.
        if (finishing3) {
            return
        }
        finishing3 = true
        // Only a discard (0) or a camera failure drops this capture's CaptionCache entries and
        // calls notifyCameraResult for the key. Other results, such as result_image_taken or -1,
        // keep the entries for whoever reads the key.
        if (result == 0 || result == R.id.result_camera_failed) {
            val key = resultKey
            // All four cache steps run under the CaptionCache class lock, so they happen together
            // with respect to other code using that lock.
            synchronized(CaptionCache::class.java) {
                CaptionCache.callListeners.remove(key)
                CaptionCache.captionTexts.remove(key)
                CaptionCache.pendingResults.remove(key)
                CaptionCache.notifyCameraResult(key)
            }
        }
        finish()
    }

    /**
     * Centres a square of 300 × scale view pixels on the touch, clamps it inside the view and maps
     * it through mMatrix into camera area coordinates. Example: x = 100, y = 50 and scale 1 give
     * size 300 and half 150; left -50 is clamped to 0 and top -100 to 0, so the view square is
     * 0,0..300,300 before mapping.
     */
    fun calculateFocusRect(x: Int, y: Int, scale: Float, width: Int, height: Int): Rect {
        val size = (300 * scale).toInt()
        val half = size / 2
        var left = x - half
        val maxLeft = width - size
        if (left > maxLeft) {
            left = maxLeft
        } else if (left < 0) {
            left = 0
        }
        var top = y - half
        val maxTop = height - size
        if (top > maxTop) {
            top = maxTop
        } else if (top < 0) {
            top = 0
        }
        val rectF = RectF(left.toFloat(), top.toFloat(), (left + size).toFloat(), (top + size).toFloat())
        // mapRect stores the bounding box of the mapped corners, so the result stays axis-aligned
        // after rotation.
        mMatrix!!.mapRect(rectF)
        return Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom))
    }

    /**
     * With pending true, the rotation only replaces the single queued slot; with false, the queued
     * rotation, if any, is taken out and played through rotateIndicators.
     */
    fun queueRotation(rotation: Int, duration: Int, pending: Boolean) {
        if (pending) {
            val holder = f_2(4)
            holder.b = rotation
            holder.c = duration
            pendingRotation = holder
        } else {
            val holder = pendingRotation
            if (holder != null) {
                val queuedRotation = holder.b
                val queuedDuration = holder.c
                // Cleared before playing, so a request that rotateIndicators queues during the
                // call is not wiped.
                pendingRotation = null
                rotateIndicators(queuedRotation, queuedDuration)
            }
        }
    }

    /**
     * Shows the crop overlay as a locked square cropper with results of at most 640 × 640, bounded
     * by the content size. Until the overlay has a size, one LayoutListener waits on the content
     * view's layout.
     */
    fun setupCropOverlay() {
        val cropOverlayView = cropView ?: return
        val content = findViewById<View>(android.R.id.content)
        cropOverlayView.visibility = View.VISIBLE
        val width = cropOverlayView.width
        val height = cropOverlayView.height
        if (width > 0 && height > 0) {
            // Gives the overlay an ALPHA_8 image of its own size.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
            cropOverlayView.setImageBitmap(bitmap)
        }
        cropOverlayView.setAspectRatio(1, 1)
        cropOverlayView.setMaxCropResultSize(640, 640)
        cropOverlayView.setGuidelines(GuidelinesMode.OFF)
        cropOverlayView.setLocked(true)
        cropOverlayView.setEnabled(false)
        val contentWidth = content.width
        val contentHeight = content.height
        if (contentWidth > 0 && contentHeight > 0) {
            cropOverlayView.setMaxWidth(contentWidth)
            cropOverlayView.setMaxHeight(contentHeight)
        }
        // Once sized, any waiting listener is removed, and the bitmap is set if it is still
        // missing.
        if (width > 0 && height > 0) {
            val listener = layoutListener
            if (listener != null) {
                @Suppress("DEPRECATION")
                findViewById<View>(android.R.id.content).viewTreeObserver.removeGlobalOnLayoutListener(listener)
                layoutListener = null
            }
            if (cropOverlayView.bitmap == null) {
                cropOverlayView.setImageBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8))
            }
            return
        }
        // Only one listener is registered at a time.
        if (layoutListener != null) {
            return
        }
        val listener = LayoutListener(this)
        layoutListener = listener
        content.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Receives the JPEG from takePicture or takeFakePicture, decodes it to about screen width,
     * corrects its orientation and passes it to handleCapturedBitmap. Empty data, a failed decode
     * or running out of memory are handled as a camera failure.
     */
    @Suppress("DEPRECATION")
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        if (finishing3) {
            return
        }
        AppLog.logInfo("(CAMERA) Took picture")
        if (data != null && data.isNotEmpty()) {
            val widthPixels = resources.displayMetrics.widthPixels
            val heightPixels = resources.displayMetrics.heightPixels
            val options = BitmapFactory.Options()
            // The first decode pass reads only the dimensions.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(data, 0, data.size, options)
            val outHeight = options.outHeight
            val outWidth = options.outWidth
            var sampleSize = 1
            // Doubles the sample size while both half dimensions stay above the screen. Example: a
            // 4160 × 3120 JPEG on a 720 × 1280 screen gives halves 2080 and 1560, both larger at
            // sampleSize 1, so it becomes 2; at 2 the height half 780 is below 1280 and the loop
            // stops.
            if (outHeight > heightPixels || outWidth > widthPixels) {
                val halfHeight = outHeight / 2
                val halfWidth = outWidth / 2
                while (halfHeight / sampleSize > heightPixels && halfWidth / sampleSize > widthPixels) {
                    sampleSize *= 2
                }
            }
            options.inSampleSize = sampleSize
            options.inScaled = true
            // Density scaling then resizes to the screen width: the sampled width outWidth /
            // sampleSize is multiplied by widthPixels × sampleSize / outWidth, so 4160 / 2 × 1440
            // / 4160 = 720.
            options.inDensity = options.outWidth
            options.inTargetDensity = widthPixels * sampleSize
            options.inJustDecodeBounds = false
            // inPurgeable and inInputShareable are deprecated options that newer platforms ignore.
            options.inPurgeable = true
            options.inInputShareable = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            try {
                var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                if (bitmap != null) {
                    val matrix = Matrix()
                    val controller = cameraController!!
                    // Front camera frames are rotated by the display orientation; back camera
                    // frames are rotated the opposite way and flipped vertically.
                    if (controller.usingFrontCamera) {
                        matrix.postRotate(controller.displayOrientation.toFloat())
                    } else {
                        matrix.postRotate((360 - controller.displayOrientation).toFloat())
                        matrix.preScale(1.0f, -1.0f)
                    }
                    val transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    // The source is recycled only when createBitmap made a new bitmap.
                    if (transformed != null && bitmap !== transformed) {
                        bitmap.recycle()
                        bitmap = transformed
                    }
                    handleCapturedBitmap(bitmap, true)
                } else {
                    AppLog.logDebug("(CAMERA) Taken camera picture couldn't be decoded. Use system camera instead.")
                    onCameraOpenFailed()
                }
            } catch (e: OutOfMemoryError) {
                AppLog.logDebug("(CAMERA) There wasn't enough memory to decode the data array into a bitmap. Use system camera instead.")
                onCameraOpenFailed()
            }
        } else {
            AppLog.logDebug("(CAMERA) There wasn't enough memory to allocate the data array. Use system camera instead.")
            onCameraOpenFailed()
        }
        // Reached after every outcome except the early return, so the shutter works again.
        takingPicture = false
        cameraButton!!.isEnabled = true
    }

    /**
     * Crops a profile picture, undoes photoRotation, stores the result under resultKey, then
     * either restarts capture for the next image or goes to returnResult. With confirmed false,
     * cropping, rotation and storing are skipped.
     */
    fun handleCapturedBitmap(bitmap: Bitmap, confirmed: Boolean) {
        var originalBitmap = bitmap
        setCrossfadeRotation(this)
        if (profilePicture) {
            // A profile picture goes through the realCropper view, set square, at most 640 × 640,
            // without guidelines, locked and bounded by the content size.
            val cropImageView = findViewById<CropImageView>(R.id.realCropper)
            cropImageView.setImageBitmap(originalBitmap)
            cropImageView.setAspectRatio(1, 1)
            cropImageView.setMaxCropResultSize(640, 640)
            cropImageView.setGuidelines(GuidelinesMode.OFF)
            val content = findViewById<View>(android.R.id.content)
            cropImageView.setLocked(true)
            cropImageView.setMaxHeight(content.height)
            cropImageView.setMaxWidth(content.width)
            if (confirmed) {
                val cropped = cropImageView.cropBitmap(originalBitmap, cropImageView)
                if (cropped != null) {
                    AppLog.logInfo("(CAMERA) Cropped image")
                    originalBitmap = cropped
                } else {
                    AppLog.logDebug("(CAMERA) Cropped bitmap was null!")
                }
            }
        }
        if (confirmed) {
            val matrix = Matrix()
            // Rotates by minus the rotation frozen in takePicture, so a shot taken at 90 is turned
            // by -90.
            matrix.postRotate(-photoRotation.toFloat())
            try {
                val createBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                if (createBitmap !== originalBitmap) {
                    originalBitmap.recycle()
                }
                originalBitmap = createBitmap
            } catch (t: Throwable) {
                AppLog.logError("(CAMERA) Error rotating bitmap", t)
            }
            CaptionCache.setCallListener(resultKey, CameraResult(originalBitmap, confirmed))
        }

        val max = maxImages
        // Continues only when several images are allowed, the limit is not yet reached, images
        // were stored before opening and this image was confirmed. Example: maxImages 3 with one
        // image stored beforehand continues at a count of 2 and returns at 3.
        if (max != 1 && max != CaptionCache.callListeners.size && registeredImageSlots != 0 && confirmed) {
            updateImageCounter()
            // Each further image gets a new cache key before capture restarts.
            resultKey = CaptionCache.getCryptoToken()
            startCapture()
        } else {
            returnResult()
        }
    }

    /** Shows the progress dialog while visible is true and closes it otherwise. */
    fun setProgressVisible(visible: Boolean) {
        if (visible) showProgress(null, null, null) else hideProgress()
    }

    /**
     * Creates the preview surface once, full size and centred, at index 0, so it is drawn beneath
     * the other children of cameraCaptureLayout.
     */
    fun ensureCameraSurface() {
        if (previewSurface == null) {
            previewSurface = CameraSurfaceView(this)
            val cameraCaptureLayout = findViewById<RelativeLayout>(R.id.cameraCaptureLayout)
            val layoutParams = RelativeLayout.LayoutParams(-1, -1)
            layoutParams.addRule(13)
            cameraCaptureLayout.addView(previewSurface, 0, layoutParams)
        }
    }

    fun returnResult() {
        // Uses the current key if it holds an image; otherwise it reduces all stored keys with
        // LastValueOperator, giving null when none are stored.
        val str: String? = if (CaptionCache.getCallListener(resultKey) != null) {
            resultKey
        } else {
            CaptionCache.callListeners.keys.stream().reduce(LastValueOperator()).orElse(null)
        }
        // With returnValue, the key goes back to the caller with result -1 (RESULT_OK).
        if (returnValue) {
            val intent = Intent()
            intent.putExtra("cameraResult", str)
            setResult(-1, intent)
            finishWithResult(R.id.result_image_taken)
            return
        }
        // Otherwise the camera is stopped and CameraPreviewActivity starts without a transition
        // animation (flag 65536), carrying the capture settings. This screen then finishes with
        // result_image_taken, which keeps the cache entries.
        stopCamera()
        val intent2 = Intent(this, CameraPreviewActivity::class.java)
        intent2.addFlags(65536)
        intent2.putExtra("photoRotation", photoRotation)
        intent2.putExtra("naturallyLandscape", naturallyLandscape)
        intent2.putExtra("profilePicture", profilePicture)
        intent2.putExtra("backCamera", openBackCamera)
        intent2.putExtra("cameraResult", str)
        intent2.putExtra("profileOnly", profileOnly)
        intent2.putExtra("maxImages", maxImages)
        intent2.putExtra("captureSessionId", captureSessionId)
        startActivityForResultWithOptions(intent2, 46, null)
        finishWithResult(R.id.result_image_taken)
    }

    /**
     * After a failed open, it only resumes the orientation listener. Otherwise startingCapture
     * blocks reentry until onCameraPrepared clears it; on the first resume the open is posted
     * after 75 ms while the activity is active, and later calls open at once.
     */
    fun startCapture() {
        if (openFailed) {
            paused = false
            orientationListener!!.enable()
        } else if (!startingCapture) {
            startingCapture = true
            if (startPending) {
                if (isActive()) {
                    mainHandler.runDelayed(CameraUiUpdater(this, 1), 75)
                }
            } else {
                ensureCameraSurface()
                openCamera(openBackCamera)
            }
        }
    }

    /**
     * Moves the zoom one step in zoomDirection within 0..maxZoom, only while the preview is ready
     * and no picture is being taken; errors from setParameters are ignored. Example: zoom 5 with
     * maxZoom 5 and direction 1 stays at 5.
     */
    fun applyZoom() {
        val controller = cameraController
        if (controller != null && previewReady && !takingPicture) {
            val camera = controller.camera ?: return
            val parameters = getCameraParameters(camera) ?: return
            zoomed = true
            var zoom = parameters.zoom
            val direction = zoomDirection
            if (direction == 1) {
                if (zoom < maxZoom) {
                    zoom++
                }
            } else if (direction == 0 && zoom > 0) {
                zoom--
            }
            parameters.zoom = zoom
            try {
                cameraController!!.camera!!.setParameters(parameters)
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Below API 30, back closes only when this is the task root; from API 30 on, back always
     * closes. Both close with 0, which discards this capture's cache entries.
     */
    override fun handleBack() {
        if (Build.VERSION.SDK_INT < 30) {
            if (isTaskRoot) {
                finishWithResult(0)
            }
        } else {
            finishWithResult(0)
        }
    }

    /**
     * Animates the five button icons and the counter from lastRotation to the new angle. While an
     * animation is running, a new request is queued instead; nothing happens while rotation is
     * locked, capture is starting or the screen is paused.
     */
    fun rotateIndicators(rotation: Int, duration: Int) {
        if (rotationInitialized) {
            if (!rotationLocked && !startingCapture && !paused) {
                queueRotation(rotation, duration, true)
            }
            return
        }
        if (!rotationLocked && !startingCapture && !paused) {
            rotationInitialized = true
            val previous = lastRotation
            // A 270-degree jump becomes a 90-degree turn: from 270 to 0 the target is 360, and
            // from 0 to 270 it is -90. lastRotation still records the requested rotation, not the
            // target.
            val difference = if (rotation >= previous) rotation - previous else previous - rotation
            val target = if (difference == 270) {
                if (rotation == 0) 360 else previous - 90
            } else {
                rotation
            }
            val fromDegrees = previous.toFloat()
            val toDegrees = target.toFloat()
            // One frame per 20 ms: 300 ms gives 15 frames, and a duration under 20 gives 0 frames.
            val frames = duration / 20
            // Each icon reuses its RotatingDrawable if it already has one; otherwise it is wrapped
            // in a new one.
            val drawable = cameraButton!!.drawable
            if (drawable is RotatingDrawable) {
                drawable.setRange(fromDegrees, toDegrees, duration.toLong(), frames)
                drawable.start()
            } else if (drawable != null) {
                val rotatingDrawable = RotatingDrawable(drawable, fromDegrees, toDegrees, frames, duration)
                cameraButton!!.setImageDrawable(rotatingDrawable)
                rotatingDrawable.start()
            }
            val drawable2 = galleryButton!!.drawable
            val rotatingDrawable2: RotatingDrawable
            if (drawable2 is RotatingDrawable) {
                rotatingDrawable2 = drawable2
                rotatingDrawable2.setRange(fromDegrees, toDegrees, duration.toLong(), frames)
            } else {
                rotatingDrawable2 = RotatingDrawable(drawable2, fromDegrees, toDegrees, frames, duration)
                galleryButton!!.setImageDrawable(rotatingDrawable2)
            }
            rotatingDrawable2.start()
            val drawable3 = flashButton!!.drawable
            val rotatingDrawable3: RotatingDrawable
            if (drawable3 is RotatingDrawable) {
                rotatingDrawable3 = drawable3
                rotatingDrawable3.setRange(fromDegrees, toDegrees, duration.toLong(), frames)
            } else {
                rotatingDrawable3 = RotatingDrawable(drawable3, fromDegrees, toDegrees, frames, duration)
                flashButton!!.setImageDrawable(rotatingDrawable3)
            }
            rotatingDrawable3.start()
            val drawable4 = flipButton!!.drawable
            val rotatingDrawable4: RotatingDrawable
            if (drawable4 is RotatingDrawable) {
                rotatingDrawable4 = drawable4
                rotatingDrawable4.setRange(fromDegrees, toDegrees, duration.toLong(), frames)
            } else {
                rotatingDrawable4 = RotatingDrawable(drawable4, fromDegrees, toDegrees, frames, duration)
                flipButton!!.setImageDrawable(rotatingDrawable4)
            }
            rotatingDrawable4.start()
            val drawable5 = closeButton!!.drawable
            if (drawable5 is RotatingDrawable) {
                drawable5.setRange(fromDegrees, toDegrees, duration.toLong(), frames)
                drawable5.start()
            } else {
                // The close button's drawable is built field by field with this activity as its
                // listener, and frameDuration avoids dividing by zero frames.
                val rotatingDrawable6 = RotatingDrawable().apply {
                    alphaValue = 255
                    wrappedDrawable = drawable5
                    fromAngle = fromDegrees
                    toAngle = toDegrees
                    frameCount = frames
                    frameDuration = if (frames > 0) duration.toLong() / frames else 0L
                    listener = this@CameraCaptureActivity
                    resetRotation()
                }
                closeButton!!.setImageDrawable(rotatingDrawable6)
                rotatingDrawable6.start()
            }

            // The counter is a view, not a drawable, so it turns with a RotateAnimation about its
            // centre and keeps the end angle.
            val animation: Animation = RotateAnimation(fromDegrees, toDegrees, 1, 0.5f, 1, 0.5f)
            animation.setDuration(duration.toLong())
            animation.setFillAfter(true)
            animation.setInterpolator(LinearInterpolator())
            counterContainer!!.startAnimation(animation)
            lastRotation = rotation
        }
    }

    /**
     * Clears the running flag and plays the queued rotation, if any.
     */
    override fun onAction() {
        rotationInitialized = false
        queueRotation(0, 0, false)
    }

    /**
     * Runs only when flashAvailable is set. It hides the button, then shows it when the device has
     * a flash and the camera offers more than just "off". Example: the modes ["off"] keep it
     * hidden, while ["off", "torch"] show it.
     */
    fun updateFlashButton() {
        if (!flashAvailable) {
            return
        }
        flashButton!!.visibility = View.INVISIBLE
        val controller = cameraController ?: return
        val camera = controller.camera ?: return
        val parameters = getCameraParameters(camera) ?: return
        val hasFlash = hasSystemFeature2(applicationContext, "android.hardware.camera.flash")
        val supportedFlashModes = parameters.supportedFlashModes
        if (hasFlash && supportedFlashModes != null && supportedFlashModes.isNotEmpty() && (supportedFlashModes.size != 1 || supportedFlashModes[0] != "off")) {
            flashButton!!.visibility = View.VISIBLE
            // Replays the current rotation so the newly shown icon matches the others.
            rotateIndicators(currentRotation, 0)
        }
    }

    /**
     * Used when the preview is too small for takePicture. With flash mode 3 and torch available,
     * it lights the torch and posts MediaKeyTask with the previous flash mode after 1000 ms;
     * otherwise it encodes the current preview frame and calls onPictureTaken directly.
     */
    fun takeFakePicture() {
        val camera = cameraController!!.camera
        val parameters = getCameraParameters(camera)
        if (flashMode == 3 && parameters != null && parameters.supportedFlashModes.contains("torch")) {
            AppLog.logInfo("(CAMERA) Faking picture with flash")
            val previousFlashMode = parameters.flashMode
            parameters.setFlashMode("torch")
            camera!!.setParameters(parameters)
            mainHandler.runDelayed(MediaKeyTask(10, this, previousFlashMode), 1000)
        } else {
            AppLog.logInfo("(CAMERA) Faking picture without flash")
            onPictureTaken(getPreviewJpeg(), camera)
        }
    }

    /**
     * Ignored while closing, while a picture is in progress or before the preview is ready. The
     * button is disabled and the rotation frozen into photoRotation before capture; if starting
     * the capture throws, both are reset.
     */
    fun takePicture() {
        if (finishing3 || takingPicture || !previewReady) {
            return
        }
        takingPicture = true
        cameraButton!!.isEnabled = false
        photoRotation = currentRotation
        try {
            openFailed = false
            AppLog.logInfo("(CAMERA) Taking picture...")
            if (cameraController!!.isPreviewTooSmall()) {
                takeFakePicture()
            } else {
                AppLog.logInfo("(CAMERA) Taking normal picture")
                // The JPEG comes back through onPictureTaken because this activity is passed as
                // the callback.
                cameraController!!.camera?.takePicture(null, null, this)
            }
        } catch (t: Throwable) {
            AppLog.logError("(CAMERA) Take picture failed", t)
            takingPicture = false
            cameraButton!!.isEnabled = true
        }
    }

    /**
     * Encodes frameBuffer as an NV21 frame of the current preview size into a quality-100 JPEG;
     * returns null when the camera or its parameters are missing.
     */
    fun getPreviewJpeg(): ByteArray? {
        val camera = cameraController!!.camera ?: return null
        val size = getCameraParameters(camera)?.previewSize ?: return null
        val yuvImage = YuvImage(frameBuffer, ImageFormat.NV21, size.width, size.height, null)
        val byteArrayOutputStream = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, size.width, size.height), 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Sets all five button icons in one colour. The flash icon follows d0_2.a(flashMode): 0 shows
     * off, 2 shows on and any other value shows auto.
     */
    fun updateButtonIcons() {
        val color = StatusColor.WHITE_WITH_SHADOW
        a_2.W(cameraButton, "ic_camera_shutter", color, 0)
        a_2.W(galleryButton, "ic_gallery", color, 0)
        a_2.W(closeButton, "ic_cancel", color, 0)
        a_2.W(flipButton, "ic_switch_camera", color, 0)
        val a = d0_2.a(flashMode)
        var str = "ic_camera_flash_off"
        if (a != 0) {
            str = if (a != 2) "ic_camera_flash_auto" else "ic_camera_flash_on"
        }
        a_2.W(flashButton, str, color, 0)
    }

    /**
     * Writes the flash mode and a sharpness value to the camera, but only while the flash button
     * is visible; any error is swallowed.
     */
    fun applyFlashMode() {
        if (flashButton!!.visibility != View.VISIBLE) {
            return
        }
        try {
            val camera = cameraController!!.camera
            val parameters = getCameraParameters(camera) ?: return
            when (flashMode) {
                3 -> parameters.setFlashMode("on")
                1 -> parameters.setFlashMode("off")
                else -> parameters.setFlashMode("auto")
            }
            // Sharpness is derived once and then reused. Example: sharpness 30 and min-sharpness 0
            // give (30 + 0) / 4 = 7; values that fail to parse fall back to min-sharpness.
            if (sharpness >= 0) {
                parameters.set("sharpness", sharpness.toString())
            } else if (parameters.get("sharpness") != null && parameters.get("min-sharpness") != null) {
                try {
                    val parseInt = Integer.parseInt(parameters.get("sharpness"))
                    val parseInt2 = Integer.parseInt(parameters.get("min-sharpness"))
                    sharpness = (parseInt + parseInt2) / 4
                    parameters.set("sharpness", sharpness.toString())
                } catch (ignored: NumberFormatException) {
                    parameters.set("sharpness", parameters.get("min-sharpness"))
                }
            }
            camera!!.setParameters(parameters)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Hidden for single-image sessions or when nothing is stored; otherwise it shows the number of
     * images in the cache.
     */
    fun updateImageCounter() {
        val size = CaptionCache.callListeners.size
        if (size == 0 || maxImages == 1) {
            counterContainer!!.visibility = View.GONE
        } else {
            counterContainer!!.visibility = View.VISIBLE
            counterText!!.text = size.toString()
        }
    }

    /**
     * Messages sent to this target are ignored.
     */
    override fun dispatchMessage(message: Message) {
        // no-op
    }

    override fun postRunnable(runnable: Runnable?) {
        // no-op
    }

    override fun finish() {
        super.finish()
        AppLog.logInfo("(CAMERA) CameraCaptureActivity finishing")
    }

    /**
     * Keeps the screen on (flag 128 is FLAG_KEEP_SCREEN_ON) before the base class creates the
     * window content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(128)
        super.onCreate(savedInstanceState)
        hideSystemBars(this)
        // A fresh start gets a new id; a restored instance reuses its saved one.
        if (savedInstanceState == null) {
            instanceId = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
            AppLog.logInfo("(CAMERA) CameraCaptureActivity opening")
        } else {
            instanceId = savedInstanceState.getString("id", null)
            // A restored instance whose id is in pendingInstanceIds finishes instead of rebuilding.
            // The id is removed so it is consumed only once.
            synchronized(CameraCaptureActivity::class.java) {
                val ids = pendingInstanceIds
                if (ids != null && ids.remove(instanceId)) {
                    finish()
                    return
                }
            }
        }
        // Intent extras set the session: profile mode, whether to return a value, the image limit,
        // the session id and the cache key. backCamera defaults to the back side unless this is a
        // profile picture.
        setContentView(R.layout.activity_camera_capture)
        profilePicture = intent.getBooleanExtra("profilePicture", false)
        profileOnly = intent.getBooleanExtra("profileOnly", false)
        returnValue = intent.getBooleanExtra("returnValue", false)
        maxImages = intent.getIntExtra("maxImages", 1)
        captureSessionId = intent.getStringExtra("captureSessionId")
        resultKey = intent.getStringExtra("cameraResult")
        openBackCamera = intent.getBooleanExtra("backCamera", !profilePicture)
        blackImageView = findViewById(R.id.blackImageView)
        cropView = findViewById(R.id.cropOverlayView)
        touchIndicator = findViewById(R.id.touchIndicatorView)
        val buttons = findViewById<View>(R.id.buttons)
        buttonsLayout = buttons
        cameraButton = buttons.findViewById(R.id.cameraButton)
        flipButton = buttons.findViewById(R.id.flipButton)
        flashButton = buttons.findViewById(R.id.flashToggleButton)
        closeButton = buttons.findViewById(R.id.cameraCloseButton)
        galleryButton = buttons.findViewById(R.id.cameraGalleryButton)
        val zoom = findViewById<LinearLayout>(R.id.zoomLayout)
        zoomLayout = zoom
        zoomInButton = zoom.findViewById(R.id.zoomInButton)
        zoomOutButton = zoom.findViewById(R.id.zoomOutButton)
        counterContainer = findViewById(R.id.cameraImageCounterContainer)
        counterText = findViewById(R.id.cameraImageCounter)
        // Tapping the counter uses listener code 0; the buttons below use codes 1 to 7.
        counterContainer!!.setOnClickListener(CameraCaptureClickListener(this, 0))
        updateImageCounter()
        uiHandler = WeakHandler(this)
        val orientation = resources.configuration.orientation
        val windowManager = getSystemService("window") as WindowManager?
        @Suppress("DEPRECATION")
        val rotation = if (windowManager != null) windowManager.defaultDisplay.rotation else 0
        // Landscape (2) at rotation 0 or 180 (0 or 2), or portrait (1) at rotation 90 or 270 (1 or
        // 3), means the device is landscape in its natural orientation. A tablet held normally
        // gives orientation 2 and rotation 0, so true.
        naturallyLandscape = (orientation == 2 && (rotation == 0 || rotation == 2)) || (orientation == 1 && (rotation == 1 || rotation == 3))
        val listener = OrientationHandler(this, this)
        orientationListener = listener
        listener.enable()
        // Weight 1000 is the highest weight a camera area can have; the rects are filled in on
        // each tap.
        val area = Camera.Area(Rect(), 1000)
        focusArea = area
        focusAreas = arrayListOf(area)
        val area2 = Camera.Area(Rect(), 1000)
        meteringArea = area2
        meteringAreas = arrayListOf(area2)
        scaleDetector = ScaleGestureDetector(this, CropScaleListener(this, 1))
        touchHelper = CameraCaptureActionHost(this)
        cameraButton!!.setOnClickListener(CameraCaptureClickListener(this, 1))
        cameraButton!!.requestFocus()
        closeButton!!.setOnClickListener(CameraCaptureClickListener(this, 2))
        flipButton!!.setOnClickListener(CameraCaptureClickListener(this, 3))
        galleryButton!!.setOnClickListener(CameraCaptureClickListener(this, 4))
        // Profile-only sessions cannot pick from the gallery.
        if (profileOnly) {
            galleryButton!!.visibility = View.GONE
        }
        flashButton!!.setOnClickListener(CameraCaptureClickListener(this, 5))
        zoomInButton!!.setOnClickListener(CameraCaptureClickListener(this, 6))
        zoomOutButton!!.setOnClickListener(CameraCaptureClickListener(this, 7))
        mMatrix = Matrix()
        flashAvailable = false
        // The first startCapture in onResume then posts the open instead of opening directly, and
        // the black cover stays until onPreviewStarted hides it.
        startPending = true
        blackImageView!!.visibility = View.VISIBLE
        updateImageCounter()
    }

    /**
     * Stops orientation updates, drops the handler and removes any pending layout listener before
     * the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo("(CAMERA) CameraCaptureActivity destroyed")
        orientationListener?.disable()
        uiHandler = null
        layoutListener?.let { listener ->
            @Suppress("DEPRECATION")
            findViewById<View>(android.R.id.content).viewTreeObserver.removeGlobalOnLayoutListener(listener)
            layoutListener = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The volume keys act as the shutter.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            takePicture()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Key-up for the volume keys is also consumed, so neither half of the press reaches the
     * default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLog.logInfo("(CAMERA) Got new intent")
        if (intent == null) {
            return
        }
        // Once an image is stored under the current key, new intents are ignored.
        if (CaptionCache.getCameraImage(resultKey) != null) {
            AppLog.logInfo("(CAMERA) Ignored new intent")
            return
        }
        // A kill request for this screen's own key closes it with -1, which keeps the cache
        // entries; any other existingCameraResult intent is ignored.
        val stringExtra = intent.getStringExtra("existingCameraResult")
        if (stringExtra != null) {
            if (stringExtra != resultKey || !intent.getBooleanExtra("kill", false)) {
                return
            } else {
                finishWithResult(-1)
            }
        }
    }

    /**
     * paused blocks rotation animations until onCameraPrepared clears it.
     */
    override fun onPause() {
        super.onPause()
        paused = true
        orientationListener!!.disable()
    }

    /**
     * Unless closing, each resume restarts capture. The crossfade rotation is set only when the
     * screen was not paused, and startPending is cleared after the first resume so later opens are
     * immediate.
     */
    override fun onResume() {
        super.onResume()
        if (!finishing3) {
            (AppServices.analyticsProvider.get() as AnalyticsSink).trackScreen("Camera")
            if (!paused) {
                setCrossfadeRotation(this)
            }
            startCapture()
        }
        startPending = false
    }

    /**
     * The saved id lets onCreate tell whether this instance must close on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", instanceId)
    }

    /**
     * Every event goes to the scale detector first. ACTION_DOWN records the point; ACTION_UP runs
     * tap-to-focus there when no zoom happened, the preview is ready, no picture is in progress
     * and tap focus is supported.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        scaleDetector!!.onTouchEvent(motionEvent)
        val action = motionEvent.action and MotionEvent.ACTION_MASK
        if (action == MotionEvent.ACTION_DOWN) {
            touchX = motionEvent.x
            touchY = motionEvent.y
            zoomed = false
        } else if (action == MotionEvent.ACTION_UP && !zoomed && previewReady && !takingPicture && tapToFocusSupported) {
            val cameraController2 = cameraController
            if (cameraController2 != null && cameraController2.camera != null) {
                val x = touchX.toInt()
                val y = touchY.toInt()
                val pointX = x.toFloat()
                val pointY = y.toFloat()
                val surface = previewSurface!!
                val location = IntArray(2)
                surface.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                // Only touches strictly inside the preview surface's screen bounds trigger focus.
                if (pointX > left && pointX < surface.width + left && pointY > top && pointY < surface.height + top) {
                    // Focus uses a 300-pixel square and metering a 450-pixel square around the
                    // touch, from scales 1.0 and 1.5.
                    focusArea!!.rect = calculateFocusRect(
                        x,
                        y,
                        1.0f,
                        previewSurface!!.width,
                        previewSurface!!.height
                    )
                    meteringArea!!.rect = calculateFocusRect(
                        x,
                        y,
                        1.5f,
                        previewSurface!!.width,
                        previewSurface!!.height
                    )
                    // The indicator is moved while hidden and then shown, and CameraUiUpdater code
                    // 0 is posted 500 ms later.
                    touchIndicator!!.visibility = View.INVISIBLE
                    touchIndicator!!.setCoordinates(
                        touchX.toInt(),
                        touchY.toInt()
                    )
                    touchIndicator!!.visibility = View.VISIBLE
                    uiHandler?.postDelayed(CameraUiUpdater(this, 0), 500L)
                    val focus = focusController
                    val list = focusAreas
                    val list2 = meteringAreas
                    val camera = focus.cameraHolder.camera
                    if (camera == null) {
                        AppLog.logDebug("(CAMERA) Tap to focus failure (no camera)")
                    } else {
                        val parameters = getCameraParameters(camera)
                        if (parameters == null) {
                            AppLog.logDebug("(CAMERA) Tap to focus failure (no params)")
                        } else {
                            // Any running focus is cancelled before the new areas and the auto
                            // mode are set; metering areas are added only when the camera supports
                            // them.
                            camera.cancelAutoFocus()
                            parameters.setFocusAreas(list)
                            parameters.setFocusMode("auto")
                            if (parameters.maxNumMeteringAreas > 0) {
                                AppLog.logInfo("(CAMERA) Tap to focus metering set")
                                parameters.setMeteringAreas(list2)
                            }
                            val area = list!![0]
                            AppLog.logInfo("(CAMERA) Tap to focus at coordinate " + area.rect.centerX() + ":" + area.rect.centerY())
                            try {
                                camera.setParameters(parameters)
                                AppLog.logInfo("(CAMERA) Tap to focus success")
                                // Pending messages on the focus tracker are cleared before a new
                                // autoFocus starts; if any step throws, the normal focus mode is
                                // restored.
                                focus.focusTracker?.removeCallbacksAndMessages(null)
                                camera.autoFocus(CameraAutoFocusCallback(focus))
                            } catch (t: Throwable) {
                                AppLog.logError("(CAMERA) Tap to focus failure", t)
                                focus.applyFocusMode()
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(motionEvent)
    }

}
