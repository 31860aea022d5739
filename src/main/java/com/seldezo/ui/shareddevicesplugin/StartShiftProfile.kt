/*
 * Draws a circular profile avatar with an optional camera badge at its lower right, and turns
 * touches on it into taps and long presses. The avatar is circleBitmap, a picture that setBitmap
 * masks to a circle, or else a drawable that updateCameraIcon builds from name and lightTheme.
 * updateCameraIcon also rebuilds the camera icon and reruns when name, lightTheme, showProfile or
 * accountName change. The constructors read colors and shadow sizes from XML attributes first.
 * onTouchEvent and the delayed longPressCheck share the pressed and longPressed flags, so a tap
 * goes to the Observer entries of observers, or else starts an image pick.
 */
package com.seldezo.ui.shareddevicesplugin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.ui.AppServices
import app.ui.LogSink
import com.google.android.material.sidesheet.a_2
import com.seldezo.R
import com.seldezo.ui.ContactIcons
import dagger.hilt.android.AndroidEntryPoint
import app.account.RefCountedSource
import javax.inject.Inject
import kotlin.math.absoluteValue
import palette.AvatarColors
import app.shifts.ImagePickerHost
import app.imagecache.StatusColor

@AndroidEntryPoint
class StartShiftProfile : Hilt_StartShiftProfile {

    /** The bindings of this view; those that are an [Observer] hear of taps and long presses. */
    val observers = ArrayList<Any>()

    /** The listeners that layouts bind to hear of a newly chosen or cleared picture. */
    val bitmapListeners = ArrayList<OnBitmapChangeListener>()

    private val clipPath = Path()
    private val outerPath = Path()
    /**
     * Null until setBitmap gets a picture; while it is set, onDraw draws it in place of
     * avatarDrawable.
     */
    var circleBitmap: Bitmap? = null
    /**
     * The four shadow sizes come from dimension attributes truncated to whole pixels, and are 0
     * when absent; onDraw uses them to pull the badge inwards and to place the shadow oval.
     */
    private var shadowSpread: Int = 0
    private var shadowXOffset: Int = 0
    private var shadowYOffset: Int = 0
    private var shadowBlur: Int = 0
    private var cameraIconColor = Color.MAGENTA
    private var cameraBackgroundColor = 0xFF3D94F5.toInt()
    private var shadowColor = 0xFF3D94F5.toInt()
    /**
     * Read from the imageSource attribute; the badge and its shadow are drawn only while this is
     * not 0.
     */
    var imageSource = 0
    /**
     * Stays null if the filter could not be built, and the shadow is then drawn without blur.
     */
    private var blurFilter: BlurMaskFilter? = null
    /**
     * These Rects are reset and reused on each draw, so onDraw allocates no bounds of its own
     * apart from the RectF wrappers.
     */
    private val bitmapBounds = Rect()
    private var cameraDrawable: Drawable? = null
    private val outerBounds = Rect()
    private val shadowBounds = Rect()
    private val innerBounds = Rect()
    private val cameraBackgroundPaint = Paint()
    private var avatarDrawable: Drawable? = null
    private var pressed = false
    private val pressedPaint = Paint()
    private val shadowPaint = Paint()
    /**
     * A snapshot of the view's size taken at ACTION_DOWN; later moves and the release are tested
     * against it.
     */
    private var pressedBounds: Rect? = null

    @Inject
    lateinit var logger: LogSink

