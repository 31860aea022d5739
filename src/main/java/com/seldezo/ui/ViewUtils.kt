/*
 * Gathers stateless helpers for Android views, activities and system screens: sizing and measuring
 * views, building styled two-line or delimiter-marked text, fading, capturing bitmaps, tearing
 * down view trees, launching settings, map, file and location screens, and reading assets. Most
 * methods accept nullable input and return early, or return null, 0 or false, when a view, service
 * or resource is missing or a call throws. The only shared state is the two callback stacks kept
 * in UiHelpers. startFilePick and startSendLocation push onto them before starting their
 * activities, creating each stack on first use.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.text.ClipboardManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TabWidget
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import app.clock.Clock
import app.contacts.ChatMessage
import contacts.Contact
import app.log.AppUtils
import app.ui.AppServices
import com.seldezo.client.recents.RecentImageUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Stack

object ViewUtils {
    /**
     * Marks the dialog's decor view with tag true; does nothing when the dialog is null or has no
     * decor view yet, since peekDecorView does not create one.
     */
    fun setDialogTagged(dialog: AlertDialog?) {
        val window = dialog?.window ?: return
        val view = window.peekDecorView()
        view?.tag = true
    }

    /**
     * Writes the height back only when it differs, so an unchanged value triggers no new layout
     * pass; views without layout params are left alone.
     */
    fun setViewHeight(view: View?, height: Int) {
        if (view == null) return
        val params = view.layoutParams ?: return
        if (params.height == height) return
        params.height = height
        view.layoutParams = params
    }

    /**
     * Same rule as setViewHeight, applied to width.
     */
    fun setViewWidth(view: View?, width: Int) {
        if (view == null) return
        val params = view.layoutParams ?: return
        if (params.width == width) return
        params.width = width
        view.layoutParams = params
    }

    fun matchParentWidth(view: View) {
        val params = view.layoutParams
        // Only LinearLayout children change; weight is zeroed so the parent's weight distribution
        // cannot override the match-parent width.
        if (params is LinearLayout.LayoutParams) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.weight = 0f
            view.layoutParams = params
        }
    }

    @JvmStatic
    fun openAppSettings(activity: Activity, packageName: String) {
        // Opens the system details screen for packageName. NEW_TASK lets it start outside the
        // caller's task, and NO_HISTORY with EXCLUDE_FROM_RECENTS keeps it off the back stack and
        // the recents list.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory("android.intent.category.DEFAULT")
        intent.data = Uri.parse("package:$packageName")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivity(intent)
    }

    /**
     * Both request screens target this app through a package: URI built from the activity's own
     * package name.
     */
    fun requestOverlayPermission(activity: Activity) {
        val intent = Intent()
        intent.action = "android.settings.action.MANAGE_OVERLAY_PERMISSION"
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivity(intent)
    }

    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        val intent = Intent()
        intent.action = "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivity(intent)
    }

    /**
     * Returns null for a zero timestamp. Otherwise it returns relative text for how long before
     * baseline value lies, or an absolute local date and time when value is after baseline or too
     * far back.
     */
    fun formatRelativeTime(value: Long, baseline: Long): String? {
        if (value == 0L) return null

        // Relative span in milliseconds; -1 falls back to an absolute date and time
        var span = 0L
        val delta = baseline - value
        if (delta >= 0L) {
            val thresholds = RecentImageUtils.thresholds
            val seconds = delta / 1000L
            // Searches only thresholds[0..48], which must be sorted ascending. A miss returns
            // minus the insertion point minus one, so -(index + 2) is the last threshold not above
            // seconds. For example, seconds between thresholds[3] and thresholds[4] gives -5, then
            // 3; seconds below thresholds[0] gives -1, which leaves span at 0.
            var index = thresholds.binarySearch(seconds, 0, 49)
            if (index < 0) index = -(index + 2)
            if (index in 0..48) {
                // Past the last threshold, the relative form lasts only one more step of the last
                // gap. With thresholds 3000 and 3600, seconds from 4200 up fall back to the
                // absolute date.
                if (index == 48) {
                    val last = thresholds[48].toLong()
                    val prior = thresholds[47].toLong()
                    span = if (last - prior + last <= seconds) -1L else thresholds[index].toLong() * 1000L
                } else {
                    span = thresholds[index].toLong() * 1000L
                }
            } else if (index > 48) {
                span = -1L
            }
        } else {
            span = -1L
        }

        // Span 0 and every threshold value go to the language manager's formatter; only -1 uses
        // the clock's date and time.
        if (span > -1L) {
            return AppServices.languageManager.formatDateTime(span)
        }

        val date = Clock.toLocal(value)
        return Clock.formatDate(date) + " " + Clock.formatTime(date)
    }

    /**
     * Copies text, replacing each pair of delimiter characters and what they enclose with
     * transform's result under a fresh wrap of span. When transform returns null, the enclosed
     * text is kept without its delimiters. An unpaired delimiter and everything after it are
     * copied unchanged. With '*', "a*b*c" appends "a", then transform("*b*"), then "c".
     */
    fun replaceDelimitedSpans(
        text: CharSequence?,
        delimiter: Int,
        span: CharacterStyle,
        transform: (String) -> CharSequence?
    ): SpannableStringBuilder {
        val result = SpannableStringBuilder()
        if (text == null || text.length == 0) return result

        val source = text.toString()
        var offset = 0
        while (offset < source.length) {
            // Plain runs are copied from text, not source, so spans already on the input are kept.
            val start = source.indexOf(delimiter.toChar(), offset)
            val end = if (start < 0) -1 else source.indexOf(delimiter.toChar(), start + 1)
            if (start < 0 || end < 0) {
                result.append(text.subSequence(offset, text.length))
                return result
            }

            result.append(text.subSequence(offset, start))
            offset = end + 1
            val replacement = transform(source.substring(start, offset))
            if (replacement != null) {
                val spanStart = result.length
                result.append(replacement)
                // One span object can be attached only once per Spannable, so each replacement
                // gets its own wrapper of span.
                result.setSpan(CharacterStyle.wrap(span), spanStart, result.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                result.append(text.subSequence(start + 1, end))
            }
        }
        return result
    }

    /**
     * Tears down a view tree by clearing tags, backgrounds, listeners, text, drawables and
     * adapters, recursing into children and then emptying each group; null does nothing.
     */
    fun releaseViewListeners(view: View?) {
        if (view == null) return

        view.tag = null
        val background = view.background
        if (background != null) {
            view.background = null
            // The drawable's callback is cleared so it keeps no reference back to the view.
            background.callback = null
            view.unscheduleDrawable(background)
        }
        view.onFocusChangeListener = null

        // AdapterView throws on click listeners, so the call is wrapped.
        runCatching {
            view.setOnClickListener(null)
        }

        if (view is CompoundButton) {
            view.setOnCheckedChangeListener(null)
        }

        if (view is AdapterView<*>) {
            // Spinner throws on item-click listeners, so it keeps both that listener and its
            // adapter.
            if (view !is Spinner) {
                @Suppress("UNCHECKED_CAST")
                (view as AdapterView<Adapter>).onItemClickListener = null
                view.setOnCreateContextMenuListener(null)
            }
        } else {
            runCatching {
                view.setOnTouchListener(null)
            }
        }

        if (view is TextView) {
            runCatching {
                view.text = null
            }
            runCatching {
                view.setOnEditorActionListener(null)
            }
        }

        if (view is HistoryImageView) {
            view.reset()
        }

        if (view is ImageView) {
            val drawable = view.drawable
            if (drawable != null) {
                view.setImageDrawable(null)
                drawable.callback = null
            }
            // ProfileImageView also drops its tiles, status drawable and foreground drawable.
            if (view is ProfileImageView) {
                view.clearTiles()
                view.setStatusDrawable(null, 0f)
                view.setForegroundDrawable(null)
            }
        }

        if (view is ViewGroup) {
            // A ViewPager only loses its adapter; its pages are neither recursed into nor removed.
            if (view is ViewPager) {
                view.setAdapter(null)
                return
            }

            // Children are released before the group is emptied, since after removeAllViews they
            // would no longer be reachable here.
            for (index in 0 until view.childCount) {
                releaseViewListeners(view.getChildAt(index))
            }

            if (view is ListView) {
                runCatching {
                    view.onItemClickListener = null
                }
                runCatching {
                    view.setOnCreateContextMenuListener(null)
                }
                runCatching {
                    view.setOnLongClickListener(null)
                }
                // ListViewEx also drops its queued header views and the children of its header
                // layout.
                if (view is ListViewEx) {
                    view.pendingHeaderViews.clear()
                    view.headerLayout?.removeAllViews()
                }
            }

            // AdapterViews throw on removeAllViews, so they lose their adapter instead; every
            // other group except TabWidget is emptied.
            if (view is AdapterView<*>) {
                if (view !is Spinner) {
                    @Suppress("UNCHECKED_CAST")
                    (view as AdapterView<Adapter>).adapter = null
                }
            } else if (view !is TabWidget) {
                view.removeAllViews()
            }
        }
    }

    fun releaseActivityViews(activity: SeldezoActivity) {
        // Only the content area under android.R.id.content is released, and nothing happens before
        // the window has a decor view.
        val decorView = activity.window.peekDecorView() ?: return
        val root = decorView.findViewById<View>(android.R.id.content)
        if (root != null) {
            releaseViewListeners(root)
        }
    }

    /**
     * Turns the screen on by acquiring and at once releasing a bright wake lock.
     * ACQUIRE_CAUSES_WAKEUP lights the screen on acquire, and ON_AFTER_RELEASE keeps it lit for a
     * while afterwards, so no lock stays held. Failures are only logged.
     */
    fun wakeScreen(activity: SeldezoActivityBase, reason: String) {
        AppUtils.logInfo("Unlock the screen")
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager == null) {
            AppUtils.logDebug("Can't acquire screen lock (no pm)")
            return
        }

        try {
            @Suppress("DEPRECATION")
            val flags =
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK or
                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                PowerManager.ON_AFTER_RELEASE
            @Suppress("DEPRECATION")
            val wakeLock = powerManager.newWakeLock(flags, activity.packageName + ":" + reason)
            wakeLock.acquire()
            wakeLock.release()
        } catch (_: Throwable) {
            AppUtils.logDebug("Can't acquire screen lock")
        }
    }

    /**
     * Sets listener on every Button and ImageButton at any depth of the tree; other non-group
     * views are skipped.
     */
    fun setButtonClickListeners(container: ViewGroup?, listener: ProfileClickListener?) {
        if (container == null) return

        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child is Button || child is ImageButton) {
                child.setOnClickListener(listener)
            } else if (child is ViewGroup) {
                setButtonClickListeners(child, listener)
            }
        }
    }

    /**
     * Joins label and value on two lines. The colour span covers the newline and the value, so
     * label "Age" with value "30" colours indexes 3 to 6.
     */
    fun buildTitledSpan(color: Int, label: String, value: String): CharSequence {
        val result = SpannableStringBuilder()
        result.append(label)
            .append("\n")
            .append(value)
        // The mask keeps only the alpha byte, so a colour with zero alpha, including 0, leaves the
        // value uncoloured.
        if ((color and -0x1000000) != 0) {
            result.setSpan(
                ForegroundColorSpan(color),
                label.length,
                label.length + 1 + value.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return result.subSequence(0, result.length)
    }

    /**
     * Builds the title over the subtitle, drawing the subtitle at 80% size. The size and colours
     * come from anchor's text size with alpha 200, or from a relative size when anchor is null. A
     * null title or subtitle counts as empty.
     */
    fun buildSubtitledText(anchor: TextView?, title: CharSequence?, subtitle: CharSequence?): CharSequence {
        val safeTitle = title ?: ""
        val safeSubtitle = subtitle ?: ""
        val result = SpannableStringBuilder()
        result.append(safeTitle)
            .append("\n")
            .append(safeSubtitle)

        if (anchor != null) {
            // If the appearance span cannot be built, the text is returned unstyled.
            runCatching {
                val colors = anchor.textColors.withAlpha(200)
                val span = TextAppearanceSpan("", 0, (anchor.textSize * 0.8f).toInt(), colors, colors)
                result.setSpan(
                    span,
                    safeTitle.length,
                    safeTitle.length + 1 + safeSubtitle.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            val span = RelativeSizeSpan(0.8f)
            result.setSpan(
                span,
                safeTitle.length,
                safeTitle.length + 1 + safeSubtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return result.subSequence(0, result.length)
    }

    /**
     * Fades only when the current visibility differs from show; each fade starts from full alpha
     * or zero.
     */
    fun fadeView(view: View?, show: Boolean) {
        if (view == null) return
        val isVisible = view.visibility == View.VISIBLE
        if (isVisible == show) return
        val animator = view.animate() ?: return

        view.alpha = if (show) 0f else 1f
        // Showing sets VISIBLE before the fade and passes a null listener, so a listener left from
        // an earlier hide is cleared. Hiding passes a HideOnAnimationEnd for the view.
        val original = if (show) {
            view.visibility = View.VISIBLE
            null
        } else {
            HideOnAnimationEnd(view)
        }
        animator.alpha(if (show) 1f else 0f).apply {
            setInterpolator(DecelerateInterpolator())
            // Scaled by the system animator duration scale: 200 ms at scale 1, 100 ms at 0.5, and
            // none at 0.
            setDuration((200f * Settings.Secure.getFloat(
                view.context.applicationContext.contentResolver,
                "animator_duration_scale",
                1f
            )).toInt().toLong())
            setListener(original)
        }
    }

    /**
     * A null menu or a lookup that throws gives null.
     */
    fun findMenuItem(menu: Menu?, id: Int): MenuItem? {
        if (menu == null) return null
        return runCatching {
            menu.findItem(id)
        }.getOrNull()
    }

    fun buildMapsUrl(latitude: Double, longitude: Double): String {
        // Each coordinate is written in its default Double form into both the place path and the
        // map centre, at zoom 15.
        return "https://www.google.com/maps/place/$latitude+$longitude/@$latitude,$longitude,15z"
    }

    /**
     * Walks down the ContextWrapper chain until it meets an Activity; a chain that ends in a
     * non-wrapper context gives null.
     */
    fun getHostActivity(view: View?): Activity? {
        if (view == null) return null

        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Needs a laid-out view, so zero width or height gives null. The canvas is detached from the
     * bitmap once drawing is done.
     */
    fun captureViewBitmap(view: View?): Bitmap? {
        if (view == null) return null

        val width = view.width
        val height = view.height
        if (width < 1 || height < 1) return null

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        canvas.setBitmap(null)
        return bitmap
    }

    fun getCameraParameters(camera: Camera?): Camera.Parameters? {
        if (camera == null) return null
        // Reading parameters can throw; that case gives null.
        return runCatching {
            camera.parameters
        }.getOrNull()
    }

    /**
     * Resource id 0, missing resources and failing lookups all give 0.
     */
    fun getDimensionSafe(context: Context, resourceId: Int): Float {
        if (resourceId == 0) return 0f
        val resources = context.resources ?: return 0f
        return runCatching {
            resources.getDimension(resourceId)
        }.getOrDefault(0f)
    }

    /**
     * Reads the pixel size from the app context's resources; gives 0 without an app context or on
     * failure.
     */
    fun getAppDimensionPixels(resourceId: Int): Int {
        val resources = AppServices.appContext?.resources ?: return 0
        return runCatching {
            resources.getDimensionPixelSize(resourceId)
        }.getOrDefault(0)
    }

    fun getEditTextString(editText: EditText?): String? {
        if (editText == null) return null
        return editText.text?.toString()
    }

    /**
     * Same duration as fadeView: 200 ms times the system animator duration scale, truncated.
     */
    fun getAnimationDuration(context: Context): Int {
        return (200f * Settings.Secure.getFloat(
            context.contentResolver,
            "animator_duration_scale",
            1f
        )).toInt()
    }

    fun getAdapterContact(adapter: AdapterView<*>?, position: Int): Contact? {
        val entry = getAdapterEntry(adapter, position) ?: return null
        return entry.contact
    }

    fun getAdapterEntry(adapter: AdapterView<*>?, position: Int): ContactListItem? {
        // Looks up the row adapter behind the AdapterView; a missing adapter, or a row that is not
        // a ContactListItem, gives null.
        val rowAdapter = ListViewAdapters.getRowAdapter(adapter) ?: return null
        val item = rowAdapter.getItem(position)
        return item as? ContactListItem
    }

    fun hasSystemFeature2(context: Context, feature: String): Boolean {
        // Any failure reading the package manager counts as the feature being absent.
        return runCatching {
            context.packageManager.hasSystemFeature(feature)
        }.getOrDefault(false)
    }

    fun hideSystemBars(activity: SeldezoActivityBase) {
        val window = activity.window
        // Does nothing before the window has a decor view.
        val decorView = window.peekDecorView() ?: return
        WindowCompat.getInsetsController(window, decorView)
            .hide(WindowInsetsCompat.Type.systemBars())
    }

    fun isViewVisible(view: View?): Boolean {
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * Measures view with wrap-content params. Each axis is measured AT_MOST the parent's current
     * size, or UNSPECIFIED when the parent is not a View or has size 0. Results land in
     * measuredWidth and measuredHeight, and no layout pass runs.
     */
    @JvmStatic
    fun measureView(view: View) {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val parent = view.parent
        val widthSpec = if (params.width > 0) {
            View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
        } else {
            val parentWidth = if (parent is View) parent.width else 0
            if (parentWidth > 0) {
                View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
        }

        val heightSpec = if (params.height > 0) {
            View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
        } else {
            val parentHeight = if (parent is View) parent.height else 0
            if (parentHeight > 0) {
                View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
        }

        view.measure(widthSpec, heightSpec)
    }

    fun setCrossfadeRotation(activity: SeldezoActivityBase) {
        // Requests a crossfade on rotation; a NoSuchFieldError from the window attributes is
        // swallowed, and the call then does nothing.
        try {
            val window = activity.window
            val attributes = window.attributes
            attributes.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE
            window.attributes = attributes
        } catch (_: NoSuchFieldError) {
        }
    }

    fun startFilePick(context: Context, callback: ImageSelector?) {
        // Pushes callback onto the shared file-pick stack, then starts FilePickActivity; a null
        // callback starts nothing.
        if (callback == null) return
        if (filePickCallbacks == null) {
            filePickCallbacks = Stack()
        }
        filePickCallbacks!!.add(callback)
        val intent = Intent(context, FilePickActivity::class.java)
        // A non-Activity context has no task to join, so NEW_TASK is needed, and MULTIPLE_TASK
        // then starts a new task each time.
        intent.flags = if (context is Activity) {
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        } else {
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        }
        context.startActivity(intent)
    }

    fun startPickMap(
        context: Context,
        contact: Contact?,
        historyId: String?,
        recent: ChatMessage?,
        allowDefaultFallback: Boolean
    ) {
        // Starts the map picker for contact with historyId, or with recent as JSON when historyId
        // is null. Without a contact, or without both of these, nothing starts.
        contact ?: return
        val intent = Intent(context, PickMapActivity::class.java)
        if (historyId != null) {
            intent.putExtra("historyId", historyId)
        } else {
            if (recent == null) return
            intent.putExtra("recent", recent.toJson().toString())
        }
        intent.putExtra("contact", contact.toJson().toString())
        intent.putExtra("allowDefaultFallback", allowDefaultFallback)
        context.startActivity(intent)
    }

    /** The text of the asset at path, as [readAssetText] reads it. */
    fun localizeVariables(context: Context, limit: Int, path: String): String? = readAssetText(context, limit, path)

    /**
     * Reads the UTF-8 asset at path up to limit characters, where 0 or below means no limit, and
     * drops a leading byte order mark. An asset that reports nothing available, and any failure,
     * give null.
     */
    fun readAssetText(context: Context, limit: Int, path: String): String? {
        return runCatching {
            context.assets.open(path).use { input ->
            val available = input.available()
            if (available <= 0) return null

            val reader = BufferedReader(InputStreamReader(input, "UTF-8"))
            val result = StringBuilder()
            // Counts down the characters still allowed. For limit 100, three are taken by the
            // first reads and at most 97 by the loop.
            var remaining = if (limit > 0) limit else Int.MAX_VALUE

            // Of the first three characters, a leading byte order mark is dropped
            if (available > 2) {
                val first = reader.read()
                val second = reader.read()
                val third = reader.read()
                // Decoded UTF-8 turns the mark into the single character U+FEFF.
                if (first != 0xFEFF && remaining > 0) {
                    result.append(first.toChar())
                    remaining--
                }
                if (remaining > 0) {
                    result.append(second.toChar())
                    remaining--
                }
                if (remaining > 0) {
                    result.append(third.toChar())
                    remaining--
                }
            }

            if (remaining > 0) {
                // The buffer is no larger than needed: 512 characters, or fewer when less remains.
                var chunkSize = 512
                if (remaining < chunkSize) chunkSize = remaining
                val buffer = CharArray(chunkSize)
                while (remaining > 0) {
                    val readLength = if (chunkSize > remaining) remaining else chunkSize
                    val read = reader.read(buffer, 0, readLength)
                    // End of stream stops the loop early; otherwise the limit stops it.
                    if (read <= 0) break
                    result.append(buffer, 0, read)
                    remaining -= read
                }
            }
            result.toString()
            }
        }.getOrNull()
    }

    /**
     * Resolves attribute against the context's theme and gives 0 when it cannot be read; the typed
     * array is recycled before returning.
     */
    fun getThemeColor(context: Context, attribute: Int): Int {
        val attrs = intArrayOf(attribute)
        runCatching {
            val array = context.obtainStyledAttributes(attrs)
            if (array != null) {
                val color = array.getColor(0, 0)
                array.recycle()
                return color
            }
        }
        return 0
    }

    fun startSendLocation(context: Context, contact: Contact, callbacks: EnabledListener) {
        // Pushes callbacks onto the shared location stack and reports enabled as true before
        // SendLocationActivity starts with the contact's id.
        if (locationCallbacks == null) {
            locationCallbacks = Stack()
        }
        locationCallbacks!!.add(callbacks)
        callbacks.onEnabledChanged(true)

        val intent = Intent(context, SendLocationActivity::class.java)
        intent.putExtra("contactId", contact.getId())
        context.startActivity(intent)
    }

    /**
     * Uses the legacy text clipboard and copies null text as empty. Returns false when there is no
     * clipboard service or the write throws, logging the error type and message.
     */
    fun copyToClipboard(context: Context, text: String?): Boolean {
        return runCatching {
            @Suppress("DEPRECATION")
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                ?: return false
            clipboard.text = text ?: ""
            true
        }.getOrElse { error ->
            AppUtils.logDebug("Can't set clipboard text (${error.javaClass.name}; ${error.message})")
            false
        }
    }

    /**
     * Shared across callers and created lazily on first use; they are held by [UiHelpers].
     */
    var locationCallbacks: Stack<EnabledListener>?
        get() = UiHelpers.locationCallbacks
        set(value) { UiHelpers.locationCallbacks = value }
    /**
     * Holds the startFilePick callbacks, stored the same way; the newest is at the end.
     */
    var filePickCallbacks: Stack<ImageSelector>?
        get() = UiHelpers.filePickCallbacks
        set(value) { UiHelpers.filePickCallbacks = value }
}

/**
 * Top-level forms that forward to ViewUtils for callers outside the object.
 */
fun setCrossfadeRotation(activity: SeldezoActivityBase) = ViewUtils.setCrossfadeRotation(activity)

fun setViewWidth(view: View?, width: Int) = ViewUtils.setViewWidth(view, width)

/** Shows the named icon in the given status colour; size 0 keeps the icon's own size. */
fun ImageView.setViewIconWithTint(icon: String, color: app.imagecache.StatusColor, size: Int) {
    setImageDrawable(com.google.android.material.sidesheet.a_2.q(icon, color, size, 0, true))
}

/**
 * Forwards this text view and the flag to ClickableTextHelper.
 */
fun TextView.styleClickableView(removeTextColor: Boolean) = ClickableTextHelper.styleClickableView(this, removeTextColor)

/** The view drawn into a new bitmap of its laid-out size, as the camera screen imports it. */
fun captureViewBitmap(view: View?): Bitmap? = ViewUtils.captureViewBitmap(view)
