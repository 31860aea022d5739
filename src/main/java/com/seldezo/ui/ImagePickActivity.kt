package com.seldezo.ui

import app.crypto.CryptoEngine
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.view.WindowManager
import androidx.core.content.FileProvider
import app.callbacks.CallbackRouter
import app.captions.CameraResult
import app.captions.CaptionCache
import app.captions.ResultListener
import com.seldezo.ui.camera.CameraCaptureActivity
import com.seldezo.ui.camera.CameraPreviewActivity
import app.ui.AppServices
import app.ui.PermissionsListener
import device.DeviceInfo
import app.dispatch.ItemClickHandler
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import app.photo.ImageUtils
import resources.R
import tasks.ImageTask
import app.clock.IntentUtils
import holders.LongHolder

class ImagePickActivity : InvisibleActivity(), ResultListener {
    var launching = true // Set whenever a camera or the gallery is being launched
    var pickRequest: ImagePageHost? = null // The request being processed
    var pendingStart = false // Start the pick flow once the window gets focus
    var cameraFile: File? = null // Captured image file
    var cameraUri: Uri? = null // Captured image URI
    var chooserDialog: BottomSheetListDialog? = null // Dialog that shows the available options
    var cameraResult: String? = null // Key under which this activity is registered for the internal camera's result
    var captureSessionId: String? = null // Key of the current capture session
    var cameraFileHandled = false // Indicates the image from the external camera was handed off
    var profilePicture = false // True if we're doing a profile picture
    var profileOnly = false // Value of the profileOnly extra, passed on to the camera
    var maxImages = 0 // Maximum number of images to pick

    /**
     * Animations are turned off and dialogs dismissed only after a successful launch. On failure
     * the caller sees false and the dialogs stay.
     */
    override fun startActivityInternal(intent: Intent?, options: Bundle?): Boolean {
        if (!super.startActivityInternal(intent, options)) {
            return false
        }
        disableWindowAnimations()
        dismissDialog()
        dismissAllDialogs()
        return true
    }

    override fun startActivityForResultInternal(requestCode: Int, intent: Intent?): Boolean {
        if (!super.startActivityForResultInternal(requestCode, intent)) {
            return false
        }
        disableWindowAnimations()
        dismissDialog()
        dismissAllDialogs()
        return true
    }

