/*
 * Shows the images taken by the camera, lets the user pick one, caption it, move the caption,
 * crop, delete or add images, and finally hands the set back. The images and captions live in
 * CaptionCache under string keys. The view model's searchText holds the key of the image on
 * screen, and nearly every method looks up the caption and bitmap by that key. The launch options
 * are lazies built by CameraPreviewSupplier with indexes 0 to 9. onCreate sets the orientation,
 * icons and listeners, and then calls loadImages. Before the shown image changes, applyCaption
 * stores the caption text, its position and a rendered caption bitmap, and restoreCaption puts
 * them back on screen. updateToolbar and updateButtons derive which controls are enabled and
 * visible from the cache and the options, and finishCapture delivers the result once.
 */
package com.seldezo.ui.camera

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.camera2.CameraPreviewAdapter
import app.camera2.CameraPreviewClickListener
import app.camera2.CameraPreviewOwnerLambda
import app.camera2.CameraPreviewResultCallback
import app.camera2.CameraPreviewSupplier
import app.camera2.CameraPreviewTouchListener
import app.camera2.DefaultFactoryGetter
import camerapreview.LayoutOrientation
import app.camera2.TextInputViewModel
import caption.CaptionBitmap
import app.captions.CaptionCache
import app.captions.CaptionLayout
import app.captions.CaptionText
import com.seldezo.databinding.ActivityCameraPreviewBinding
import com.seldezo.ui.FocusChangeListener
import com.seldezo.ui.ImageViewEx
import com.seldezo.ui.captureViewBitmap
import com.seldezo.ui.hideSystemBars
import com.seldezo.ui.setCrossfadeRotation
import com.seldezo.ui.setViewIconWithTint
import common.AudioModeOption
import dagger.hilt.android.AndroidEntryPoint
import di.ServiceProvider
import app.imagecache.StatusColor
import app.listener2.EditorActionListener
import app.ui.AppServices
import app.shifts.ConnectionHandle
import app.localization.LocalizedStrings
import android.app.Dialog
import keyboard.hideKeyboardFromActivity

@AndroidEntryPoint
class CameraPreviewActivity : Hilt_CameraPreviewActivity() {
    /**
     * The binding is built on first use by CameraPreviewSupplier with index 0; the other indexed
     * lazies below are made the same way.
     */
    private val bindingLazy = lazy(CameraPreviewSupplier(this, 0))
    /**
     * The TextInputViewModel is resolved on first access from the store, factory and creation
     * extras returned by these lambdas.
     */
    @get:JvmName("getViewModelLazy")
    val viewModel =
        ViewModelLazy(
            TextInputViewModel::class,
            { CameraPreviewOwnerLambda(this, 0).invoke() as ViewModelStore },
            { DefaultFactoryGetter(this).invoke() as ViewModelProvider.Factory },
            { CameraPreviewOwnerLambda(this, 1).invoke() as CreationExtras },
        )
    /**
     * Holds a screen orientation constant; onCreate overwrites it with the value it passes to
     * setRequestedOrientation.
     */
    var currentOrientation = 1

