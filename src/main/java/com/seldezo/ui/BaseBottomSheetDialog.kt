/*
 * Places a subclass's view binding inside the Material bottom-sheet dialog layout and drives its
 * BottomSheetBehavior. ensureBottomSheet builds the sheet hierarchy lazily and sets container,
 * coordinator, bottomSheet, behavior and predictiveBackHelper together. Every setContentView
 * overload goes through wrapContent, so content always ends up inside the sheet. onCreate prepares
 * the window, installs binding.root, applies initialState and registers listeners, while attach
 * and detach start and stop edge-to-edge handling and back callbacks. The cancelable field is the
 * shared switch that both the behavior's hideable flag and back-callback listening read.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.motion.MaterialBackOrchestrator
import insets.EdgeToEdgeController
import app.ui.StyleIds

abstract class BaseBottomSheetDialog(
    ctx: Context,
    @JvmField val initialState: Int,
    val lightStatusBar: Boolean
) : AppCompatDialog(ctx, themeResId(ctx)) {

    /**
     * binding is read in onCreate, so a subclass must have it ready by then.
     */
    abstract val dismissAction: () -> Any?
    abstract val binding: ViewBinding

    /**
     * These views and the behavior stay null until ensureBottomSheet runs, which sets them all at
     * once; the many !! dereferences rely on that call having happened first.
     */
    @JvmField var behavior: BottomSheetBehavior<FrameLayout>? = null
    var container: FrameLayout? = null
    var coordinator: CoordinatorLayout? = null
    var bottomSheet: FrameLayout? = null
    var canceledOnTouchOutsideSet = false
    val edgeToEdgeEnabled: Boolean
    var edgeToEdgeController: EdgeToEdgeController? = null
    var predictiveBackHelper: MaterialBackOrchestrator? = null
    @JvmField
    var cancelable = true
    @JvmField
    var canceledOnTouchOutside = true
    /**
     * Registered with the behavior in ensureBottomSheet; onCreate adds a second callback of kind 0
     * alongside it.
     */
    val bottomSheetCallback = SheetStateCallback(this, 1)

    init {
        // Window features must be requested before any content is added, which is why this runs in
        // the constructor.
        supportRequestWindowFeature(1)
        // Reads the theme's enableEdgeToEdge flag once; a missing attribute yields false, and the
        // array is recycled straight after.
        val attributeArray = context.theme.obtainStyledAttributes(intArrayOf(R.attr.enableEdgeToEdge))
        edgeToEdgeEnabled = attributeArray.getBoolean(0, false)
        attributeArray.recycle()
    }

    fun ensureBottomSheet() {
        // The container check makes repeat calls no-ops, so the hierarchy and behavior are created
        // once per dialog.
        if (container == null) {
            container = View.inflate(context, R.layout.design_bottom_sheet_dialog, null) as FrameLayout
            coordinator = container!!.findViewById(R.id.coordinator)
            bottomSheet = container!!.findViewById(R.id.design_bottom_sheet)
            behavior = BottomSheetBehavior.from(bottomSheet!!)
            val callback = bottomSheetCallback
            behavior!!.addBottomSheetCallback(callback)
            // The sheet can be swiped hidden only while the dialog is cancelable; setCancelable
            // keeps this in sync later.
            behavior!!.setHideable(cancelable)
            predictiveBackHelper = MaterialBackOrchestrator(behavior!!, bottomSheet!!)
        }
    }

    final override fun cancel() {
        // Builds the sheet if cancel arrives before any content was set, so behavior exists from
        // here on.
        if (behavior == null) {
            ensureBottomSheet()
        }
        super.cancel()
    }

    fun setUpWindow(bundle: Bundle?) {
        // This calls AppCompatDialog.onCreate, not this class's onCreate, which itself calls
        // setUpWindow.
        super.onCreate(bundle)
        this.window?.let {
            @Suppress("DEPRECATION")
            it.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            it.setLayout(width, height)
        }
    }

    final override fun setContentView(view: View) {
        // A layout id of 0 tells wrapContent that a view was passed instead of a resource.
        super.setContentView(wrapContent(view, 0, null))
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapContent(view, 0, params))
    }

    final override fun setContentView(layoutResId: Int) {
        super.setContentView(wrapContent(null, layoutResId, null))
    }

    override fun onCreate(bundle: Bundle?) {
        setUpWindow(bundle)
        // Because wrapContent calls ensureBottomSheet, behavior is already set when initialState
        // is applied below.
        setContentView(binding.root)
        this.window?.let { ListViewAdapters.setLightStatusBar(it, lightStatusBar) }
        if (behavior == null) {
            ensureBottomSheet()
        }
        behavior!!.setState(initialState)
        setOnShowListener(SheetShowListener(this, 0))
        if (behavior == null) {
            ensureBottomSheet()
        }
        behavior!!.addBottomSheetCallback(SheetStateCallback(this, 0))
        setOnDismissListener(SheetDismissListener(this, 0))
    }

    final override fun onStart() {
        super.onStart()
        // Using BottomSheetBehavior's constants, a sheet left in STATE_HIDDEN (5) is moved to
        // STATE_COLLAPSED (4) on start, so it is visible when the dialog is shown again.
        if (behavior != null && behavior!!.state == 5) {
            behavior!!.setState(4)
        }
    }

    final override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        // Only a change triggers syncing; before ensureBottomSheet the flag is simply stored and
        // later read there for setHideable.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable
            if (behavior != null) {
                behavior!!.setHideable(cancelable)
            }
            // Back callbacks are toggled only once a window and the helper exist; otherwise
            // onAttachedToWindow applies the flag.
            this.window?.let { window ->
                if (predictiveBackHelper != null) {
                    if (this.cancelable) {
                        predictiveBackHelper!!.startListeningForBackCallbacks()
                    } else {
                        predictiveBackHelper!!.stopListeningForBackCallbacks()
                    }
                }
            }
        }
    }

    final override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Only the field is raised here; the behavior and back callbacks pick it up at their next
        // sync in ensureBottomSheet or onAttachedToWindow.
        if (canceledOnTouchOutside && !cancelable) {
            this.cancelable = true
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside
        this.canceledOnTouchOutsideSet = true
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.window?.let { window ->
            val shouldExtendSystemWindowsToStatusBar = if (this.edgeToEdgeEnabled) {
                @Suppress("DEPRECATION")
                Color.alpha(window.navigationBarColor) < 255
            } else {
                false
            }
            container?.fitsSystemWindows = !shouldExtendSystemWindowsToStatusBar
            coordinator?.fitsSystemWindows = !shouldExtendSystemWindowsToStatusBar
            WindowCompat.setDecorFitsSystemWindows(window, !shouldExtendSystemWindowsToStatusBar)
            edgeToEdgeController?.setWindow(window)
        }
        if (this.predictiveBackHelper != null) {
            if (this.cancelable) {
                predictiveBackHelper!!.startListeningForBackCallbacks()
            } else {
                predictiveBackHelper!!.stopListeningForBackCallbacks()
            }
        }
    }

    final override fun onDetachedFromWindow() {
        edgeToEdgeController?.setWindow(null)
        if (predictiveBackHelper != null) {
            predictiveBackHelper!!.stopListeningForBackCallbacks()
        }
    }

    fun wrapContent(view: View?, id: Int, params: ViewGroup.LayoutParams?): FrameLayout {
        ensureBottomSheet()
        val coordinator = container!!.findViewById<CoordinatorLayout>(R.id.coordinator)!!
        var contentView = view
        // A given view takes precedence; the layout id is inflated only when no view was passed,
        // using the coordinator for layout params without attaching to it.
        if (id != 0 && contentView == null) {
            contentView = layoutInflater.inflate(id, coordinator, false)
        }
        val bottomSheet = bottomSheet!!
        if (edgeToEdgeEnabled) {
            ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, io.michaelrocks.libphonenumber.android.metadata.source.a_2(this, 22))
        }
        // Clearing first means a later setContentView replaces the earlier content instead of
        // stacking on top of it.
        bottomSheet.removeAllViews()
        if (params == null) {
            bottomSheet.addView(contentView)
        } else {
            bottomSheet.addView(contentView, params)
        }
        // The touch_outside view and the sheet have their click, accessibility and touch handlers
        // set again on every wrap.
        coordinator.findViewById<View>(R.id.touch_outside)
            .setOnClickListener(com.google.android.material.datepicker.s_2(this, 5))
        ViewCompat.setAccessibilityDelegate(bottomSheet, com.google.android.material.datepicker.q_2(this, 3))
        bottomSheet.setOnTouchListener(com.google.android.material.snackbar.g(1))
        return container!!
    }

    companion object {
        // Falls back to the theme attribute, then to the design library's default sheet style
        private fun themeResId(context: Context): Int {
            var res = StyleIds.ModalBottomSheetDialog
            // Zero from StyleIds means no fixed style; resolveAttribute with resolveRefs true
            // follows references through to the final style id.
            if (res == 0) {
                val theme = TypedValue()
                if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, theme, true)) {
                    res = theme.resourceId
                } else {
                    res = R.style.Theme_Design_Light_BottomSheetDialog
                }
            }
            return res
        }
    }
}