    // Handles result from the default camera or gallery
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_RESULT) {
                AppServices.logger.info("(IMAGES) onActivityResult: handling image from external camera")
                val cameraFile = cameraFile
                if (cameraFile == null) {
                    AppServices.logger.error("(IMAGE) Unable to acquire image")
                } else {
                    val cameraUri = Uri.fromFile(cameraFile)
                    val request = pickRequest
                    cameraFileHandled = true
                    // cameraFileHandled is set before finish() so that onDestroy does not delete
                    // the captured file while ImageTask is still reading it on its own thread.
                    Thread(ImageTask(this, request, this, cameraUri, 4)).start()
                }
                finish()
            } else if (requestCode == PICK_IMAGE) {
                if (data != null) {
                    AppServices.logger.info("(IMAGES) onActivityResult: handling image pick from gallery")
                    var batchSuccess = false
                    // Multiple selected images arrive as clip data, a single one as the intent's data
                    val clipData = data.clipData
                    // Several selected images arrive as clip data, and a single one arrives as the
                    // intent's data. A null single URI stays in the list and is skipped below.
                    val uris: List<Uri?> = if (clipData != null) {
                        val list = ArrayList<Uri?>()
                        for (i in 0..<clipData.itemCount) {
                            list.add(clipData.getItemAt(i).uri)
                        }
                        list
                    } else {
                        Collections.singletonList(data.data)
                    }
                    pickRequest?.let {
                        val maxImageSize = it.getImageCount()
                        // One LongHolder is shared by the whole loop. Every bundle below gets the
                        // value left by the last readExifRotation call, not each image's own
                        // value.
                        val exifOrientation = LongHolder()
                        val imagesToSend = ArrayList<Bitmap>()
                        for (uri in uris) {
                            var bitmap: Bitmap? = null
                            if (uri != null) {
                                try {
                                    bitmap = ImageUtils.loadDownscaledBitmap(this, uri, maxImageSize)
                                    if (bitmap != null) {
                                        val exifMatrix = ImageUtils.readExifRotation(this, uri, exifOrientation)
                                        if (exifMatrix != null) {
                                            try {
                                                // createBitmap can hand back the source bitmap
                                                // itself. The old bitmap is recycled only when a
                                                // distinct rotated copy came back; otherwise the one
                                                // being kept would be recycled.
                                                val exifBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, exifMatrix, true)
                                                if (bitmap != exifBitmap) {
                                                    bitmap.recycle()
                                                    bitmap = exifBitmap
                                                }
                                            } catch (ex: Throwable) {
                                                AppServices.logger.error("(IMAGES) Error while creating bitmap with EXIF info: (${ex::class.java.name}; ${ex.message})")
                                            }
                                        }
                                    }
                                } catch (ex: Throwable) {
                                    AppServices.logger.error("(IMAGES) Failed to process image (${ex::class.java.name}; ${ex.message})")
                                }
                            }
                            if (bitmap != null) {
                                imagesToSend.add(bitmap)
                            }
                            // This stops once the images already in CaptionCache plus the ones
                            // decoded here reach maxImages. Only decoded bitmaps count, so a URI
                            // that fails to load does not use up a slot. For example, with
                            // maxImages 5 and 3 cached images, at most 2 are taken.
                            if (CaptionCache.images.size + imagesToSend.size == maxImages) {
                                break
                            }
                        }
                        // Each bundle carries its position and the batch size. For example, 3
                        // images give indices 0, 1 and 2, each with total 3.
                        val imageBundles = imagesToSend.mapIndexed { index, bitmap ->
                            val cryptoToken = CaptionCache.cryptoToken
                            val imageBundle = ImageBundle(bitmap, false, exifOrientation.value, index, imagesToSend.size)
                            CaptionCache.setCallListener(cryptoToken, CameraResult(bitmap, false))
                            imageBundle
                        }
                        val activity = it.getActivity()
                        if (activity is CameraPreviewActivity) {
                            // There is already a CameraPreviewActivity available - let it handle all of the images
                            batchSuccess = it.addImages(*imageBundles.toTypedArray())
                        } else if (activity is CameraCaptureActivity) {
                            // There is already a CameraCaptureActivity open - let it handle the images
                            batchSuccess = it.addImages(*imageBundles.toTypedArray())
                            // The open capture screen could not take the images, so it is told to
                            // close and a new preview is started below.
                            if (!batchSuccess) {
                                // The CameraCaptureActivity was unable to handle the images - finish it
                                val intent = Intent(this, CameraCaptureActivity::class.java)
                                intent.putExtra("kill", true)
                                startActivityInternal(intent, null)
                            }
                        }
                        if (!batchSuccess) {
                            // Nothing handled the images - start a new preview activity for them
                            val intent = Intent(this, CameraPreviewActivity::class.java)
                            intent.putExtra("gallery", true)
                            intent.putExtra("profilePicture", profilePicture)
                            intent.putExtra("captureSessionId", captureSessionId)
                            intent.putExtra("maxImages", maxImages)
                            startActivityInternal(intent, null)
                        }
                    }
                    // The activity finishes after a gallery result even when there is no
                    // pickRequest.
                    finish()
                } else {
                    AppServices.logger.error("(IMAGES) onActivityResult: null intent")
                    finish()
                }
            }
        } else {
            AppServices.logger.info("(IMAGES) onActivityResult: resultCode != RESULT_OK")
            finish()
        }
    }

    // Called with the result of the internal camera
    override fun onCameraResult(requestCode: Int, resultCode: Int) {
        // A retake reopens the gallery, preferring the last one used. An internal camera failure
        // falls back to the system camera. Any other result finishes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_RESULT) {
                AppServices.logger.info("(IMAGES) Finish #14")
                finish()
            }
        } else if (resultCode == R.id.result_retake && requestCode == CAMERA_RESULT) {
            AppServices.logger.info("(IMAGES) onCameraResult: resultCode == CameraCaptureActivity.RESULT_RETAKE")
            openGallery(true)
        } else if (resultCode == R.id.result_camera_failed && requestCode == CAMERA_RESULT) {
            AppServices.logger.info("(IMAGES) onCameraResult: resultCode == CameraCaptureActivity.RESULT_CAMERA_FAILED")
            launchSystemCamera(null, null)
        } else {
            AppServices.logger.info("(IMAGES) onCameraResult: resultCode != RESULT_OK")
            finish()
        }
    }

    // Requests storage access if it's missing, handing the outcome to the listener
    fun withStoragePermission(ok: PermissionsListener) {
        val permissions = AppServices.permissionsProvider.get()
        if (!permissions.hasStoragePermission()) {
            requestStoragePermission(ok)
        }
    }

    // Shows a menu containing the user's apps that are available to pick an image.
    // Handles the list's item click so it can fire the user's intent.
    fun showChooser(intent: Intent, apps: List<ResolveInfo>) {
        // Any previous chooser is dismissed first, so only one is shown.
        chooserDialog?.dismiss()
        val menuItems = buildAppList(apps)
        val dialog = BottomSheetListDialog(this, IntentUtils.isDarkTheme(this))
        dialog.setItems(menuItems)
        chooserDialog = dialog
        dialog.itemClickListener = ItemClickHandler(7, this, intent)
        dialog.setOnCancelListener(ImagePickCancelListener(this, 0))
        dialog.show()
    }

    // Builds menu items for the given apps
    fun buildAppList(apps: List<ResolveInfo>): ArrayList<MenuItem2> {
        val menuItems = ArrayList<MenuItem2>()
        for (app in apps) {
            val info = app.activityInfo
            if (info != null) {
                val noPackage = ImageUtils.isEmpty(info.packageName)
                var label = ""
                var icon: Drawable? = null
                if (!noPackage) {
                    try {
                        val pm = packageManager
                        val appInfo = IntentUtils.getApplicationInfo(this, info.packageName)
                        icon = pm.getApplicationIcon(info.packageName)
                        label = if (appInfo != null) pm.getApplicationLabel(appInfo).toString() else info.packageName
                    } catch (_: Throwable) {
                        // ignored
                    }
                }
                if (ImageUtils.isEmpty(label)) {
                    label = info.name
                }
                menuItems.add(ActivityMenuItem(info, label, icon))
            }
        }
        return menuItems
    }

    /**
     * The fields are cleared before the delete is handed to a background thread, so a second call
     * finds nothing to delete.
     */
    fun deleteCameraFile() {
        val cameraFile = cameraFile
        this.cameraFile = null
        cameraUri = null
        if (cameraFile != null) {
            Thread(TaskRunnable(cameraFile, 12)).start()
        }
    }

    fun openInternalCamera() {
        // While the activity is not active, nothing is launched and launching is left unchanged.
        if (!isActive()) {
            return
        }
        launching = true
        AppServices.uiRunnerProvider.get().post(TaskRunnable(this, 11))
    }

    // Opens the camera app based on what's available
    fun openSystemCamera() {
        launching = true
        val permissions = AppServices.permissionsProvider.get()
        if (!permissions.hasCameraPermission()) {
            // Without camera permission, the request is made and this call ends. The query below
            // runs only once permission is held.
            requestCameraPermission(CallbackRouter(11, this, permissions))
            return
        }
        // Determine which apps support the ACTION_IMAGE_CAPTURE intent, then create a list of possible camera options.
        // If there's exactly one option, launch it. Otherwise, show the selection dialog.
        val supportedCameraApps = IntentUtils.queryIntentActivities(this, Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0)
        if (supportedCameraApps.size > 0) {
            if (supportedCameraApps.size != 1) {
                // There are multiple camera options available, so show the user a chooser dialog
                chooserDialog?.dismiss()
                val menuItems = buildAppList(supportedCameraApps)
                val dialog = BottomSheetListDialog(this, IntentUtils.isDarkTheme(this))
                dialog.setItems(menuItems)
                chooserDialog = dialog
                dialog.itemClickListener = MenuItemClickHandler(this, 3)
                dialog.setOnCancelListener(ImagePickCancelListener(this, 1))
                dialog.show()
                return
            }
            // Launch the camera option, which is the only one available on the device.
            val info = supportedCameraApps[0].activityInfo
            if (info != null && !ImageUtils.isEmpty(info.packageName)) {
                launchSystemCamera(info.packageName, info.name)
                dismissAllDialogs()
                return
            } else {
                AppServices.logger.error("(IMAGES) Failed to open the only camera chooser (missing package name)")
            }
        }
        AppServices.logger.error("(IMAGES) Did not find any image capture sources")
        // This is reached when no app resolves, or the only one has no package name.
        launchSystemCamera(null, null) // Trigger the action regardless of available apps and see what happens.
    }

    // Opens the user's image gallery in preparation for selecting a photo
    fun openGallery(useLastActivity: Boolean) {
        // Relaunch the last used gallery if storage access allows it
        if (useLastActivity) {
            // The last gallery intent is reused only when storage access is not required or is
            // already granted. Otherwise the gallery apps are queried again.
            pendingGalleryIntent?.let {
                if (!AppServices.permissionsProvider.get().requiresStoragePermission()) {
                    startGalleryIntent(it)
                    return
                }
                if (AppServices.permissionsProvider.get().hasStoragePermission()) {
                    startGalleryIntent(it)
                    return
                }
            }
        }
        val gallery = pickRequest

        // Determine which apps support the ACTION_GET_CONTENT intent, then launch the intent if exactly one app exists.
        // If there are multiple galleries, show a chooser dialog.
        val galleryIntent = Intent()
        galleryIntent.type = "image/*"
        galleryIntent.action = Intent.ACTION_GET_CONTENT
        // Multi-select is requested only when more than one slot is left. With maxImages 4 and 2
        // cached, 2 remain, so it is true; with 3 cached, 1 remains, so it is false.
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, (maxImages - CaptionCache.images.size) > 1)
        val galleryApps = IntentUtils.queryIntentActivities(this, galleryIntent, 0)
        if (galleryApps.size > 0) {
            val permissions = AppServices.permissionsProvider.get()
            if (galleryApps.size != 1) {
                // There are multiple gallery options available, so show the user a chooser dialog
                if (permissions.requiresStoragePermission() && !permissions.hasStoragePermission()) {
                    // The rationale flag is read before the permission request is made.
                    val hasPermissionError = permissions.shouldShowStorageRationale(this)
                    withStoragePermission(PickCompleteListener(this, permissions, galleryApps, galleryIntent, hasPermissionError))
                    return
                }
                showChooser(galleryIntent, galleryApps)
                return
            }
            // Launch the gallery option, which is the only one available on the device.
            val info = galleryApps[0].activityInfo
            if (info != null && !ImageUtils.isEmpty(info.packageName)) {
                // This copies the intent so that galleryIntent itself stays free of an explicit
                // component.
                val intent = Intent(galleryIntent)
                intent.setClassName(info.packageName, info.name)
                if (permissions.requiresStoragePermission() && !permissions.hasStoragePermission()) {
                    val hasPermissionError = permissions.shouldShowStorageRationale(this)
                    withStoragePermission(ResultCallback2(this, permissions, intent, hasPermissionError, 0))
                    return
                }
                startGalleryIntent(intent)
                return
            } else {
                AppServices.logger.error("(IMAGES) Failed to open the only image chooser (missing package name)")
            }
        }
        // Failed to open the gallery - launch it anyway
        var title: CharSequence? = null
        if (gallery != null) {
            title = gallery.getTitle()
        }
        // When no gallery app resolves, or the only one lacks a package name, a system chooser is
        // started anyway. Its title comes from the request and is null without one.
        val intent = Intent.createChooser(galleryIntent, title)
        startGalleryIntent(intent)
    }

    fun onChooserItemSelected(host: ImagePageHost, item: MenuItem2, useSystemCamera: Boolean) {
        if (item == TakeFromCameraMenuItem.takeFromCamera) {
            if (host.getType() == ImageSourceType.BROWSE_AND_EXTERNAL_CAMERA) {
                openSystemCamera()
            } else if (useSystemCamera) {
                launchSystemCamera(null, null)
            } else {
                openInternalCamera()
            }
        } else if (item == GalleryPickOption.GALLERY_PICK) {
            openGallery(false)
        } else if (item is IconMenuItem) {
            host.onItemClick(item.code)
            finish()
        }
    }

    /**
     * The activity is registered as a weak reference under cameraResult, so the camera can report
     * back through onCameraResult without keeping this instance alive. It finishes whether or not
     * the launch succeeded.
     */
    fun launchCameraActivity(profilePicture: Boolean) {
        val intent = Intent(this, CameraCaptureActivity::class.java)
        intent.putExtra("profilePicture", profilePicture)
        intent.putExtra("profileOnly", profileOnly)
        intent.putExtra("maxImages", maxImages)
        val cameraResult = cameraResult
        // Writes to CaptionCache maps are synchronized on the CaptionCache class.
        synchronized(CaptionCache::class.java) {
            (CaptionCache.cameraRefs as java.util.HashMap<String?, WeakReference<ResultListener>>).put(cameraResult, WeakReference(this))
        }
        intent.putExtra("cameraResult", this.cameraResult)
        intent.putExtra("captureSessionId", captureSessionId)
        if (!startActivityInternal(intent, null)) {
            AppServices.logger.error("(IMAGES) Failed to launch the camera activity)")
            pickRequest!!.setTitle(AppServices.languageManager.getString("send_picture_unknown_error"))
        }
        finish()
    }

    // Launches the system camera based on the specified package and activity name (set null to launch the default camera option)
    fun launchSystemCamera(packageName: String?, activityName: String?) {
        if (!isActive()) {
            return
        }
        launching = true
        val permissions = AppServices.permissionsProvider.get()
        if (!permissions.hasCameraPermission()) {
            requestCameraPermission(SystemCameraLauncher(1, packageName, this, permissions, activityName))
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (packageName != null) {
            intent.setClassName(packageName, activityName)
        }
        intent.putExtra("return-data", true)
        // Configure the capture file, named after the zero-padded uptime
        val cameraDir = File(filesDir, "camera")
        // If the camera directory can neither be found nor created, no output file or URI is set,
        // and EXTRA_OUTPUT below is put as null.
        val photoFile: File? = if (!cameraDir.exists() && !cameraDir.mkdirs()) {
            null
        } else {
            // The name is elapsedRealtime left-padded with zeros to 12 digits, so names of up to
            // 12 digits sort in time order. For example, 123456789 (9 digits) gives three zeros:
            // "000123456789.jpg". Values with 12 or more digits get no padding.
            val time = SystemClock.elapsedRealtime().toString()
            val builder = StringBuilder()
            for (i in 12 downTo time.length + 1) {
                builder.append("0")
            }
            builder.append(time).append(".jpg")
            File(cameraDir, builder.toString())
        }
        if (photoFile != null) {
            // A failure to pre-create the file is only logged; the file is still handed to the
            // camera.
            if (!photoFile.exists()) {
                try {
                    if (photoFile.createNewFile()) {
                        AppServices.logger.info("(IMAGES) Temp file created")
                    } else {
                        AppServices.logger.error("(IMAGES) Error creating temp file (unknown error")
                    }
                } catch (ex: Throwable) {
                    AppServices.logger.error("(IMAGES) Error creating temp file (${ex.javaClass.name}; ${ex.message})")
                }
            }
            cameraFile = photoFile
            // The camera receives a content URI under the "<package>.camera" authority. The result
            // handler, by contrast, reads the file through Uri.fromFile(cameraFile).
            cameraUri = FileProvider.getUriForFile(this, "${this.packageName}.camera", photoFile)
            AppServices.logger.info("(IMAGES) Temp file: $cameraFile")
        } else {
            cameraFile = null
            cameraUri = null
        }
        if (cameraUri != null) {
            // Write and read access goes to every app that answers ACTION_IMAGE_CAPTURE, because
            // the intent may resolve to any of them. The grants are revoked in onDestroy when
            // finishing.
            val resolverInfos = IntentUtils.queryIntentActivities(this, Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0)
            for (resolverInfo in resolverInfos) {
                val packageName = resolverInfo.activityInfo.packageName
                try {
                    grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (_: Throwable) {
                    // ignored
                }
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        // Try to launch the camera intent.
        if (!startActivityForResultInternal(CAMERA_RESULT, intent)) {
            pickRequest!!.setTitle(AppServices.languageManager.getString("send_picture_unknown_error"))
            finish()
            if (packageName == null) {
                AppServices.logger.error("(IMAGES) Failed to launch default system camera")
            } else {
                AppServices.logger.error("(IMAGES) Failed to open " + packageName + " camera")
            }
        }
    }

    /**
     * The intent is remembered only when it actually started, so a retake reuses a gallery that
     * launched.
     */
    fun startGalleryIntent(intent: Intent?) {
        if (startActivityForResultInternal(PICK_IMAGE, intent)) {
            pendingGalleryIntent = intent
        } else {
            AppServices.logger.error("(IMAGES) Failed to start gallery intent")
            pickRequest!!.setTitle(AppServices.languageManager.getString("send_picture_unknown_error"))
            finish()
        }
    }

    fun showCameraPermissionError() {
        if (!isActive()) {
            return
        }
        showPermissionError(strings.getString("camera_permission_error"), strings.getString("camera_permission_error_info"), ImagePickFinishAction(this, 0))
    }

    fun showStoragePermissionError() {
        if (!isActive()) {
            return
        }
        showPermissionError(strings.getString("storage_permission_error"), strings.getString("storage_permission_error_info"), ImagePickFinishAction(this, 1))
    }

    override fun onPause() {
        super.onPause()
        pickRequest?.let {
            mainHandler.runDelayed(TaskRunnable(it, 10), 20)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only cameraFile survives a save and restore; onCreate reads it back from the same key.
        // cameraUri is not saved.
        outState.putSerializable("cameraFile", cameraFile)
    }

    override fun onResume() {
        super.onResume()
        pickRequest?.refresh(true) ?: return
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            startPickFlow()
        }
    }

    // Starts the image pick flow at the appropriate point (camera, gallery, dialog, etc)
    fun startPickFlow() {
        if (!pendingStart) {
            return
        }
        // The flag is cleared before launching anything, so later focus changes do not relaunch
        // the camera or gallery.
        pendingStart = false
        val host = pickRequest ?: return
        val type = host.getType()
        if (type == ImageSourceType.CAMERA) { // Camera flow (can be from the default camera or the internal camera)
            if (DeviceInfo.hasCamera(applicationContext)) {
                // Open the camera (user configured internal or external camera)
                if (AppServices.config.getUseSystemCamera().value) {
                    launchSystemCamera(null, null)
                } else {
                    openInternalCamera()
                }
            } else {
                // If there's no camera available, launch the gallery
                openGallery(false)
            }
        } else if (type == ImageSourceType.BROWSE) { // Stored image flow (gallery photo picker)
            openGallery(false)
        } else if (type == ImageSourceType.SYSTEM_CAMERA) { // Default camera flow
            openSystemCamera()
        } else { // Dialog flow (any combination of camera, gallery and the host's own options)
            val forceSystemCamera = AppServices.config.getUseSystemCamera().value
            chooserDialog?.dismiss()
            val hasCamera = DeviceInfo.hasCamera(applicationContext)
            val menuItems = ArrayList<MenuItem2>()
            if (hasCamera) {
                menuItems.add(TakeFromCameraMenuItem.takeFromCamera)
            }
            if (!host.hasMenu()) {
                menuItems.add(GalleryPickOption.GALLERY_PICK)
            }
            // Each host entry becomes an IconMenuItem whose id is its index. On click, that id
            // goes back to host.onItemClick.
            for (i in 0..<host.sortOrder) {
                val name = (host.getSubtitle(i) ?: "").toString()
                menuItems.add(IconMenuItem(i, name, null, null, host.getIcon(i), 0))
            }
            // A single option is acted on directly, without showing a dialog.
            if (menuItems.size == 1) {
                onChooserItemSelected(host, menuItems[0], forceSystemCamera)
                return
            } else if (menuItems.size <= 1) {
                return
            }
            val dialog = BottomSheetListDialog(this, IntentUtils.isDarkTheme(this))
            dialog.setItems(menuItems)
            chooserDialog = dialog
            dialog.itemClickListener = ImagePickLaunchAction(this, host, forceSystemCamera)
            dialog.setOnCancelListener(ImagePickCancelListener(this, 2))
            dialog.show()
        }
    }

    /**
     * Posts [action] to the UI thread once this screen is resumed, at once when it already is. A
     * screen destroyed before that drops it.
     */
    fun postWhenReady(action: Runnable) {
        lifecycle.addObserver(object : androidx.lifecycle.LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    source.lifecycle.removeObserver(this)
                    mainHandler.post(action)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppServices.logger.info("(IMAGES) ImagePickActivity opening")
        applyWindowFlags(true, false, false)

        // Intent extras
        cameraResult = intent.getStringExtra("cameraResult")
        intent.getStringExtra("existingCameraResult")
        captureSessionId = intent.getStringExtra("captureSessionId")
        profilePicture = intent.getBooleanExtra("profileMode", false)
        profileOnly = intent.getBooleanExtra("profileOnly", false)
        // Without the extra, one image is allowed.
        maxImages = intent.getIntExtra("maxImages", 1)

        // Restore captured image file if needed
        if (savedInstanceState != null) {
            val capturedImage = savedInstanceState["cameraFile"]
            if (capturedImage is File) {
                cameraFile = capturedImage
            }
        }
        setTimerPaused(false)
        // The request is handed over through a static field and consumed once. A null value here
        // means the activity was recreated, and the request is looked up in CaptionCache by
        // captureSessionId instead.
        val request = pendingPickerRequest
        pickRequest = request
        pendingPickerRequest = null
        if (request == null) {
            // This was recreated - restore the request
            pickRequest = CaptionCache.getCameraImage(captureSessionId)
            if (pickRequest == null) {
                AppServices.logger.info("(IMAGES) Finish #1")
                finish()
            }
        } else {
            // A request already registered under this captureSessionId is kept and not replaced.
            if (CaptionCache.getCameraImage(captureSessionId) == null) {
                val captureSessionId = captureSessionId
                val pickRequest = pickRequest
                synchronized(CaptionCache::class.java) {
                    (CaptionCache.requests as java.util.HashMap<String?, ImagePageHost?>).put(captureSessionId, pickRequest)
                }
            }
            // startPickFlow runs now and again on focus, but pendingStart lets it act only once.
            pendingStart = true // Start the pick flow now or once the window gets focus
            // This lets the picker show over the lock screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            startPickFlow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppServices.logger.info("(IMAGES) ImagePickActivity destroyed")
        // Dismissing the chooser here keeps it from outliving the activity's window.
        if (chooserDialog != null) {
            chooserDialog!!.dismiss()
            chooserDialog = null
        }
        pickRequest = null
        setTimerPaused(true)
        // Revoking URI grants and dropping the CaptionCache entries only happens on a real finish.
        // A recreated instance, for example after rotation, still needs its registration under
        // captureSessionId to restore pickRequest in onCreate.
        if (isFinishing) {

            // Prevent access to this camera image
            val cameraUri = cameraUri
            if (cameraUri != null) {
                try {
                    revokeUriPermission(cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (_: Throwable) {
                    // ignored
                }
            }

            // Remove the camera result registration and its associated image set
            CaptionCache.removeCameraRef(cameraResult)
            cameraResult?.let { CaptionCache.takeCameraImage(it) }
        }

        // Prevent external camera file leaks
        if (isFinishing && !cameraFileHandled) {
            deleteCameraFile()
        }
    }

    override fun allowsLandscape() = true

    companion object {
        /**
         * These request codes tell the external camera result apart from the gallery result in
         * onActivityResult.
         */
        const val CAMERA_RESULT: Int = 35
        private const val PICK_IMAGE: Int = 36

        /**
         * pendingPickerRequest is set by startPicker and read once by onCreate.
         */
        var pendingPickerRequest: ImagePageHost? = null
        var pendingGalleryIntent: Intent? = null // Last gallery intent started, reused on retake

        /**
         * Starts the picker activity for the specified request.
         * @param context The context that is requesting the image.
         * @param request The picker request to be used for controlling this instance.
         * @return Returns true if the picker was started.
         */
        fun startPicker(context: Context, request: ImagePageHost?, existingCameraResult: String?, profilePicture: Boolean, captureSessionId: String?): Boolean {
            // cameraResult always gets a fresh id. The capture session id is reused when one is
            // given.
            if (request == null) return false
            pendingPickerRequest = request
            var started = true
            request.refresh(true)
            val cameraImageId = (AppServices.cryptoProvider.get() as CryptoEngine).generateId() // Unique key for the camera result listener
            val captureSessionId = captureSessionId ?: (AppServices.cryptoProvider.get() as CryptoEngine).generateId()

            // Start the picker
            val cameraIntent = Intent(context, ImagePickActivity::class.java)
            cameraIntent.putExtra("cameraResult", cameraImageId)
            cameraIntent.putExtra("existingCameraResult", existingCameraResult)
            cameraIntent.putExtra("profileMode", profilePicture)
            cameraIntent.putExtra("profileOnly", request.hasMenu())
            cameraIntent.putExtra("maxImages", request.spanCount)
            cameraIntent.putExtra("captureSessionId", captureSessionId)
            // From an activity of the app's base type, the picker starts for result with code 47.
            // From any other context it needs NEW_TASK, and started then stays true.
            if (context is SeldezoActivityBase) {
                cameraIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                started = context.startActivityForResultWithOptions(cameraIntent, 47, null)
            } else {
                cameraIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                context.startActivity(cameraIntent)
            }
            return started
        }
    }
}
