/*
 * Shows the dispatch call queue: on the first refresh it inflates the queue layout into root, then
 * hosts a ViewPager2 of queue pages and wires the previous and next buttons and LiveData observers
 * to the current DispatchViewModel3. setViewModel detaches the old model's observers and clears
 * ready, and bindViews attaches observers once per model, but only while a view exists. refresh
 * swaps the pager adapter only when the model changes. updateVisibility shows the queue only while
 * apiReadyData is true, either at once or with a 200 ms height animation when animated is set; the
 * cached visibility field means only changes are applied.
 */
package app.dispatch4

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.audio.DelegateObserver
import app.audio.DispatchLambda
import app.audio.SwitchLambda
import app.context.Navigator2
import app.emergency2.LambdaDispatcher
import app.imagecache.StatusColor
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.viewmodels.CallbackAdapter
import com.google.android.material.sidesheet.a_2
import com.seldezo.ui.AnimatorHolder
import com.seldezo.ui.AnimatorUpdateHandler2
import com.seldezo.ui.CollapseAnimatorListener
import com.seldezo.ui.CollapseAnimatorListener2
import java.lang.ref.WeakReference

class DispatchQueueController internal constructor(
    private val lifecycleOwner: AppCompatActivity,
    private val root: ViewGroup,
    private val inflater: LayoutInflater,
    internal val navigator: Navigator2
) : StateHolder, app.items.ItemViewBinder {
    /**
     * Null means no queue: refresh then removes the pager adapter and hides the view.
     */
    @JvmField var viewModel: DispatchViewModel3? = null
    /**
     * Held weakly; once the view is gone, the next refresh inflates the layout again.
     */
    private var rootView: WeakReference<View>? = null
    /**
     * True once observers are bound for the current model; setViewModel resets it so the next
     * model is bound again.
     */
    private var ready = false
    /**
     * The running show or hide animator, kept so a later change can cancel it.
     */
    private var animation: AnimatorHolder? = null
    /**
     * The last target visibility, not the view's own value; it starts as VISIBLE, so a first
     * update with apiReadyData true changes nothing.
     */
    private var visibility = View.VISIBLE
    /**
     * When false, visibility changes are applied directly without any height animation.
     */
    var animated = false

    override val state: ContactSettings?
        get() = viewModel

    override fun setState(newState: ContactSettings?) {
        setViewModel(newState as DispatchViewModel3?)
    }

    override fun refresh() {
        var view = rootView?.get()
        if (view == null) {
            // rootView is set before bindViews runs, since bindViews returns early without a view;
            // its own call back into refresh then finds the view and does not inflate again.
            val scrollView = inflater.inflate(Layouts.dispatch_queue, root, true)
            view = scrollView.findViewById<View>(ViewIds.dispatch_queue_root)
            val viewPager2 = view.findViewById<ViewPager2>(ViewIds.dispatch_queue_pager)
            rootView = WeakReference(view)
            bindViews()
            // Registered only when the layout is freshly inflated, so each pager gets a single
            // page change callback.
            viewPager2.registerOnPageChangeCallback(PageChangeListener(this))
        }

        val vm = viewModel
        val viewPager2 = view.findViewById<ViewPager2>(ViewIds.dispatch_queue_pager)
        if (vm == null) {
            viewPager2.adapter = null
            updateVisibility(view, null)
            return
        }

        val adapter = viewPager2.adapter as? DispatchPagerAdapter
        // A new adapter is made only for a different model, so the pager keeps its fragments
        // across refreshes of the same model.
        if (adapter == null || adapter.viewModel != vm) {
            val activity = view.context as AppCompatActivity
            viewPager2.adapter = DispatchPagerAdapter(activity, vm)
        }
        updateVisibility(view, vm)
    }

    fun setViewModel(newViewModel: DispatchViewModel3?) {
        // Setting the same model again is a no-op, so its observers are not added twice.
        if (viewModel == newViewModel) return

        // Each of the old model's LiveData drops this owner's observers; otherwise the old model
        // would keep driving these views.
        viewModel?.let { old ->
            old.apiReadyData.removeObservers(lifecycleOwner)
            old.multipleItemsData.removeObservers(lifecycleOwner)
            old.canGoPreviousData.removeObservers(lifecycleOwner)
            old.hasMultipleItemsData.removeObservers(lifecycleOwner)
            old.items.removeObservers(lifecycleOwner)
            old.selectionData.removeObservers(lifecycleOwner)
            old.selectionPendingData.removeObservers(lifecycleOwner)
        }

        // With no view inflated yet, bindViews returns at once and the binding happens during the
        // first refresh instead.
        this.ready = false
        this.viewModel = newViewModel
        this.bindViews()
    }

    fun bindViews() {
        val vm = viewModel ?: return
        val view = rootView?.get() ?: return
        // The guard keeps observers from being added more than once per model.
        if (this.ready) return
        this.ready = true

        val prevBtn = view.findViewById<ImageButton>(ViewIds.dispatch_queue_prev)
        val nextBtn = view.findViewById<ImageButton>(ViewIds.dispatch_queue_next)
        val pager = view.findViewById<ViewPager2>(ViewIds.dispatch_queue_pager)
        val host = lifecycleOwner

        // Runs before the observers are added, so the pager already has its adapter for the
        // current model.
        this.refresh()

        // All observers are tied to lifecycleOwner, so they stop with the activity or are removed
        // by setViewModel.
        vm.apiReadyData.observe(host, DelegateObserver(
            DispatchLambda(this, vm, 21, view),
            20
        ))
        vm.multipleItemsData.observe(host, DelegateObserver(
            SwitchLambda(this, vm, prevBtn, nextBtn, 7),
            20
        ))
        vm.canGoPreviousData.observe(host, DelegateObserver(
            NavButtonBinder(this, prevBtn, 0),
            20
        ))
        vm.hasMultipleItemsData.observe(host, DelegateObserver(
            NavButtonBinder(this, nextBtn, 1),
            20
        ))
        vm.selectionData.observe(host, DelegateObserver(
            CallbackAdapter(pager, 3),
            20
        ))
        vm.selectionPendingData.observe(host, DelegateObserver(
            LambdaDispatcher(17, view, this),
            20
        ))

        // Syncs the model's selection with the page the pager already shows; selectIndex clamps it
        // to the list, and false marks it as not user-initiated.
        vm.selectIndex(pager.currentItem, false)
        updateVisibility(view, vm)

        prevBtn.setOnClickListener(ButtonHandler(vm, 0))
        nextBtn.setOnClickListener(ButtonHandler(vm, 1))

        // The starting button state is read straight from the current values; a null value counts
        // as false.
        val multipleVisible = vm.multipleItemsData.value == true
        val nav = if (multipleVisible) View.VISIBLE else View.GONE
        prevBtn.visibility = nav
        nextBtn.visibility = nav

        // The previous button follows canGoPreviousData and the next button follows
        // hasMultipleItemsData.
        applyEnabledState(prevBtn, vm.canGoPreviousData.value ?: false, "ic_navigate_previous")
        applyEnabledState(nextBtn, vm.hasMultipleItemsData.value ?: false, "ic_navigate_next")
    }

    /** A change of the view model's apiReadyData shows or hides the queue (see updateVisibility). */
    override fun bind(view: View, model: app.items.ItemModel) = updateVisibility(view, model as DispatchViewModel3)

    fun updateVisibility(view: View, vm: DispatchViewModel3?) {
        val targetVisibility = if (vm?.apiReadyData?.value == true) View.VISIBLE else View.GONE
        // Repeated updates with the same target, such as apiReadyData staying true, return here
        // without touching the view.
        if (visibility == targetVisibility) return

        animation?.let {
            (it.host as ValueAnimator).apply {
                // Listeners are removed before cancel so the abandoned animator's callbacks do not
                // act on the view; the view is then set to the previous target at once.
                removeAllUpdateListeners()
                removeAllListeners()
                cancel()
            }
            view.visibility = visibility
            animation = null
        }
        visibility = targetVisibility

        if (!animated) {
            view.visibility = targetVisibility
        } else {
            val anim = if (targetVisibility == View.VISIBLE) {
                // WRAP_CONTENT lets the measure below yield the view's full content height.
                if (view.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    if (!view.isLayoutRequested) {
                        view.requestLayout()
                    }
                }
                val parent = view.parent as View
                // Measures at the parent's exact width with unbounded height; a measured height of
                // 120 gives an animation from 0 to 120 px over 200 ms.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val animator = ValueAnimator.ofInt(0, view.measuredHeight).apply {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    addListener(CollapseAnimatorListener(null, view, this))
                    addUpdateListener(AnimatorUpdateHandler2(view, 2))
                    // Start from zero height so the view grows to its measured height
                    if (view.layoutParams.height != 0) {
                        // The height is reset to zero before the view turns visible, so the view
                        // grows from nothing instead of flashing at full size.
                        view.layoutParams.height = 0
                        if (!view.isLayoutRequested) {
                            view.requestLayout()
                        }
                    }
                    view.visibility = View.VISIBLE
                    start()
                }
                AnimatorHolder(animator)
            } else {
                // The current layout height is captured before shrinking and handed to the end
                // listener.
                val startHeight = view.layoutParams.height
                // Shrinks from the last measured height down to zero.
                ValueAnimator.ofInt(view.measuredHeight, 0).apply {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    addListener(CollapseAnimatorListener2(view, startHeight, this, null))
                    addUpdateListener(AnimatorUpdateHandler2(view, 1))
                    start()
                }.let { AnimatorHolder(it) }
            }
            // Stored so the next visibility change can cancel this animator.
            animation = anim
        }
    }

    companion object {
        @JvmStatic
        fun applyEnabledState(view: View, enabled: Boolean, iconName: String) {
            view.isEnabled = enabled
            if (enabled) {
                a_2.V(view, iconName)
            } else {
                a_2.W(view, iconName, StatusColor.GREY, 0)
            }
        }
    }
}