    /** The names that the camera click listeners use for the shown dialog and the strings. */
    var currentDialog: Dialog?
        get() = dialog
        set(value) {
            dialog = value
        }
    val languageManager: LocalizedStrings
        get() = strings
    private val profilePictureLazy =
        lazy(CameraPreviewSupplier(this, 1))
    val backCamera =
        lazy(CameraPreviewSupplier(this, 2))
    val initialImageKey =
        lazy(CameraPreviewSupplier(this, 3))
    val profileOnly =
        lazy(CameraPreviewSupplier(this, 4))
    val movingDisabled =
        lazy(CameraPreviewSupplier(this, 5))
    private val maxImages =
        lazy(CameraPreviewSupplier(this, 6))
    private val captureSessionIdLazy =
        lazy(CameraPreviewSupplier(this, 7))
    private val requestedOrientation =
        lazy(CameraPreviewSupplier(this, 8))
    val imagesAdapter =
        lazy(CameraPreviewSupplier(this, 9))
    /**
     * Set once by finishCapture; it makes later finishCapture calls return early, and it makes
     * onConfirm relaunch the camera instead of adding an image.
     */
    var finishRequested = false
    /**
     * Results of the capture screen go to CameraPreviewResultCallback index 0, and results of
     * editLauncher, exposed as cropLauncher, go to index 1.
     */
    val captureLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CameraPreviewResultCallback(this, 0),
        )
    val editLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CameraPreviewResultCallback(this, 1),
        )
    var captionChanged = false
    var pendingIndex: Int = 0
    val defaultOrientation: LayoutOrientation = LayoutOrientation.PORTRAIT
    var serviceProvider: ServiceProvider<*>? = null

    /** The binding, the session id and the profile flag under the names that the camera listeners use. */
    @get:JvmName("binding")
    val binding: ActivityCameraPreviewBinding
        get() = getBinding()
    val captureSessionId: String
        get() = captureSessionIdLazy.value as String
    val profilePicture: Boolean
        get() = profilePictureLazy.value as Boolean
    val adapter: CameraPreviewAdapter
        get() = imagesAdapter.value as CameraPreviewAdapter
    val layoutOrientation: LayoutOrientation
        get() = defaultOrientation
    val orientation: Int
        get() = currentOrientation
    /** Opens the crop screen; its result shows the selected image again. */
    val cropLauncher: ActivityResultLauncher<Intent>
        get() = editLauncher
    /** True once the preview is finishing and its result is being handed back. */
    val processing: Boolean
        get() = finishRequested
    /** Where a touch on the caption started, and whether it has been dragged since. */
    var touchStartY = 0
    var captionDragged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        disableWindowAnimations()
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        super.onCreate(savedInstanceState)

        hideSystemBars(this)

        // The requested rotation in degrees maps to a screen orientation; -1 uses the app's setting.
        val orientation =
            when ((this@CameraPreviewActivity.requestedOrientation.value as Number).toInt()) {
                -1 -> uiManager.getScreenOrientation()
                // 0° gives portrait (1), 90° landscape (0), 180° reverse portrait (9) and 270°
                // reverse landscape (8); any other angle also falls back to portrait.
                0 -> 1
                90 -> 0
                180 -> 9
                270 -> 8
                else -> 1
            }
        currentOrientation = orientation
        // The same value is kept in currentOrientation, which the orientation getter reports to
        // the listeners.
        this.setRequestedOrientation(orientation)
        this.setContentView(this.getBinding().root)

        // With a limit of one image the confirm button shows an accept icon, otherwise a send
        // icon.
        this.getBinding()
            .confirmButton
            .setViewIconWithTint(
                if (getMaxImages() == 1) "ic_accept" else "ic_send",
                StatusColor.WHITE,
                0,
            )

        this.getBinding()
            .previewCloseButton
            .setViewIconWithTint(
                "ic_cancel",
                StatusColor.WHITE_WITH_SHADOW,
                0,
            )

        this.getBinding()
            .undoButton
            .setViewIconWithTint(
                "ic_replay",
                StatusColor.WHITE_WITH_SHADOW,
                0,
            )

        this.getBinding()
            .captionButton
            .setViewIconWithTint(
                "ic_comment_text",
                StatusColor.WHITE_WITH_SHADOW,
                0,
            )

        this.getBinding()
            .cropButton
            .setViewIconWithTint(
                "ic_crop_image",
                StatusColor.WHITE_WITH_SHADOW,
                0,
            )

        this.getBinding()
            .deleteButton
            .setViewIconWithTint(
                "ic_delete",
                StatusColor.WHITE_WITH_SHADOW,
                0,
            )

        this.getBinding()
            .upButton
            .setViewIconWithTint(
                "ic_move_crop_up",
                StatusColor.WHITE_WITH_SHADOW,
                0,
            )

        this.getBinding()
            .downButton
            .setViewIconWithTint(
                "ic_move_crop_down",
                StatusColor.WHITE_WITH_SHADOW,
                0,
            )

        // The add icon is tinted by the button's enabled state, so it is set up separately from
        // the fixed icons above.
        this@CameraPreviewActivity.updateAddIcon()
        // Each control gets its own CameraPreviewClickListener index, and the listener picks its
        // action by that index; note that down uses 1 and up uses 2.
        val clickListenerCameraPreviewActivity: CameraPreviewClickListener = CameraPreviewClickListener(this, 0)
        this.getBinding().confirmButton.setOnClickListener(clickListenerCameraPreviewActivity)
        val clickListenerCameraPreviewActivity2: CameraPreviewClickListener = CameraPreviewClickListener(this, 3)
        this.getBinding().previewCloseButton.setOnClickListener(clickListenerCameraPreviewActivity2)
        val clickListenerCameraPreviewActivity3: CameraPreviewClickListener = CameraPreviewClickListener(this, 4)
        this.getBinding().imagesPreviewAdd.setOnClickListener(clickListenerCameraPreviewActivity3)
        val clickListenerCameraPreviewActivity4: CameraPreviewClickListener = CameraPreviewClickListener(this, 5)
        this.getBinding().undoButton.setOnClickListener(clickListenerCameraPreviewActivity4)
        val clickListenerCameraPreviewActivity5: CameraPreviewClickListener = CameraPreviewClickListener(this, 6)
        this.getBinding().deleteButton.setOnClickListener(clickListenerCameraPreviewActivity5)
        val clickListenerCameraPreviewActivity6: CameraPreviewClickListener = CameraPreviewClickListener(this, 7)
        this.getBinding().cropButton.setOnClickListener(clickListenerCameraPreviewActivity6)
        val clickListenerCameraPreviewActivity7: CameraPreviewClickListener = CameraPreviewClickListener(this, 8)
        this.getBinding().captionButton.setOnClickListener(clickListenerCameraPreviewActivity7)
        val clickListenerCameraPreviewActivity8: CameraPreviewClickListener = CameraPreviewClickListener(this, 1)
        this.getBinding().downButton.setOnClickListener(clickListenerCameraPreviewActivity8)
        val clickListenerCameraPreviewActivity9: CameraPreviewClickListener = CameraPreviewClickListener(this, 2)
        this.getBinding().upButton.setOnClickListener(clickListenerCameraPreviewActivity9)
        val touchListenerCameraPreviewActivity: CameraPreviewTouchListener = CameraPreviewTouchListener(this, 0)
        this.getBinding().captionView.setOnTouchListener(touchListenerCameraPreviewActivity)
        val touchListenerCameraPreviewActivity2: CameraPreviewTouchListener = CameraPreviewTouchListener(this, 1)
        this.getBinding().takenImageView.setOnTouchListener(touchListenerCameraPreviewActivity2)
        val focusChangeListener: FocusChangeListener = FocusChangeListener(1)
        this.getBinding().captionView.setOnFocusChangeListener(focusChangeListener)
        val editorActionListener: EditorActionListener = EditorActionListener(this, 1)
        this.getBinding().captionView.setOnEditorActionListener(editorActionListener)
        // The same adapter instance is later refilled by loadImages.
        val imagesAdapter: CameraPreviewAdapter = this.imagesAdapter.value as CameraPreviewAdapter
        this.getBinding().imagesPreviewRecyclerView.setAdapter(imagesAdapter)
        // The thumbnail list and the add button appear only when more than one image is allowed.
        this.getBinding().imagesPreviewRecyclerView.setVisibility(if (getMaxImages() > 1) View.VISIBLE else View.GONE)
        this.getBinding().imagesPreviewAdd.setVisibility(if (getMaxImages() > 1) View.VISIBLE else View.GONE)
        // The explicit start key wins; otherwise the first key in the cache is used, or null when
        // the cache is empty.
        val name: String? =
            (this.initialImageKey.value as String?) ?: CaptionCache.getCameraImages().keys.firstOrNull()
        // applyCaption runs before searchText is replaced, so it stores the caption under the key
        // the view model held until now.
        this.applyCaption()
        this.getViewModel().searchText = name
        this.loadImages()
    }

    override fun onResume() {
        super.onResume()
        if (getMaxImages() > 1) {
            // With a limit of 3 and 3 cached images, the toast shows the message with %count%
            // replaced by 3; below the limit nothing is shown.
            if (CaptionCache.getCameraImages().size == getMaxImages()) {
                val message =
                    languageManager.getString("image_send_limit_exceeded")
                        .replace("%count%", getMaxImages().toString(), false)
                AppServices.uiManagerProvider.get().showToast(message)
            }
        }
    }

    companion object {
        /** The preview's state before any image is shown; the focus listener reads it. */
        const val INITIAL_STATE: Int = 0

        /**
         * Stores a caption for the shown image and redisplays it. The position falls back to the
         * stored positionY and then to 0.5; for example, with none given and a stored 0.3, 0.3 is
         * kept. Where applyCaption passes the stored enabled flag, this passes its negation, true
         * when no caption exists yet. The default text is read for the current key at call time.
         */
        fun saveCaption(
            activity: CameraPreviewActivity,
            position: Float? = null,
            text: String? = CaptionCache.getCaption(activity.getViewModel().searchText)?.text,
        ) {
            val vm: TextInputViewModel = activity.getViewModel()
            val existing: CaptionText? = CaptionCache.getCaption(vm.searchText)
            val floatValue: Float = position ?: existing?.positionY ?: 0.5f
            val autoPlaced = !(existing?.enabled ?: false)

            CaptionCache.setCaption(vm.searchText, text, autoPlaced, floatValue)

            // Passing true leaves the caption field enabled for editing.
            activity.restoreCaption(true)
        }
    }

    override fun applyWindowBackground(window: Window, rootView: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Forwards every inset except the bottom one.
        applyWindowInsets(window, rootView, left, top, right)
    }

    fun finishCapture(success: Boolean) {
        // A second call, for example from a button and from finishActivity, returns here, so the
        // result is delivered at most once.
        if (this.finishRequested) return

        this.finishRequested = true
        if (success) {
            val sessionId: String = captureSessionId
            // Only a successful finish delivers the images for the session id; the activity
            // finishes either way.
            CaptionCache.deliverCameraResult(this, sessionId, true, false)
        }
        finish()
    }

    /** The names that CameraPreviewClickListener and CameraPreviewResultCallback use. */
    fun finishPreview(success: Boolean) = finishCapture(success)

    /** While the images are being handed back, no more can be added. */
    fun setSending(sending: Boolean) {
        // The icon is redrawn right away, because its tint follows the enabled state.
        getBinding().imagesPreviewAdd.isEnabled = !sending
        updateAddIcon()
    }

    /**
     * Moves the caption 10 px down for a positive direction and 10 px up otherwise.
     */
    fun rotate(direction: Int) = moveCaption(direction)

    fun hideKeyboard() = hideKeyboardFromActivity(this)

    /** Hands the captured images back and closes the preview. */
    fun returnResult() = finishCapture(true)

    /** Shows the image count in the toolbar and the add button after images were removed. */
    fun updateImageCount() {
        updateToolbar()
        updateAddIcon()
    }

    /**
     * Stores the caption of the selected image with [captionText], at the screen Y [captionTop]
     * when given (otherwise at its stored place).
     */
    fun editCaption(
        captionText: String? = CaptionCache.getCaption(getViewModel().searchText)?.text,
        captionTop: Int? = null,
    ) {
        // A given screen Y is turned into a relative offset; without one, position stays null and
        // saveCaption keeps the stored place.
        val position = captionTop?.let {
            CaptionLayout.getCaptionOffset(it.toFloat(), getBinding().takenImageView, getBinding().captionView)
        }
        saveCaption(this, position, captionText)
    }

    fun showSelectedImage() = loadImages()

    /** Picking another preview image stores the caption of the shown one first. */
    fun dismissInput() = applyCaption()

    /** The view model whose searchText is the key of the shown image. */
    fun getPreviewState(): TextInputViewModel = getViewModel()

    fun refresh() = showSelectedImage()

    fun clearCaptionFocus() {
        this.getBinding().captionView.clearFocus()
        this.getBinding().takenImageView.requestFocus()
    }

    fun getBinding(): ActivityCameraPreviewBinding {
        return bindingLazy.value as ActivityCameraPreviewBinding
    }

    fun launchCamera(returnValue: Boolean) {
        setCrossfadeRotation(this)

        val intent: Intent = Intent(this, CameraCaptureActivity::class.java)
            .putExtra("profilePicture", profilePicture)
            .putExtra("profileOnly", profileOnly.value as Boolean)
            .putExtra("backCamera", backCamera.value as Boolean)
            .putExtra("cameraResult", CaptionCache.getCryptoToken())
            .putExtra("maxImages", this@CameraPreviewActivity.getMaxImages())
            .putExtra("returnValue", returnValue)
            .putExtra("captureSessionId", captureSessionId)

        captureLauncher.launch(intent)
    }

    fun getMaxImages(): Int {
        // The option is read as a Number, so any numeric type given at launch converts to Int.
        return (maxImages.value as Number).toInt()
    }

    fun getViewModel(): TextInputViewModel {
        return viewModel.value
    }

    /**
     * Stores the caption field's text and position for the shown image before another image is
     * shown or the camera is opened. Blank text stores the caption as not enabled. Non-blank text
     * keeps the stored flag, and if that flag is set, the caption view is also snapshotted into a
     * CaptionBitmap with its top margin in picture pixels. Nothing is stored when the key has no
     * caption yet.
     */
    fun applyCaption() {
        this.clearCaptionFocus()
        val vm: TextInputViewModel = this.getViewModel()
        val imageView: ImageViewEx = this.getBinding().takenImageView
        val captionView: CaptionView = this.getBinding().captionView
        val existing: CaptionText? = CaptionCache.getCaption(vm.searchText)
        val text: String? = captionView.getText()?.toString()
        if (existing != null) {
            // Passing null makes the offset come from the caption view's current place on the
            // image.
            val captionOffset: Float = CaptionLayout.getCaptionOffset(null, imageView, captionView)
            if (text == null || text.isBlank()) {
                CaptionCache.setCaption(vm.searchText, text, false, captionOffset)
            } else {
                CaptionCache.setCaption(vm.searchText, text, existing.enabled, captionOffset)

                if (existing.enabled) {
                    val captionBitmap = captureViewBitmap(captionView)

                    val image = CaptionCache.getCallListener(vm.searchText)
                    val bitmap = image?.bitmap
                    if (captionBitmap != null && bitmap != null) {
                        val pictureBitmapHeight = bitmap.height.toFloat()
                        val captionBitmapHeight = captionBitmap.height.toFloat()
                        // Offset in picture pixels, moved up by the caption height scaled to the picture.
                        val bitmapTopMarginPx =
                            pictureBitmapHeight * captionOffset -
                                captionOffset * (pictureBitmapHeight / imageView.height * captionBitmapHeight)
                        val key = vm.searchText
                        val pendingResult = CaptionBitmap(captionBitmap, bitmapTopMarginPx.toInt())

                        // The map is written under the CaptionCache class lock.
                        synchronized(CaptionCache::class.java) {
                            CaptionCache.captionBitmaps.put(key, pendingResult)
                        }
                    }
                }
            }
        }
        // An enabled caption with non-blank text keeps the buttons as they are; every other case
        // resets them through updateButtons(false).
        val caption = CaptionCache.getCaption(getViewModel().searchText)
        if (caption != null && caption.enabled) {
            val otherCaption = CaptionCache.getCaption(getViewModel().searchText)
            if (otherCaption != null) {
                val text = otherCaption.text
                if (text != null && text.isBlank() == false) {
                    return
                }
            }
        }
        this.updateButtons(false)
    }

    /**
     * Steps the caption's top margin by 10 px; for example, a margin of 200 and direction 1 give
     * 210. Direction 0 counts as up, and views without ConstraintLayout params are left alone.
     */
    fun moveCaption(direction: Int) {
        val captionView = this.getBinding().captionView
        val layoutParams = captionView.getLayoutParams()
        val viewGroupMarginLayoutParams = layoutParams as? ConstraintLayout.LayoutParams
        if (viewGroupMarginLayoutParams != null) {
            val cutDelta = if (direction > 0) 10 else -10

            val combinedCut = viewGroupMarginLayoutParams.topMargin + cutDelta

            val img = this.getBinding().takenImageView
            val cap = this.getBinding().captionView

            CaptionLayout.setCaptionTopMargin(combinedCut, img, cap)
        }
    }

    /**
     * Shows the caption field, undo, up and down only when the shown image has an enabled caption,
     * the activity is not in profile-only mode, and a key is selected; up and down also require
     * that moving is not disabled. The caption button needs only a selected key.
     */
    fun updateButtons(seekInterval: Boolean) {
        val existing = CaptionCache.getCaption(getViewModel().searchText)
        val intervalButton = existing != null && existing.enabled
        val geometryRule = (this@CameraPreviewActivity.profileOnly.value as Boolean).not()
        val presentText = getViewModel().hasSearchText()
        val canAutoPlace = if (intervalButton && geometryRule && presentText) true else false

        val caption = this.getBinding().captionView
        caption.setEnabled(seekInterval)
        this.getBinding().captionView.setVisibility(if (canAutoPlace) View.VISIBLE else View.GONE)
        this.getBinding().undoButton.setVisibility(if (canAutoPlace) View.VISIBLE else View.GONE)
        this.getBinding()
            .captionButton
            .setVisibility(if (getViewModel().hasSearchText()) View.VISIBLE else View.GONE)

        val megaAccount = this.movingDisabled.value as Boolean
        this.getBinding().upButton.setVisibility(if (megaAccount.not() && canAutoPlace) View.VISIBLE else View.GONE)
        this.getBinding().downButton.setVisibility(
            if ((this.movingDisabled.value as Boolean) || !canAutoPlace) View.GONE else View.VISIBLE,
        )

        // When false, the field is disabled, its focus moves to the image, and it is enabled
        // again, so it ends up enabled and unfocused.
        if (!seekInterval) {
            this.clearCaptionFocus()
            this.getBinding().captionView.setEnabled(true)
        }
    }

    /**
     * Rebuilds the thumbnail list from the cache in its iteration order, marks and scrolls to the
     * selected key, and shows that key's bitmap, which may be null.
     */
    fun loadImages() {
        this.clearCaptionFocus()
        this.updateToolbar()

        val selected = getViewModel().searchText

        val cameraImages = CaptionCache.getCameraImages()
        val captionModes = ArrayList<AudioModeOption>(cameraImages.size)
        for (entry in cameraImages) {
            captionModes.add(AudioModeOption(entry.key, entry.value?.bitmap))
        }
        val itemMoveHandle = captionModes.indexOfFirst { it.key == selected }

        val adapter = this@CameraPreviewActivity.imagesAdapter.value as CameraPreviewAdapter
        adapter.items.clear()
        // Bitmaps may be null here despite the declared type, hence the unchecked cast.
        @Suppress("UNCHECKED_CAST")
        adapter.items.addAll(captionModes.map { Pair(it.key, it.bitmap) } as List<Pair<String, Bitmap>>)
        adapter.selectedKey = selected
        adapter.notifyDataSetChanged()

        // A key that is missing from the cache gives -1, and then the list is not scrolled.
        if (itemMoveHandle >= 0) {
            this.getBinding().imagesPreviewRecyclerView.scrollToPosition(itemMoveHandle)
        }

        val preview = this.getBinding().takenImageView
        val image = CaptionCache.getCallListener(getViewModel().searchText)
        preview.setImageBitmap(image?.bitmap)
        // Posted to the view's queue, so ConnectionHandle 27 runs after the current pass rather
        // than during it.
        this.getBinding()
            .takenImageView
            .post(ConnectionHandle(this@CameraPreviewActivity, 27))
    }

    fun onConfirm() {
        // Once finishing has been requested, the camera is reopened with returnValue false.
        // Otherwise a new capture starts only below the image limit, and at the limit nothing
        // happens.
        if (this.finishRequested) {
            this.launchCamera(false)
        } else {
            val cameraImages = CaptionCache.getCameraImages()
            if (cameraImages.size < this.getMaxImages()) {
                this.applyCaption()
                this.launchCamera(true)
                this@CameraPreviewActivity.updateToolbar()
            }
        }
    }

    fun updateAddIcon() {
        // Enabled gives a white icon with shadow; disabled gives a dark secondary one.
        this.getBinding()
            .imagesPreviewAdd
            .setViewIconWithTint(
                "ic_add",
                if (this.getBinding().imagesPreviewAdd.isEnabled()) {
                    StatusColor.WHITE_WITH_SHADOW
                } else {
                    StatusColor.DARK_SECONDARY
                },
                0,
            )
    }

    override fun finishActivity() {
        val SDK_INT = Build.VERSION.SDK_INT
        // Below API 30 the capture finishes here only when this activity is the task root; from
        // API 30 on, it always finishes.
        if (SDK_INT < 30) {
            val taskRoot = this.isTaskRoot
            if (taskRoot) {
                finishCapture(true)
            }
        } else {
            finishCapture(true)
        }
    }

    fun updateToolbar() {
        val captionExists = getViewModel().hasSearchText()
        this.getBinding().confirmButton.setEnabled(captionExists)
        val captionCount = CaptionCache.getCaption(getViewModel().searchText)
        this.getBinding().undoButton.setVisibility(if (captionCount != null) View.VISIBLE else View.GONE)
        // 0 and 8 are View.VISIBLE and View.GONE: delete is shown only with a selected key and
        // more than one cached image.
        val maxImages =
            if (getViewModel().hasSearchText()) {
                if (CaptionCache.getCameraImages().size > 1) {
                    0
                } else {
                    8
                }
            } else {
                8
            }
        this.getBinding().deleteButton.setVisibility(maxImages)
        val imageAddEnabled = getMaxImages()
        this.getBinding()
            .imagesPreviewAdd
            .setEnabled(
                if (imageAddEnabled <= CaptionCache.getCameraImages().size) {
                    false
                } else {
                    (imageAddEnabled > CaptionCache.getCameraImages().size) == true
                },
            )
        // Both calls depend on the enabled state and the buttons set just above, so they run after
        // them.
        this@CameraPreviewActivity.updateAddIcon()
        this@CameraPreviewActivity.updateButtons(false)
        // Crop is always visible outside profile mode; in profile mode it is visible only when the
        // shown image exists and is not yet cropped.
        val cropper = if (!(this.profilePicture)) {
            0
        } else {
            val image = CaptionCache.getCallListener(getViewModel().searchText)
            if (image == null || image.cropped) 8 else 0
        }
        this.getBinding().cropButton.setVisibility(cropper)
    }

    /**
     * Puts the stored caption text into the field, with the cursor at the end, and places the
     * field at the stored relative height within the image bounds. For example, bounds from 100 to
     * 900 and positionY 0.25 give a top margin of 300. Without a stored caption, the field is
     * cleared and not moved.
     */
    fun restoreCaption(seekInterval: Boolean) {
        val vm = getViewModel()
        val captionText = CaptionCache.getCaption(vm.searchText)

        this.getBinding().captionView.setText(captionText?.text)
        this.getBinding()
            .captionView
            .setSelection(captionText?.text?.length ?: 0)

        captionText?.let { caption ->
            val imageView = this.getBinding().takenImageView
            val captionLayout = this.getBinding().captionView
            val bounds =
                CaptionLayout.getImageBounds(imageView, captionLayout)
            val offset =
                ((bounds.bottom - bounds.top) * caption.positionY) + bounds.top
            CaptionLayout.setCaptionTopMargin(
                offset.toInt(),
                this.getBinding().takenImageView,
                this.getBinding().captionView,
            )
        }

        this@CameraPreviewActivity.updateButtons(seekInterval)
    }
}

/** Shows the named icon on the extended button, as setViewIconWithTint does on image views. */
private fun com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.setViewIconWithTint(
    iconName: String, color: StatusColor, size: Int,
) {
    icon = com.google.android.material.sidesheet.a_2.q(iconName, color, size, 0, true)
}