    init {
        // Injection is skipped in the layout editor, so logger stays uninitialized there, and its
        // one use is guarded the same way.
        if (!isInEditMode) {
            inject()
        }

        with(Paint()) {
            color = 0x888888
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // Camera background
        cameraBackgroundPaint.apply {
            // This runs before any constructor body, so it takes the default color; onDraw sets
            // the color read from attributes again before each use.
            color = cameraBackgroundColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // A software layer for the view, where the shadow's BlurMaskFilter takes effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        shadowPaint.apply {
            color = 0x33000000
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    /**
     * The four properties below share one pattern: an equal value is ignored, and any change
     * rebuilds both drawables through updateCameraIcon and redraws the view.
     */
    var accountName: String? = ""
        set(value) {
            if (value != field) {
                field = value
                updateCameraIcon()
                invalidate()
            }
        }
        get() = field

    var lightTheme: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                updateCameraIcon()
                invalidate()
            }
        }
        get() = field

    var showProfile: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                updateCameraIcon()
                invalidate()
            }
        }
        get() = field

    var name: String? = ""
        set(value) {
            if (value != field) {
                field = value
                updateCameraIcon()
                invalidate()
            }
        }
        get() = field

    /**
     * Each constructor reads the attributes before calling updateCameraIcon, because the icon is
     * built with cameraIconColor.
     */
    constructor(context: Context?) : super(context) {
        readAttributes(context, null, 0)
        updateCameraIcon()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs, 0)
        updateCameraIcon()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr)
        updateCameraIcon()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A hidden or disabled view still returns true, consuming the gesture, but never shows a
        // press or reports a tap.
        if (!showProfile || !isEnabled) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                longPressed = false
                invalidate()
                pressedBounds = Rect(0, 0, width, height)
                // longPressCheck fires after the system long-press timeout unless an up, a cancel
                // or a move outside removes it first.
                postDelayed(longPressCheck, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP -> {
                pressed = false
                removeCallbacks(longPressCheck)
                invalidate()

                // A release outside the view cancels the tap without starting a capture, and a
                // long press was already handled.
                // A screen that observes the profile handles the tap itself; otherwise the tap
                // starts a capture.
                if (!longPressed && pressedBounds?.contains(event.x.toInt(), event.y.toInt()) == true) {
                    // observers holds Any, so only the entries that implement Observer are told.
                    val listeners = observers.filterIsInstance<Observer>()
                    if (listeners.isNotEmpty()) {
                        listeners.forEach { it.onProfileClicked() }
                    } else {
                        AppServices.uiManagerProvider.get().pickImage(
                            context, ImagePickerHost(this), true, null
                        )
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Leaving pressedBounds clears the press and the long-press timer; coming back
                // sets pressed again, but the timer is not restarted, so only a tap can follow.
                // For example, in a 100 by 100 view, a finger that goes down at (10, 10) and moves
                // to (120, 10) unpresses the view, and moving back to (50, 50) presses it again.
                pressed = pressedBounds?.contains(event.x.toInt(), event.y.toInt()) == true
                if (!pressed) removeCallbacks(longPressCheck)
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                pressed = false
                removeCallbacks(longPressCheck)
                invalidate()
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true
    }

    /** Told when the profile picture is tapped or held. */
    interface Observer {
        fun onProfileClicked()

        fun onProfileLongPressed()

        /** A picture was picked for the profile (camera tells whether it was taken), or null when it was deleted. */
        fun onBitmapSelected(bitmap: Bitmap?, camera: Boolean) {}
    }

    /** True once the current press was held long enough to count as a long press. */
    private var longPressed = false

    /**
     * Does nothing if the press was already lifted or moved out; otherwise it clears pressed and
     * sets longPressed, so the following ACTION_UP reports no tap.
     */
    private val longPressCheck = Runnable {
        if (pressed) {
            longPressed = true
            pressed = false
            invalidate()
            observers.filterIsInstance<Observer>().forEach { it.onProfileLongPressed() }
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(longPressCheck)
        super.onDetachedFromWindow()
        // Whoever binds the view must add its observers again after it is reattached, since they
        // are dropped here.
        observers.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val outer = outerBounds.apply {
            set(0, 0, width, height)
        }
        // Worked example for a 300 by 300 view with shadow offsets 2 and 4, spread 1 and blur 3:
        // the badge starts at 66 percent, 198 to 300 on each axis, and the shift of -(max(2, 4) +
        // 1 + 3) * 2 = -16 moves it to 182 to 284.
        val inner = innerBounds.apply {
            set(
                (outer.width() * .66f).toInt(),
                (outer.height() * .66f).toInt(),
                outer.width(),
                outer.height()
            )
            // Move the camera circle inwards so that its shadow fits into the view
            val shift = -(Math.max(shadowXOffset.absoluteValue, shadowYOffset.absoluteValue) + shadowSpread + shadowBlur) * 2
            offset(shift, shift)
        }

        // Outline of the avatar and the camera circle, used for the pressed overlay
        val clipRect = clipPath.apply {
            reset()
            addArc(RectF(outer), 0f, 360f)
            addArc(RectF(inner), 0f, 360f)
            close()
        }
        canvas.drawPath(outerPath, shadowPaint)

        // The picture is scaled from its full size into the view's bounds, so a non-square view
        // stretches it.
        if (circleBitmap != null) {
            circleBitmap?.also { bmp ->
                val source = bitmapBounds.apply {
                    set(0, 0, bmp.width, bmp.height)
                }
                canvas.drawBitmap(bmp, source, outer, null)
            }
        } else {
            avatarDrawable?.bounds = outer
            avatarDrawable?.draw(canvas)
        }

        if (showProfile && imageSource != 0) {
            // The shadow oval is the badge's bounds moved by the offsets and grown by the spread
            // on each side; in the example above it spans 183 to 287 horizontally and 185 to 289
            // vertically.
            shadowBounds.apply {
                left = innerBounds.left
                right = innerBounds.right
                top = innerBounds.top
                bottom = innerBounds.bottom

                offset(shadowXOffset, shadowYOffset)
                inset(-shadowSpread, -shadowSpread)
                shadowPaint.color = shadowColor
                blurFilter?.also { filter -> shadowPaint.maskFilter = filter }

                canvas.drawOval(RectF(this), shadowPaint)
            }

            val camera = innerBounds.apply {
                cameraBackgroundPaint.color = cameraBackgroundColor
                canvas.drawOval(RectF(this), cameraBackgroundPaint)
            }

            // Camera icon
            val iconInset = (camera.width() * 0.2f).toInt()
            camera.inset(iconInset, iconInset)
            cameraDrawable?.setBounds(camera.left, camera.top, camera.right, camera.bottom)
            cameraDrawable?.draw(canvas)
        }

        if (pressed) {
            pressedPaint.also { paint ->
                paint.color = Color.BLACK
                // Half-transparent black over both circles of clipPath marks the press.
                paint.alpha = 128
                canvas.drawPath(clipRect, paint)
            }
        }
    }

    private fun updateCameraIcon() {
        // Rebuilt on every call with the current lightTheme and cameraIconColor, replacing the
        // previous drawable.
        cameraDrawable = a_2.q(
                "ic_camera",
                if (lightTheme)
                    StatusColor.WHITE
                else
                    StatusColor.DARK,
                0,
                cameraIconColor,
                true
        )
        val currentName = name
        // A non-empty name gives a name-based avatar; a null or empty name gives the placeholder,
        // whose two colors follow lightTheme.
        val avatarSource: RefCountedSource =
            if (!currentName.isNullOrEmpty())
                ContactIcons.createAvatarFromName(currentName, 0, lightTheme, true)
            else
                ContactIcons.createPlaceholderAvatar(
                    ContactIcons.profileTypeKey(0),
                    if (lightTheme) AvatarColors.lightThemeDark else AvatarColors.darkThemeDark,
                    if (lightTheme) AvatarColors.lightThemeLight else AvatarColors.darkThemeLight,
                    true
                )
        avatarDrawable = avatarSource.source?.i_2 as Drawable?
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // Without a context or a styled-attributes array, all the defaults stay and no blur filter
        // is built.
        context ?: return
        val resources = context.obtainStyledAttributes(
                attrs,
                R.styleable.StartShiftProfile,
                defStyleAttr,
                0
        )
                ?: return

        // Camera icon
        cameraIconColor = resources.getColor(
                R.styleable.StartShiftProfile_cameraIcon,
                cameraIconColor
        )

        // Background
        cameraBackgroundColor = resources.getColor(
                R.styleable.StartShiftProfile_cameraBackground,
                cameraBackgroundColor
        )

        // Shadow
        shadowColor = resources.getColor(
                R.styleable.StartShiftProfile_cameraShadowColor,
                shadowColor
        )
        // getDimension gives pixels as a Float, and toInt drops the fraction, so 2.7 becomes 2.
        shadowXOffset = resources.getDimension(
                R.styleable.StartShiftProfile_cameraShadowXOffset,
                shadowXOffset.toFloat()
        ).toInt()
        shadowYOffset = resources.getDimension(
                R.styleable.StartShiftProfile_cameraShadowYOffset,
                shadowYOffset.toFloat()
        ).toInt()
        shadowBlur = resources.getDimension(
                R.styleable.StartShiftProfile_cameraShadowBlur,
                shadowBlur.toFloat()
        ).toInt()
        shadowSpread = resources.getDimension(
                R.styleable.StartShiftProfile_cameraShadowSpread,
                shadowSpread.toFloat()
        ).toInt()
        imageSource = resources.getInt(
                R.styleable.StartShiftProfile_imageSource,
                imageSource
        )
        // All the values have been copied out, so the array can be recycled before the filter is
        // built.
        resources.recycle()

        try {
            // The blur radius is shadowBlur in pixels; if construction throws, the error is logged
            // outside the layout editor and blurFilter keeps its previous value.
            blurFilter = BlurMaskFilter(shadowBlur.toFloat(), BlurMaskFilter.Blur.NORMAL)
        } catch (e: IllegalArgumentException) {
            if (!isInEditMode) logger.logError("failed to create BlurMaskFilter", e)
        }
    }

    /** The account's appearance: the profile is drawn light unless it is dark. */
    fun setAccountStatus(status: app.clock.ChannelState?) {
        // A null status counts as light.
        lightTheme = status?.isLightTheme() ?: true
    }

    /** While loading, the profile takes no touches, as on the start-shift screen. */
    fun setShowLoading(loading: Boolean) {
        // onTouchEvent returns early while the view is disabled, so no press, tap or long press is
        // registered during loading.
        isEnabled = !loading
    }

    /** Shows the chosen picture; null, or a picture without a bitmap, shows the avatar. */
    fun setProfileImages(image: core.ProfileImage?) = setBitmap(image?.bitmap)

    /**
     * Masks the picture to a circle: an opaque circle is drawn on a blank ARGB_8888 bitmap of the
     * same size, then SRC_IN keeps the picture only where that circle is. The circle's diameter is
     * the shorter side, so a 400 by 300 picture keeps a circle of radius 150 centered at (200,
     * 150) and leaves the rest transparent. Null clears circleBitmap, and the avatar drawable
     * shows again.
     */
    fun setBitmap(bitmap: Bitmap?) {
        circleBitmap = bitmap?.let {
            val config = Bitmap.Config.ARGB_8888
            val paint = Paint()
            paint.isAntiAlias = true

            val rect = Rect(0, 0, it.width, it.height)
            val radius: Float = Math.min(it.width, it.height) / 2f
            val bmpPaint = Paint(paint).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)  }
            val circleBmp = Bitmap.createBitmap(it.width, it.height, config)
            val canvas = Canvas(circleBmp)
            canvas.drawCircle(it.width / 2f, it.height / 2f, radius, paint)
            canvas.drawBitmap(it, rect, rect, bmpPaint)
            circleBmp
        }

        // The redraw is posted to the view's queue, so it runs on the UI thread after this call
        // returns.
        post {
            invalidate()
        }
    }
}
